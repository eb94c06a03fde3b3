package app.renrazo.ui;

import it.galterel.yap.renrazo.SelezionaSlotActivity2;

/**
 * Confirm callback that closes the slot screen only when the adapter has no items.
 */
public class FinishIfEmptyCallback implements AppUtils.ConfirmCallback {

    public final SelezionaSlotActivity2 activity;
    public FinishIfEmptyCallback(SelezionaSlotActivity2 activity){
        this.activity = activity;
    }

    @Override
    public void execute() {
        if (this.activity.adapter.getItemCount() == 0) {
            this.activity.finish();
        }
    }

}
