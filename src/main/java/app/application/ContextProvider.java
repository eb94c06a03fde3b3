package app.application;

import android.content.Context;

import j.h.b.i_2;

/**
 * Supplies the application context, which lives as long as the process rather than any single
 * screen.
 */
public final class ContextProvider implements i.a.a {

    public final ApplicationHolder application;

    public ContextProvider(ApplicationHolder application) {
        this.application =  application;
    }

    @Override
    public Object get() {
        Context userContext = application.application.getApplicationContext();
        i_2.c(userContext,"application.applicationContext");
        return userContext;
    }
}
