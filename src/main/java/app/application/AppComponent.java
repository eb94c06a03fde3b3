/*
 * Builds the app's object graph by hand. The application Context is created lazily and cached, and
 * it feeds ModuleProvider, whose API instance is cached the same way. Each get() on
 * notificationApiProvider builds a new NotificationApi on top of that one cached API's client.
 */
package app.application;

import android.content.Context;

import javax.inject.Provider;

import app.automobilista.api.AutomobilistaApi;
import dagger.internal.DoubleCheck;
import remote.api.client.service.NotificationApi;

public final class AppComponent implements AppComponentApi {

    public Provider<Context> contextProvider;
    public Provider<AutomobilistaApi> serviceProvider;
    public Provider<NotificationApi> notificationApiProvider;

    @SuppressWarnings("unchecked")
    public AppComponent(ApplicationHolder holder, AppModule module, AppComponentBuilder builder) {
        this.contextProvider = DoubleCheck.provider(new ContextProvider(holder));
        // ModuleProvider receives the cached context provider, so every API creation sees the same
        // application Context.
        Provider<AutomobilistaApi> moduleProvider = new ModuleProvider(module, contextProvider);
        // wrap in a double-check provider unless it already is one
        this.serviceProvider = DoubleCheck.provider(moduleProvider);
        // NotificationApi shares the ApiClient of the main API.
        this.notificationApiProvider = () -> new NotificationApi(serviceProvider.get().apiClient);
    }
}
