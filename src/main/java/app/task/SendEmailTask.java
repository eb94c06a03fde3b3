/*
 * Sends a suggestion text with the user's token through suggestYap and, on success, shows a
 * confirmation dialog on a PresentaYapActivity. doInBackground keeps no reply data. onPostExecute
 * dismisses through saveAndDismiss, then shows either the dialog or the error through
 * handleErrorResponse.
 */
package app.task;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import app.renrazo.ui.PresentaYapConfirmListener;

import io.swagger.client.ApiException;

import it.galterel.yap.renrazo.PresentaYapActivity;
import it.galterel.yap.renrazo.R;
import it.galterel.yap.renrazo.object.ObjectResult;

public class SendEmailTask extends CachedApiTask<String> {
    public interface SendEmailListener {
    }

    public SendEmailListener listener = null;

    public SendEmailTask(Activity _activity, String _animationText, SendEmailListener _listener) {
        super(new RequestOptions(_activity, _animationText));
        this.listener = _listener;
    }

    @Override
    public ObjectResult<String> doInBackground(Object... params) {
        ObjectResult resp = null;
        // params must hold the token at index 0 and the text at index 1. These casts run before
        // the try, so a wrong argument throws instead of becoming an error result.
        String token = (String)params[0];
        String description = (String)params[1];
        try {
            apiClient.suggestYap(token, description);
            // Nothing from the call is used, so the String "1" only serves as a non-null marker
            // that sends onPostExecute down the success branch.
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
            // The listener must be the PresentaYapActivity itself, or this cast fails.
            PresentaYapActivity ta = (PresentaYapActivity)listener;

            if (oa != null && oa.getObject()!=null) {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(ta);
                // Setting Dialog Title
                String warning = ta.getString(R.string.warning);
                alertDialog.setTitle(warning);
                // Setting Dialog Message
                String msg = ta.getString(R.string.email_sent_correctly);
                alertDialog.setMessage(msg);
                // Back presses and outside taps do not close the dialog, so it closes only through
                // OK, handled by PresentaYapConfirmListener.
                alertDialog.setCancelable(false);
                // Setting Positive "Yes" Button
                alertDialog.setPositiveButton(ta.getResources().getString(R.string.ok),
                        new PresentaYapConfirmListener(ta));


                // Showing Alert Dialog
                AlertDialog alert = alertDialog.create();
                alert.show();
            }
            else if(oa!=null) {
                // A result without an object carries the code and message built in doInBackground.
                // A null result falls back to the no-connection text with -1.
                ta.handleErrorResponse(null, oa.getMessage(), oa.getErrorcode());
            }
            else {
                ta.handleErrorResponse(null, ta.getString(R.string.asynctask_noconnection), -1);
            }
        }
    }
}
