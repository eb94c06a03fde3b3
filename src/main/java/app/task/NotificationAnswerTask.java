/*
 * Sends a notification answer in the background, then in onPostExecute runs the follow-up chosen
 * by the listener's answerAction. The listener must be the NotificationDetailActivity itself. This
 * code reads its answerAction field and writes serviceContext, idService and contestoId. Errors
 * become an ObjectResult as in the other tasks: code 0 gives the no-connection text, other API
 * errors are parsed from the body, and other exceptions give -1. They end in handleErrorResponse.
 */
package app.task;

import android.app.Activity;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import app.renrazo.ui.AppUtils;
import app.renrazo.ui.NotificationDetailConfirmListener;
import app.renrazo.ui.NotificationDetailDismissListener;

import io.swagger.client.ApiException;
import io.swagger.client.model.NotificationAnswerForImport;
import io.swagger.client.model.NotificationAppForExport;

import it.galterel.yap.renrazo.Notification2Activity;
import it.galterel.yap.renrazo.NotificationDetailActivity;
import it.galterel.yap.renrazo.R;
import it.galterel.yap.renrazo.object.ObjectResult;

/**
 * Posts an answer to a notification, then acts on ta.answerAction. 0 downloads the returned document
 * and 1 opens Notification2Activity. 2 sets context fields and starts AnagraficaTask, and 4 shows
 * a call dialog. Any other value, including 3, does nothing and shows no message.
 */
public class NotificationAnswerTask extends CachedApiTask<NotificationAppForExport> {
   public interface NotificationAnswerListener {
   }

   public NotificationAnswerListener listener = null;

   public NotificationAnswerTask(Activity _activity, String _animationText, NotificationAnswerListener _listener) {
      super(new RequestOptions(_activity, _animationText));
      this.listener = _listener;
   }

   @Override
   public ObjectResult<NotificationAppForExport> doInBackground(Object... params) {
      ObjectResult resp = null;
      // params must be the token String followed by the NotificationAnswerForImport. These casts
      // run before the try, so a wrong argument is thrown rather than returned as a result.
      String token = (String) params[0];
      NotificationAnswerForImport noa = (NotificationAnswerForImport) params[1];
      try {
         NotificationAppForExport notificationApp = apiClient.sendNotificationAnswer(token, noa);
         resp = new ObjectResult(notificationApp, 0, "");
      } catch (ApiException ae) {
         if (ae.getCode() == 0)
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
   public void onPostExecute(ObjectResult<NotificationAppForExport> result){
      ObjectResult oa = result;
      super.saveAndDismiss(oa);
      if(listener!=null){
         NotificationDetailActivity ta = (NotificationDetailActivity)listener;

         if (oa != null && oa.getObject()!=null) {
            NotificationAppForExport notificationApp = (NotificationAppForExport)oa.getObject();
            // answerAction is unboxed with intValue(), so it must not be null here.
            if (ta.answerAction.intValue() == 0) {
               String url = notificationApp.getUrlDocumento();
               // The document URL comes from the server's reply, not from the activity.
               ta.downloadFile(url);
            }
            else if (ta.answerAction.intValue() == 1) {
               Intent intent = new Intent(ta, Notification2Activity.class);
               ta.startActivity(intent);
            }
            else if (ta.answerAction.intValue() == 2) {
               // The context number from the reply picks the name stored in idService. Values 1, 2
               // and 3 map to the three names below, and any other value leaves it empty.
               ta.serviceContext = notificationApp.getContesto();
               ta.idService = "";
               ta.contestoId = notificationApp.getContestoAzienda();

               if (ta.serviceContext==1) {
                  ta.idService = "idAziendaRevisioni";
               }
               else if (ta.serviceContext==2) {
                  ta.idService = "idAziendaOfficina";
               }
               else if (ta.serviceContext==3) {
                  ta.idService = "idAziendaGomme";
               }

               String token = AppUtils.getFcmToken(ta);
               String verifyText = ta.getResources().getString(R.string.common_validation_verify);
               // AnagraficaTask gets the FCM token and this activity as both context and listener,
               // so its result comes back to the same NotificationDetailActivity.
               AnagraficaTask task = new AnagraficaTask(ta, verifyText, token, ta, true);
               try {
                  task.execute();
               } catch(Exception e) {
               }
            }
            else if (ta.answerAction.intValue() == 4) {
               // The phone number from the reply is handed to NotificationDetailConfirmListener,
               // which is attached to the positive button of the dialog.
               String number = notificationApp.getTelefono();

               AlertDialog.Builder alertDialog = new AlertDialog.Builder(ta);
               // Setting Dialog Title
               alertDialog.setTitle(ta.getResources().getString(R.string.mec_dialog_title));
               // Setting Dialog Message
               alertDialog.setMessage(ta.getResources().getString(R.string.mec_dialog_text));
               // Setting Positive "Yes" Button
               alertDialog.setPositiveButton(ta.getResources().getString(R.string.mec_dialog_yes), new NotificationDetailConfirmListener(ta, number));

               // Setting Negative "NO" Button
               alertDialog.setNegativeButton(ta.getResources().getString(R.string.mec_dialog_no), new NotificationDetailDismissListener(ta));


               // Showing Alert Dialog
               AlertDialog alert = alertDialog.create();
               alert.show();
            }
         }
         else if(oa!=null) {
            // A result that has no object carries the code and message built in doInBackground. A
            // null result falls back to the no-connection text with -1.
            ta.handleErrorResponse(null, oa.getMessage(), oa.getErrorcode());
         }
         else {
            ta.handleErrorResponse(null, ta.getString(R.string.asynctask_noconnection), -1);
         }
      }
   }
}
