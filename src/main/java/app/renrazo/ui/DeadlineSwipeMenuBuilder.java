/*
 * Builds two swipe buttons under each deadline row. Delete asks for confirmation before anything
 * happens, and modify opens the activity's deadline dialog for updating. Both buttons look up the
 * deadline by the swiped position in the activity's deadlines list, so that list must be in the
 * same order as the rows. Each button reads the list again at click time, not when the buttons are
 * built.
 */
package app.renrazo.ui;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import app.swipe.SwipeButtonsCallback;

import io.swagger.client.model.ScadenzaAppApiModel;

import it.galterel.yap.renrazo.DeadlinesActivity;
import it.galterel.yap.renrazo.R;
import it.galterel.yap.renrazo.object.MMBDeadline;

import java.util.List;

public class DeadlineSwipeMenuBuilder extends SwipeButtonsCallback {

    public final DeadlinesActivity activity;

    public DeadlineSwipeMenuBuilder(DeadlinesActivity activity, Context context, RecyclerView recyclerView, SwipeActionsProvider swipeActionsProvider) {
        super(context, recyclerView, null);
        this.activity = activity;
    }

    @Override
    public void instantiateUnderlayButtons(RecyclerView.ViewHolder viewHolder, List<ActionButton> underlayButtons) {
        //cancella
        underlayButtons.add(new ActionButton(activity, R.string.delete, 0, R.color.android_salmon, new ButtonClickListener() {
            @Override
            public void onClick(int position) {
                //cerco la scadenza nella posizione specificata
                if (position >= 0 && activity.deadlines.size() > position) {
                    // The bounds check above drops stale positions. With 3 deadlines, -1 and 3 are
                    // skipped, and only 0 to 2 reach this get.
                    MMBDeadline deadline = activity.deadlines.get(position);
                    if (deadline != null) {
                        ScadenzaAppApiModel deadlineModel = deadline.getDeadline();

                        // Nothing is deleted here: DeadlineDeleteAction is only the confirm
                        // callback of the dialog, so the delete task starts after the user
                        // confirms. The model is captured now, at swipe time.
                        AppUtils.showConfirmDialog(R.string.deletedialog_title, R.string.deadlines_deletedialog_text, activity, null, new DeadlineDeleteAction(activity, deadlineModel));
                    }
                }
            }
        }));

        //modifica
        underlayButtons.add(new ActionButton(activity, R.string.modify, 0, R.color.android_green, new ButtonClickListener() {
            @Override
            public void onClick(int position) {
                //cerco la scadenza nella posizione specificata
                if (position >= 0 && activity.deadlines.size() > position) {
                    MMBDeadline deadline = activity.deadlines.get(position);
                    // A null entry is skipped without feedback, the same as an out-of-range
                    // position.
                    if (deadline != null) {
                        //lanciare la procedura di aggiornamento
                        activity.showDeadlineDialog(deadline, false);
                    }
                }
            }
        }));
    }
}
