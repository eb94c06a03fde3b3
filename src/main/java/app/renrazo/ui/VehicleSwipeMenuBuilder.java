/*
 * Adds two swipe buttons under each vehicle row, delete and transfer, each handing the swiped
 * position to a static helper on GestioneVeicoliActivity. Unlike the deadline and notification
 * builders, it passes its swipe actions provider on to the base class.
 */
package app.renrazo.ui;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import app.swipe.SwipeButtonsCallback;

import it.galterel.yap.renrazo.GestioneVeicoliActivity;
import it.galterel.yap.renrazo.R;

import java.util.List;

public class VehicleSwipeMenuBuilder extends SwipeButtonsCallback {

    public final GestioneVeicoliActivity activity;

    public VehicleSwipeMenuBuilder(GestioneVeicoliActivity activity, Context context, RecyclerView recyclerView, SwipeActionsProvider swipeActionsProvider) {
        super(context, recyclerView, swipeActionsProvider);
        this.activity = activity;
    }

    @Override
    public void instantiateUnderlayButtons(RecyclerView.ViewHolder viewHolder, List<ActionButton> underlayButtons) {
        //cancella
        underlayButtons.add(new ActionButton(activity, R.string.delete, 0, R.color.eden_bright_red, new ButtonClickListener() {
            @Override
            public void onClick(int position) {
                // The raw position is passed on unchecked, so the helper receives it exactly as
                // the swipe reported it.
                GestioneVeicoliActivity.confirmDeleteVehicle(activity, position);
            }
        }));
        //cambia azienda
        underlayButtons.add(new ActionButton(activity, R.string.transfer, 0, R.color.eden_bright_green, new ButtonClickListener() {
            @Override
            public void onClick(int position) {
                GestioneVeicoliActivity.startTransferVehicle(activity, position);
            }
        }));
    }

}
