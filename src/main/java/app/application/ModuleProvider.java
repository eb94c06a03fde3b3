/*
 * Adapts AppModule to a Provider: each get() fetches the Context from the injected provider and
 * asks the module for a new API instance. Caching is left to the DoubleCheck wrapper around it in
 * AppComponent.
 */
package app.application;

import android.content.Context;

import javax.inject.Provider;

import app.automobilista.api.AutomobilistaApi;

public final class ModuleProvider implements Provider<AutomobilistaApi> {

    public final AppModule module;
    public final Provider<Context> contextProvider;

    public ModuleProvider(AppModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public AutomobilistaApi get() {
        AppModule module = this.module;
        Context context = contextProvider.get();
        // throw null raises a NullPointerException, and by this point the context has already been
        // fetched.
        if (module == null) {
            throw null;
        }
        return module.provideApi(context);
    }
}
