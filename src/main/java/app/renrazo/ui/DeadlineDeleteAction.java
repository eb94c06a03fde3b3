/*
 * Confirm action that deletes one deadline by calling the service through DeleteDeadlineTask. The
 * task gets the activity twice and the verify title, and execute receives the FCM token and the
 * deadline model, in that order.
 */
package app.renrazo.ui;

import app.task.DeleteDeadlineTask;

import io.swagger.client.model.ScadenzaAppApiModel;

import it.galterel.yap.renrazo.DeadlinesActivity;
import it.galterel.yap.renrazo.R;

public class DeadlineDeleteAction implements AppUtils.ConfirmCallback {

    public final DeadlinesActivity activity;
    public final ScadenzaAppApiModel model;

    public DeadlineDeleteAction(DeadlinesActivity activity, ScadenzaAppApiModel model) {
        this.activity = activity;
        this.model = model;
    }

    @Override
    public void execute() {
        //chiamo il servizio
        String fcmToken = AppUtils.getFcmToken(activity);
        String verifyTitle = activity.getResources().getString(R.string.common_validation_verify);
        DeleteDeadlineTask task = new DeleteDeadlineTask(activity, verifyTitle, activity);
        try {
            // An exception thrown while starting the task is caught and dropped, so the confirm
            // action returns without reporting it.
            task.execute(fcmToken, model);
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
