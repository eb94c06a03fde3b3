/*
 * Supplies the application-wide Context taken from the held ApplicationHolder and checks it for
 * null on every call.
 */
package app.application;

import android.content.Context;

import javax.inject.Provider;

import kotlin.jvm.internal.Intrinsics;

public final class ContextProvider implements Provider<Context> {

    public final ApplicationHolder application;

    public ContextProvider(ApplicationHolder application) {
        this.application =  application;
    }

    @Override
    public Context get() {
        Context userContext = application.getApplication().getApplicationContext();
        // The Kotlin intrinsic throws a NullPointerException naming this expression when the
        // context is null, so get() never returns null.
        Intrinsics.checkNotNullExpressionValue(userContext,"application.applicationContext");
        return userContext;
    }
}
