/*
 * Adapts AppUtils.CancelCallback to the assistance screen: execute finishes the activity stored at
 * construction.
 */
package app.renrazo.ui;

import it.galterel.yap.renrazo.AssistanceActivity;

/**
 * Cancel callback that closes the assistance screen.
 */
public class FinishAssistanceCallback implements AppUtils.CancelCallback {

    public final AssistanceActivity activity;

    public FinishAssistanceCallback(AssistanceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void execute() {
        // Repeated calls target the same activity, and no other state is kept.
        activity.finish();
    }
}
