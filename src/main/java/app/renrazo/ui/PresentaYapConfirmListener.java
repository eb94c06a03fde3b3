/*
 * Dialog button that forwards the click to PresentaYapActivity.onConfirm. Unlike the other confirm
 * listeners here, it does not call dismiss itself.
 */
package app.renrazo.ui;

import android.content.DialogInterface;

import it.galterel.yap.renrazo.PresentaYapActivity;

public class PresentaYapConfirmListener implements DialogInterface.OnClickListener {

    public final PresentaYapActivity activity;

    public PresentaYapConfirmListener(PresentaYapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.onConfirm();
    }
}
