/*
 * Deletes one notification by its id through deleteNotification and removes it from the
 * notifications screen's list. doInBackground needs at least a token and a
 * NotificationAppForExport, saves the user returned with the response, and wraps the outcome in an
 * ObjectResult. onPostExecute works on the Notification2Activity passed as listener. On success it
 * removes the row at the activity's lastPosition, refreshes the list and confirms; on failure it
 * shows the error. Whenever a listener is set, lastPosition is reset to -1 afterwards.
 */
package app.task;

import android.app.Activity;

import app.renrazo.ui.AppUtils;

import io.swagger.client.ApiException;
import io.swagger.client.model.DeleteNotificationReturnObject;
import io.swagger.client.model.NotificationAppForExport;

import it.galterel.yap.renrazo.Notification2Activity;
import it.galterel.yap.renrazo.R;
import it.galterel.yap.renrazo.object.ObjectResult;

public class DeleteNotificationTask extends CachedApiTask<DeleteNotificationReturnObject> {

	public interface Callback {

	}

	public Callback listener = null;


	public DeleteNotificationTask(final Activity activity, final String loadingMessage, final Callback listener) {
		super(new RequestOptions(activity, loadingMessage));


		this.listener = listener;
	}

	@Override
	public ObjectResult<DeleteNotificationReturnObject> doInBackground(Object... params) {

		//parsing degli input
		if (params == null || params.length < 2)
			throw new IllegalArgumentException("A questa chiamata occorre passare 2 parametri:\n" +
					"1. token\n" +
					"2. notifica\n");

		String token = (String) params[0];

		NotificationAppForExport notification = (NotificationAppForExport) params[1];

		ObjectResult res = null;

		//chiamata rest
		try {
			DeleteNotificationReturnObject resp = apiClient.deleteNotification(token, notification.getNotificationId());
			res = new ObjectResult(resp, 0, "");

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

	@Override public void onPostExecute(ObjectResult<DeleteNotificationReturnObject> o) {
		ObjectResult res = o;

		super.saveAndDismiss(res);

		if (listener != null) {

			Notification2Activity controller = (Notification2Activity) listener;
			if (res != null && res.getObject() != null) {

				if(res.getObject() instanceof  DeleteNotificationReturnObject) {
					// The row removed is the one at lastPosition, which the activity must set to
					// the deleted row's index before starting this task.
					controller.notifications.remove(controller.lastPosition);
					controller.refreshAdapter();
					controller.showDeleteSuccess();
				}
			} else {
				if (res != null)
					controller.showErrorMessage(null, res.getMessage(), res.getErrorcode());
				else
					controller.showErrorMessage(null, controller.getString(R.string.asynctask_noconnection), -1);
			}

			// Reset after both success and failure, so a later delete cannot reuse an old index.
			controller.lastPosition = -1;
		}

	}

}
