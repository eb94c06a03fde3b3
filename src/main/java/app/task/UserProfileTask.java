/*
 * Sends a profile update built from the values given to the constructor and stores the returned
 * profile. doInBackground ignores params and keeps only the contexts whose state is 1. It calls
 * updateUserProfile and saves the answer with AppUtils.saveUser. onPostExecute empties the
 * preference keyed by shared_preferences_qr_pin_from_dynlinks and then notifies the listener.
 */
package app.task;

import android.app.Activity;
import android.content.Context;

import io.swagger.client.ApiException;
import io.swagger.client.model.AnagraficaAppUtenteApiModel;
import io.swagger.client.model.ContestoForExport;

import it.galterel.yap.renrazo.R;
import it.galterel.yap.renrazo.object.ObjectResult;

import app.renrazo.ui.AppUtils;

import lib.core.common.support.util.PrefsUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Allinea le informazioni dell'{@link app.automobilista.api.AutomobilistaApi#updateUserProfile}.
 */
public class UserProfileTask extends CachedApiTask<AnagraficaAppUtenteApiModel> {

    /**
     * All request inputs come from these fields, set once in the constructor.
     */
    public String token;
    public String vehicleKey;
    public List<ContestoForExport> contexts;
    public Long parentCompanyId;
    public String qrCodeId;
    public UserProfileListener listener;

    public UserProfileTask(Activity context, String loadingMessage, String token,
                           String vehicleKey, Long parentCompanyId,
                           List<ContestoForExport> contexts, String qrCodeId,
                           UserProfileListener listener) {
        super(new RequestOptions(context, loadingMessage));
        this.token = token;
        this.vehicleKey = vehicleKey;
        this.parentCompanyId = parentCompanyId;
        this.contexts = contexts;
        this.qrCodeId = qrCodeId;
        this.listener = listener;
    }

    @Override
    public ObjectResult<AnagraficaAppUtenteApiModel> doInBackground(Object[] params) {
        AnagraficaAppUtenteApiModel anagrafica = null;
        ObjectResult<AnagraficaAppUtenteApiModel> result;
        try {
            // With null contexts no request is sent. The result is then success code 0 with a null
            // object, and saveUser is still called with null.
            if (contexts != null) {
                List<Integer> contextIds = new ArrayList<>();
                for (int i = 0; i < contexts.size(); i++) {
                    // Only contexts with state 1 are sent, by id; for states 1, 0, 1 the ids of
                    // the first and third go out. An empty id list is still sent.
                    if (contexts.get(i).getStato() == 1) {
                        contextIds.add(contexts.get(i).getId());
                    }
                }
                anagrafica = apiClient.updateUserProfile(token, vehicleKey, qrCodeId, parentCompanyId, contextIds);
            }
            result = new ObjectResult<>(anagrafica, 0, "");
            // saveUser runs on the background thread after the result is built. If it throws, the
            // catch below replaces the success with code -1.
            AppUtils.saveUser(activity, anagrafica);
        } catch (ApiException ex) {
            if (ex.getCode() == 0) {
                result = new ObjectResult<>(null, ex.getCode(), activity.getResources().getString(R.string.asynctask_noconnection));
            } else {
                result = ApiErrorParser.parseApiError(ex.getResponseBody());
            }
        } catch (Exception ex) {
            result = new ObjectResult<>(null, -1, ex.getMessage());
        }
        return result;
    }

    @Override
    public void onPostExecute(ObjectResult<AnagraficaAppUtenteApiModel> result) {
        super.saveAndDismiss(result);
        if (listener != null) {
            Context context = activity;
            // The preference is reset to an empty string on every completion, success or failure.
            // This happens only when a listener is set, and before the listener runs.
            PrefsUtils.setSharedPreference(context, context.getString(R.string.shared_preferences_qr_pin_from_dynlinks), "");
            listener.onUserProfileLoaded(result);
        }
    }

    public interface UserProfileListener {

        /**
         * Questa funzione viene utilizzata per notificare l'utente del risultato
         *
         * @param result dell'operazione di recupero profilo
         */
        void onUserProfileLoaded(ObjectResult<AnagraficaAppUtenteApiModel> result);

    }

}
