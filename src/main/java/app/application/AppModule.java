package app.application;

import android.content.Context;

import app.automobilista.api.AutomobilistaApi;
import it.galterel.yap.renrazo.R;
import remote.service.client.ApiClient;

/**
 * Builds the API client on the base URL of the api_base_url setting. ModuleProvider requires a
 * non-null instance.
 */
public class AppModule {

    public AutomobilistaApi provideApi(Context context) {
        return new AutomobilistaApi(new ApiClient(context.getString(R.string.api_base_url)));
    }
}
