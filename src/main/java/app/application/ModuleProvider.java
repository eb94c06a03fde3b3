package app.application;

import android.content.Context;

import e.b.a.c.j0.i_2;

public final class ModuleProvider implements i.a.a {

    public final AppModule module;
    public final i.a.a<Context> contextProvider;

    public ModuleProvider(AppModule module, i.a.a<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public Object get() {
        AppModule module = this.module;
        Context context = contextProvider.get();
        // throw null raises a NullPointerException. The context provider has already run by this
        // point.
        if (module == null) {
            throw null;
        }
        return i_2.G(context);
    }
}
