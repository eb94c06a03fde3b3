/*
 * Applies one operation to a list of promotion ids through updatePromotions and mirrors the result
 * on the screen that holds the promotion list. doInBackground reads the token, an Integer
 * operation code and the id list, saves the user model the server returns, and wraps it in an
 * ObjectResult. onPostExecute casts the listener to Notification2Activity. On success it marks its
 * selected promotionItems read or unread, or drops them from promotions, according to the
 * activity's bulkAction, then resets that to NONE and refreshes. The server operation and the
 * local bulkAction come from different places, so the caller has to set both consistently.
 */
package app.task;

import android.app.Activity;

import app.renrazo.ui.AppUtils;

import io.swagger.client.ApiException;
import io.swagger.client.model.AnagraficaAppUtenteApiModel;
import io.swagger.client.model.AppPromotionForExport;

import it.galterel.yap.renrazo.Notification2Activity;
import it.galterel.yap.renrazo.R;
import it.galterel.yap.renrazo.object.ObjectResult;

import java.util.List;

public class PromotionBatchTask extends CachedApiTask<AnagraficaAppUtenteApiModel> {

  public interface Callback {

  }

  public PromotionBatchTask.Callback listener = null;


  public PromotionBatchTask(final Activity activity, final String loadingMessage, final PromotionBatchTask.Callback listener) {
    super(new RequestOptions(activity, loadingMessage));


    this.listener = listener;
  }

  @Override
  public ObjectResult<AnagraficaAppUtenteApiModel> doInBackground(Object... params) {

    //parsing degli input
    if (params == null || params.length < 3)
      throw new IllegalArgumentException("A questa chiamata occorre passare 2 parametri:\n" +
              "1. token\n" +
              "2. operation" +
              "3. promotion ids");

    String token = (String) params[0];
    Integer operation = (Integer) params[1];
    // Unchecked cast: the list's element type is not verified here, so a list of non-Integer ids
    // fails only where its elements are read.
    List<Integer> ids = (List<Integer>) params[2];

    ObjectResult res = null;

    //chiamata rest
    try {
      AnagraficaAppUtenteApiModel user = apiClient.updatePromotions(token, operation, ids);

      AppUtils.saveUser(activity, user);

      res = new ObjectResult(user, 0, "");

    } catch (ApiException ex) {

      if (ex.code == 0) {
        res = new ObjectResult(null, 0, activity.getResources().getString(R.string.asynctask_noconnection));
      } else {
        res = ApiErrorParser.parseApiError(ex.responseBody);
      }

    } catch (Exception e) {
      res = new ObjectResult(null, -1, e.getMessage());
    }

    return res;
  }

  @Override
  public void onPostExecute(ObjectResult<AnagraficaAppUtenteApiModel> o) {
    ObjectResult res = o;

    super.saveAndDismiss(res);

    if (listener != null) {

      Notification2Activity controller = (Notification2Activity) listener;

      AppUtils.dismissProgressDialog();
      if (res != null && res.getObject() != null) {

        // An empty promotionItems selection changes nothing locally, yet bulkAction is still reset
        // and the adapter refreshed.
        for (AppPromotionForExport promotion : controller.promotionItems) {
          if (controller.bulkAction == Notification2Activity.BulkAction.READ) {
            promotion.setRead(true);
          } else if (controller.bulkAction == Notification2Activity.BulkAction.UNREAD) {
            promotion.setRead(false);
          } else if (controller.bulkAction == Notification2Activity.BulkAction.DELETE) {
            // Under DELETE the whole selection is removed on the first pass; the following passes
            // find nothing left to remove.
            controller.promotions.removeAll(controller.promotionItems);
          }
        }

        // This reset happens only on success; after a failure, bulkAction keeps its value.
        controller.bulkAction = Notification2Activity.BulkAction.NONE;
        controller.refreshAdapter();

      } else {
        if (res != null) {
          controller.showErrorMessage(null, res.getMessage(), res.getErrorcode());
        } else {
          controller.showErrorMessage(null, controller.getString(R.string.asynctask_noconnection), -1);
        }
      }
    }
  }

}
