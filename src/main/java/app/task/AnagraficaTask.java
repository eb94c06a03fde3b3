/*
 * Fetches the user's registry record on a background thread, or takes it from the cache when
 * loadFromCache returns one. A freshly fetched record is stored with AppUtils.saveUser. Failures
 * become ObjectResult values instead of exceptions: no connection gives code 0, other HTTP errors
 * give a parsed API error, and anything else gives code -1 with the exception message.
 * onPostExecute passes the result through saveAndDismiss and then to the callback.
 */
package app.task;

import android.app.Activity;

import io.swagger.client.ApiException;
import io.swagger.client.model.AnagraficaAppUtenteApiModel;

import app.renrazo.ui.AppUtils;

import it.galterel.yap.renrazo.R;
import it.galterel.yap.renrazo.object.ObjectResult;

/**
 * Loads the user's registry record, stores it and hands the result to onAnagraficaResult.
 */
public class AnagraficaTask extends CachedApiTask<AnagraficaAppUtenteApiModel>
{

    public AnagraficaCallback callback = null;
    public String token;

    public AnagraficaTask(Activity activity, String message, String token, AnagraficaCallback callback, boolean forceNetwork)
    {
        // forceNetwork is used nowhere else in this class; it reaches the base task only through
        // RequestOptions.
        super(new RequestOptions(activity, message, true, AnagraficaAppUtenteApiModel.class, forceNetwork));
        this.token = token;
        this.callback = callback;
    }


    @Override
    public ObjectResult<AnagraficaAppUtenteApiModel> doInBackground(Object... objects) {

        // The token comes from the token field. objects serves only the cache lookup.
        ObjectResult res = loadFromCache(objects);
        if (res != null) {
            return res;
        }

        try
        {
            AnagraficaAppUtenteApiModel anag = super.apiClient.getAnagrafica(token);
            // Success carries code 0 and an empty message, and a no-connection failure also has
            // code 0, so callers must tell them apart by testing the object for null.
            res = new ObjectResult(anag, 0, "");

            // Only this network path saves the record; a cached result returns above without
            // saving. If saveUser throws, the generic catch replaces res with a code -1 result.
            AppUtils.saveUser(activity, anag);

        }
        catch (ApiException aex1)
        {
            int code = aex1.getCode();
            if (code==0)
            {
                res = new ObjectResult(null, code, activity.getResources().getString(R.string.asynctask_noconnection));
            }
            else
            {
                res = ApiErrorParser.parseApiError(aex1.getResponseBody());
            }

        }
        catch (Exception ex1)
        {
            res = new ObjectResult(null, -1, ex1.getMessage());
        }
        return res;
    }



    @Override
    public void onPostExecute(ObjectResult<AnagraficaAppUtenteApiModel> object)
    {
        ObjectResult res = object;
        super.saveAndDismiss(res);
        // onAnagraficaResult also receives error results and may receive null.
        if (callback!=null) callback.onAnagraficaResult(res);
    }


    public interface AnagraficaCallback
    {
        /**
         * Called from onPostExecute with the same result object, whether it holds a record or an
         * error.
         */
        public void onAnagraficaResult(ObjectResult result);
    }
}
