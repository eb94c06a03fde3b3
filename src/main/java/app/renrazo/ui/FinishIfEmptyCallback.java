package app.renrazo.ui;

import it.galterel.yap.renrazo.SelezionaSlotActivity2;

/**
 * Confirm callback that closes the slot screen only when adapter.b() returns zero.
 */
public class FinishIfEmptyCallback implements AppUtils.ConfirmCallback {

    public final SelezionaSlotActivity2 activity;
    public FinishIfEmptyCallback(SelezionaSlotActivity2 activity){
        this.activity = activity;
    }

    @Override
    public void execute() {
        if (this.activity.adapter.b() == 0) {
            this.activity.finish();
        }
    }

}
