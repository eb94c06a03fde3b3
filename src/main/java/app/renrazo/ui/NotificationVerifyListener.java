/*
 * Confirm button that deletes the item at a stored position from whichever list the activity
 * shows: a notification through DeleteNotificationTask or a promotion through DeletePromoTask. It
 * records the position in the activity's lastPosition before starting the task, and sets it back
 * to -1 if starting throws. Both tasks receive the same two parameters: the FCM token, then the
 * item.
 */
package app.renrazo.ui;

import android.content.DialogInterface;

import app.task.DeleteNotificationTask;
import app.task.DeletePromoTask;

import io.swagger.client.model.AppPromotionForExport;
import io.swagger.client.model.NotificationAppForExport;

import it.galterel.yap.renrazo.Notification2Activity;
import it.galterel.yap.renrazo.R;

public class NotificationVerifyListener implements DialogInterface.OnClickListener {

    public final Notification2Activity activity;
    public final int
            position; //la posizione dell'oggetto nella lista

    public NotificationVerifyListener(Notification2Activity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (activity.showingNotifications) {
            // The position was fixed when the dialog was built, so the list must not have shrunk
            // since then. Otherwise get throws IndexOutOfBoundsException.
            NotificationAppForExport notification = activity.notifications.get(position);
            activity.lastPosition = position;

            Object[] params = new Object[2];
            params[0] = AppUtils.getFcmToken(activity);
            params[1] = notification;

            String verifyTitle = activity.getResources().getString(R.string.common_validation_verify);
            DeleteNotificationTask task = new DeleteNotificationTask(activity, verifyTitle, activity);

            try {
                task.execute(params);
            } catch (Exception e) {
                activity.lastPosition = -1;
                e.getMessage();
            }
        } else {
            AppPromotionForExport promotion = activity.promotions.get(position);
            activity.lastPosition = position;

            Object[] params = new Object[2];
            params[0] = AppUtils.getFcmToken(activity);
            params[1] = promotion;

            String verifyTitle = activity.getResources().getString(R.string.common_validation_verify);
            DeletePromoTask task = new DeletePromoTask(activity, verifyTitle, activity);
            try {
                task.execute(params);
            } catch (Exception e) {
                activity.lastPosition = -1;
                e.getMessage();
            }
        }

        // The dialog is closed in both branches, including when the task failed to start.
        dialog.dismiss();
    }

}
