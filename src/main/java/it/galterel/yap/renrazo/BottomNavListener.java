package it.galterel.yap.renrazo;

import android.view.MenuItem;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import app.renrazo.ui.NotificationDialogCancelListener;
import app.renrazo.ui.NotificationSelectionListener;

import io.swagger.client.model.AppPromotionForExport;
import io.swagger.client.model.NotificationAppForExport;

/**
 * Set on the bulk action bar in Notification2Activity.onCreate. Keeps the activity it was given.
 */
public class BottomNavListener implements BottomNavigationView.OnNavigationItemSelectedListener {

    public final Notification2Activity activity;

    public BottomNavListener(Notification2Activity activity) {
        this.activity = activity;
    }

    /**
     * Select-all selects every item of the visible tab. Read, unread and delete store the action
     * and ask for confirmation; NotificationSelectionListener then runs it on the selected items.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_notficatinos_bulk_select_all) {
            if (activity.showingNotifications) {
                for (NotificationAppForExport notification : activity.notifications) {
                    notification.isSelected = true;
                }
            } else {
                for (AppPromotionForExport promotion : activity.promotions) {
                    promotion.isSelected = true;
                }
            }
            activity.setBulkMenuVisible(false);
            activity.refreshAdapter();
            return true;
        } else if (id == R.id.action_notficatinos_bulk_read) {
            activity.bulkAction = Notification2Activity.BulkAction.READ;
        } else if (id == R.id.action_notficatinos_bulk_unread) {
            activity.bulkAction = Notification2Activity.BulkAction.UNREAD;
        } else if (id == R.id.action_notficatinos_bulk_delete) {
            activity.bulkAction = Notification2Activity.BulkAction.DELETE;
        } else {
            return false;
        }

        String title = Notification2Activity.BulkAction.getLabel(activity.bulkAction, activity);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.warning);
        builder.setMessage(title);
        builder.setPositiveButton(R.string.ok, new NotificationSelectionListener(this, title));
        builder.setNegativeButton(R.string.cancel_button, new NotificationDialogCancelListener(this));
        builder.create().show();
        return true;
    }
}
