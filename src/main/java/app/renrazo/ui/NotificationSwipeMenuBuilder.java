/*
 * Adds one delete button under each notification row. Tapping it asks Notification2Activity to
 * show a confirmation dialog for the swiped position, with the warning title and the
 * deletion-confirm text. Nothing is deleted at this step.
 */
package app.renrazo.ui;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import app.swipe.SwipeButtonsCallback;

import it.galterel.yap.renrazo.Notification2Activity;
import it.galterel.yap.renrazo.R;

import java.util.List;

public class NotificationSwipeMenuBuilder extends SwipeButtonsCallback {

    public final Notification2Activity activity;

    public NotificationSwipeMenuBuilder(Notification2Activity activity, Context context, RecyclerView recyclerView, SwipeActionsProvider actionsProvider) {
        super(context, recyclerView, null);
        this.activity = activity;
    }

    @Override
    public void instantiateUnderlayButtons(RecyclerView.ViewHolder viewHolder, List<ActionButton> underlayButtons) {
        underlayButtons.add(new ActionButton(activity, R.string.delete, 0, R.color.android_salmon, new ButtonClickListener() {
            @Override
            public void onClick(int position) {
                // The raw position is passed on, so it must still index the list shown when the
                // user confirms.
                Notification2Activity.showConfirmDialog(activity, position, R.string.warning, R.string.configrm_deletion);
            }
        }));
    }
}
