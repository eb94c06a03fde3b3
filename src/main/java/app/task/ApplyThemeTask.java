/*
 * Sends the user's service associations to the server and, on success, stores a theme picked from
 * the user's network before opening the home screen. doInBackground makes the call, saves the
 * returned user and wraps it in an ObjectResult. onPostExecute dismisses through saveAndDismiss,
 * then drives the listener, which must be a GestioneServiziActivity. Errors become a code and a
 * message: code 0 gets the no-connection text, other API failures are parsed from the response
 * body, and any other exception becomes -1.
 */
package app.task;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import app.renrazo.ui.AppUtils;

import lib.core.common.support.util.PrefsUtils;

import io.swagger.client.ApiException;
import io.swagger.client.model.AnagraficaAppUtenteApiModel;
import io.swagger.client.model.ContextAssociationsApiModel;

import it.galterel.yap.renrazo.GestioneServiziActivity;
import it.galterel.yap.renrazo.R;
import it.galterel.yap.renrazo.object.ObjectResult;

public class ApplyThemeTask extends CachedApiTask<AnagraficaAppUtenteApiModel> {
    public interface ApplyThemeListener {
    }

    public ApplyThemeListener listener = null;

    public ApplyThemeTask(Activity _activity, String _animationText, ApplyThemeListener _listener) {
        super(new RequestOptions(_activity, _animationText));
        this.listener = _listener;
    }

    @Override
    public ObjectResult<AnagraficaAppUtenteApiModel> doInBackground(Object... params) {
        ObjectResult resp = null;
        // params must hold the token String at index 0 and the ContextAssociationsApiModel at
        // index 1. These casts run before the try, so a wrong or missing argument is thrown rather
        // than returned as an ObjectResult.
        String token = (String)params[0];
        ContextAssociationsApiModel cao = (ContextAssociationsApiModel)params[1];
        try {
            AnagraficaAppUtenteApiModel u = apiClient.setServicesAssociations(token, cao);
            resp = new ObjectResult(u, 0, "");

            // The user is saved on the background thread, and only after the call succeeded. If
            // saving throws, the generic catch replaces the success result with a -1 error.
            AppUtils.saveUser(activity, u);
        } catch (ApiException ae) {
            if(ae.getCode()==0)
                resp = new ObjectResult(null, ae.getCode(), activity.getResources().getString(R.string.asynctask_noconnection));
            else {
                //errore tipizzato
                resp = ApiErrorParser.parseApiError(ae.getResponseBody());
            }

        } catch (Exception e) {
            resp = new ObjectResult(null, -1, e.getMessage());
        }
        return resp;
    }

    @Override
    public void onPostExecute(ObjectResult<AnagraficaAppUtenteApiModel> result){
        ObjectResult oa = result;
        super.saveAndDismiss(oa);
        if(listener!=null){
            GestioneServiziActivity ta = (GestioneServiziActivity)listener;

            if (oa != null && oa.getObject()!=null) {
                AnagraficaAppUtenteApiModel aau = (AnagraficaAppUtenteApiModel)oa.getObject();
                Integer netIdx = aau.getNetwork();
                if(netIdx != null) {
                    // store the theme matching the user's network
                    Enum th = PrefsUtils.getThemeForNetwork(netIdx);
                    Context context = ta.getBaseContext();
                    // The theme goes under the key "theme" in the private "app_theme" preferences.
                    // commit writes synchronously, so the value is stored before openHome runs.
                    SharedPreferences sharedPreferences = context.getSharedPreferences("app_theme", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putString("theme", th.toString());
                    editor.commit();
                }
                // Home opens on every success, including when the network is null and no theme was
                // stored.
                ta.openHome();
            }
            else if(oa!=null) {
                ta.handleErrorResponse(null, oa.getMessage(), oa.getErrorcode());
            }
            else {
                ta.handleErrorResponse(null, ta.getString(R.string.asynctask_noconnection), -1);
            }
        }
    }
}
