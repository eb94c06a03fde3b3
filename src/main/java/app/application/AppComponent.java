package app.application;

import android.content.Context;

import app.automobilista.api.j1;

public final class AppComponent implements AppComponentApi {

    public i.a.a<Context> contextProvider;
    public i.a.a<j1> serviceProvider;

    @SuppressWarnings("unchecked")
    public AppComponent(ApplicationHolder holder, AppModule module, AppComponentBuilder builder) {
        // Built first because the module provider below takes it as its context source.
        this.contextProvider = f.a.a.a(new ContextProvider(holder));
        i.a.a moduleProvider = new ModuleProvider(module, contextProvider);
        // wrap in a double-check provider unless it already is one
        this.serviceProvider = !(moduleProvider instanceof f.a.a) ? new f.a.a(moduleProvider) : moduleProvider;
    }
}
