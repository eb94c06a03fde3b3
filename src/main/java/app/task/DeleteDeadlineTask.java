/*
 * Deletes one user deadline through deleteDeadline and updates the deadlines screen from the
 * answer. doInBackground takes the token and a ScadenzaAppApiModel, saves the user carried in the
 * response, and wraps the response or the error in an ObjectResult. onPostExecute calls
 * saveAndDismiss, then works directly on the DeadlinesActivity passed as listener. It reads the
 * deleted deadline back from the response and either edits the activity's user data in place or
 * asks it to fetch deadlines again. Errors go to showErrorMessage.
 */
package app.task;

import android.app.Activity;

import app.renrazo.ui.AppUtils;

import io.swagger.client.ApiException;
import io.swagger.client.model.DeleteDeadlineUserReturnObject;
import io.swagger.client.model.ScadenzaAppApiModel;

import it.galterel.yap.renrazo.DeadlinesActivity;
import it.galterel.yap.renrazo.R;
import it.galterel.yap.renrazo.object.ObjectResult;

public class DeleteDeadlineTask extends CachedApiTask<DeleteDeadlineUserReturnObject> {

  /**
   * Empty type; the listener must be a DeadlinesActivity, because onPostExecute casts it to one.
   */
  public interface Callback {

  }

  public DeleteDeadlineTask.Callback listener = null;


  public DeleteDeadlineTask(final Activity activity, final String loadingMessage, final DeleteDeadlineTask.Callback listener) {
    super(new RequestOptions(activity, loadingMessage));


    this.listener = listener;
  }

  @Override
  public ObjectResult<DeleteDeadlineUserReturnObject> doInBackground(Object... params) {

    //parsing degli input
    String token = (String) params[0];

    ScadenzaAppApiModel scadenza = (ScadenzaAppApiModel) params[1];

    ObjectResult res = null;

    //chiamata rest
    try {
      DeleteDeadlineUserReturnObject resp = apiClient.deleteDeadline(token, scadenza);
      res = new ObjectResult(resp, 0, "");

      // A null response makes this call throw, and the generic catch then replaces the success
      // result with code -1 and the exception message.
      AppUtils.saveUser(activity, resp.getAnagraficaAppUtenteApiModel());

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
  public void onPostExecute(ObjectResult<DeleteDeadlineUserReturnObject> o) {
    ObjectResult res = o;

    super.saveAndDismiss(res);

    if (listener != null) {

      DeadlinesActivity controller = (DeadlinesActivity) listener;

      if (res != null && res.getObject() != null) {

        DeleteDeadlineUserReturnObject deleteDeadlineUserReturnObject = (DeleteDeadlineUserReturnObject) res.getObject();
        ScadenzaAppApiModel scadenzaDeleted = deleteDeadlineUserReturnObject != null ? deleteDeadlineUserReturnObject.getScadenzaAppApiModelDeleted() : null;

        // A response without the deleted deadline leaves the screen untouched: no refresh and no
        // error message.
        if (scadenzaDeleted != null) {

          // For type 2, every local user deadline is cleared and the selection dropped, with no
          // fetch. Other types, or a missing local list, reload through fetchDeadlines.
          if (2 == scadenzaDeleted.getTipoScadenza()) {
            if (controller.user != null && controller.user.getScadenzeAnagrafica() != null) {
              controller.user.getScadenzeAnagrafica().clear();
              controller.selectedDeadline = null;
              controller.updateUserInfo();
            } else
              controller.fetchDeadlines();
          } else {
            controller.fetchDeadlines();
          }
        }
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
