/*
 * Click handler that keeps the activity given at construction. On any button it dismisses the
 * dialog, then finishes that activity.
 */
package app.renrazo.ui;

import android.content.DialogInterface;

import it.galterel.yap.renrazo.MiglioraAppActivity;

/**
 * OK button of the dialog shown once the message was sent: it closes the dialog and the screen.
 */
public class ConfirmMiglioraListener implements DialogInterface.OnClickListener {

    public final MiglioraAppActivity activity;

    public ConfirmMiglioraListener(MiglioraAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Dismissing before finish closes the dialog window explicitly.
        dialog.dismiss();
        activity.finish();
    }
}
