/*
 * Confirm button for bulk actions on the notifications or promotions screen. It rebuilds the
 * activity's selection list from the items flagged isSelected in whichever list is showing, runs
 * the edit menu action, closes the dialog and shows a progress dialog. The selected ids then go to
 * NotificationBatchTask or PromotionBatchTask, together with the FCM token and the ordinal of the
 * activity's bulkAction. With nothing selected, the progress dialog is closed again and no task
 * runs.
 */
package app.renrazo.ui;

import android.content.DialogInterface;
import android.util.Log;
import android.view.Menu;

import io.swagger.client.model.AppPromotionForExport;
import io.swagger.client.model.NotificationAppForExport;

import it.galterel.yap.renrazo.Notification2Activity;
import it.galterel.yap.renrazo.BottomNavListener;
import it.galterel.yap.renrazo.R;

import app.task.NotificationBatchTask;
import app.task.PromotionBatchTask;

import java.util.ArrayList;
import java.util.List;

public class NotificationSelectionListener implements DialogInterface.OnClickListener {

    public final BottomNavListener wrapper;
    public final String
            title;

    public NotificationSelectionListener(BottomNavListener wrapper, String title) {
        this.wrapper = wrapper;
        this.title = title;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        //raccolgo gli elementi selezionati
        wrapper.activity.notificationItems.clear();
        wrapper.activity.promotionItems.clear();
        // Both selection lists were cleared just above, so only the list being shown holds items,
        // and nothing left over from an earlier confirm reaches a batch.
        if (wrapper.activity.showingNotifications) {
            for (NotificationAppForExport item : wrapper.activity.notifications) {
                if (item.isSelected) {
                    wrapper.activity.notificationItems.add(item);
                }
            }
        } else {
            for (AppPromotionForExport item : wrapper.activity.promotions) {
                if (item.isSelected) {
                    wrapper.activity.promotionItems.add(item);
                }
            }
        }

        // The edit menu action runs only when the activity has a menu. It runs even if the
        // selection turns out empty.
        if (wrapper.activity.menu != null) {
            wrapper.activity.menu.performIdentifierAction(R.id.action_notification_edit, 0);
        }
        dialog.dismiss();

        AppUtils.showProgressDialog(wrapper.activity);
        final String verifyTitle = wrapper.activity.getResources().getString(R.string.common_validation_verify);


        if (wrapper.activity.showingNotifications) {
            // The progress dialog is already showing, so the empty case must dismiss it before
            // returning.
            if (wrapper.activity.notificationItems.size() == 0) {
                AppUtils.dismissProgressDialog();
                return;
            }

            List<Integer> ids = new ArrayList<>();
            for (NotificationAppForExport item : wrapper.activity.notificationItems) {
                try {
                    // A non-numeric id is logged and dropped, so the batch can hold fewer ids than
                    // were selected; "42" becomes 42.
                    int id = Integer.parseInt(item.getNotificationId());
                    ids.add(id);
                } catch (NumberFormatException e) {
                    Log.e(Notification2Activity.TAG, e.getMessage());
                }
            }

            NotificationBatchTask ndt = new NotificationBatchTask(wrapper.activity, verifyTitle, wrapper.activity);
            // ordinal() sends the enum position. Reordering the constants of bulkAction's enum
            // changes the number the task receives.
            ndt.execute(AppUtils.getFcmToken(wrapper.activity), wrapper.activity.bulkAction.ordinal(), ids);
        } else {
            if (wrapper.activity.promotionItems.size() == 0) {
                AppUtils.dismissProgressDialog();
                return;
            }

            List<Integer> ids = new ArrayList<>();
            for (AppPromotionForExport item : wrapper.activity.promotionItems) {
                // intValue narrows each promotion id to an int before it is added to the batch.
                ids.add(item.getId().intValue());
            }

            PromotionBatchTask ndt = new PromotionBatchTask(wrapper.activity, verifyTitle, wrapper.activity);
            ndt.execute(AppUtils.getFcmToken(wrapper.activity), wrapper.activity.bulkAction.ordinal(), ids);
        }
    }

}
