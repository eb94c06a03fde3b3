/*
 * Sends a password change on a background thread, then either shows a confirmation dialog or
 * passes the error back to the calling screen. doInBackground calls changePassword with token and
 * new password, saves the returned user through AppUtils.saveUser, and wraps the outcome in an
 * ObjectResult. onPostExecute passes that result to saveAndDismiss before acting on it. Success
 * and failure are told apart by whether the result holds an object, because success and the
 * no-connection case both carry code 0.
 */
package app.task;

import android.app.Activity;

import app.renrazo.ui.AppUtils;
import app.renrazo.ui.ChangePassListener;

import io.swagger.client.ApiException;
import io.swagger.client.model.LoginResponse;

import it.galterel.yap.renrazo.ChangePassActivity;
import it.galterel.yap.renrazo.R;
import it.galterel.yap.renrazo.object.ObjectResult;

public class ChangePassTask extends CachedApiTask<LoginResponse>
{

    /**
     * Error sink for the caller; onPostExecute reaches it through a cast to ChangePassActivity
     * rather than through this interface type.
     */
    public interface Callback
    {
        void onTaskError(String errorMessage, int statusCode);
    }

    public Callback listener = null;

    public ChangePassTask(final Activity activity, final String loadingMessage, final Callback listener)
    {
        super(new RequestOptions(activity, loadingMessage));

        this.listener = listener;
    }

    @Override
    public ObjectResult<LoginResponse> doInBackground(Object... params)
    {
        // params[0] is the new password and params[1] the token. changePassword takes them the
        // other way round, token first.
        String password = (String) params[0];
        String token = (String) params[1];

        ObjectResult res = null;

        //chiamata rest
        try
        {
            //chiamata per ottenere il token
            LoginResponse resp = apiClient.changePassword(token, password);
            res = new ObjectResult(resp, 0, "");

            AppUtils.saveUser(activity, resp.getAnagrafica());

        }
        catch (ApiException ex)
        {

            // Code 0 means no HTTP status came back, so a no-connection message is reported
            // instead of parsing a response body.
            if (ex.code == 0)
            {
                res = new ObjectResult(null, 0, activity.getResources().getString(R.string.asynctask_noconnection));
            }
            else
            {
                res = ApiErrorParser.parseApiError(ex.responseBody);
            }

        }
        catch (Exception e)
        {
            res = new ObjectResult(null, -1, e.getMessage());
        }

        return res;
    }

    @Override
    public void onPostExecute(ObjectResult<LoginResponse> o)
    {
        ObjectResult res = o;

        super.saveAndDismiss(res);

        if (listener != null)
        {

            // The listener must be a ChangePassActivity; any other Callback implementation throws
            // ClassCastException here.
            ChangePassActivity controller = (ChangePassActivity) listener;

            if (res != null && res.getObject() != null)
            {

                String msg = controller.getString(R.string.validation_changepassword_ok);
                AppUtils.showCancelableMessageDialog(controller.getString(R.string.info), msg, controller, new ChangePassListener(controller), false);
            }
            else
            {
                if (res != null)
                {
                    controller.onTaskError(res.getMessage(), res.getErrorcode());
                }
                else
                {
                    controller.onTaskError(controller.getString(R.string.asynctask_noconnection), -1);
                }
            }
        }
    }
}
