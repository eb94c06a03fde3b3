/*
 * Sends the user's text through sendEmail and, on success, shows a confirmation dialog on a
 * MiglioraAppActivity. Errors go to the activity's handleErrorResponse. The error mapping is the
 * same as in the other tasks: API code 0 gives the no-connection text, other codes are parsed from
 * the body, and any other exception gives -1.
 */
package app.task;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import app.renrazo.ui.ConfirmMiglioraListener;

import io.swagger.client.ApiException;

import it.galterel.yap.renrazo.MiglioraAppActivity;
import it.galterel.yap.renrazo.R;
import it.galterel.yap.renrazo.object.ObjectResult;

public class SendMessageTask extends CachedApiTask<String> {
    public interface SendMessageListener {
    }

    public SendMessageListener listener = null;

    public SendMessageTask(Activity _activity, String _animationText, SendMessageListener _listener) {
        super(new RequestOptions(_activity, _animationText));
        this.listener = _listener;
    }

    @Override
    public ObjectResult<String> doInBackground(Object... params) {
        ObjectResult resp = null;
        // params must hold the token at index 0 and the text at index 1. The casts run before the
        // try, so a wrong argument throws instead of becoming an error result.
        String token = (String)params[0];
        String description = (String)params[1];
        try {
            apiClient.sendEmail(token, description);
            // Nothing from the reply is kept, and "1" only marks success so onPostExecute shows
            // the dialog.
            resp = new ObjectResult("1", 0, "");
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
    public void onPostExecute(ObjectResult<String> result){
        ObjectResult oa = result;
        super.saveAndDismiss(oa);
        if(listener!=null){
            // The listener must be the MiglioraAppActivity itself, or this cast fails.
            MiglioraAppActivity ta = (MiglioraAppActivity)listener;

            if (oa != null && oa.getObject()!=null) {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(ta);
                String yes = ta.getString(R.string.miglorapp_oksend_title);
                alertDialog.setTitle(yes);
                String maxElementText = ta.getString(R.string.migliorapp_oksend);
                alertDialog.setMessage(maxElementText);
                // Back presses and outside taps do not close the dialog, and only OK does, through
                // ConfirmMiglioraListener.
                alertDialog.setCancelable(false);
                alertDialog.setPositiveButton(ta.getResources().getString(R.string.ok),
                        new ConfirmMiglioraListener(ta));
                AlertDialog alert = alertDialog.create();
                alert.show();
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
