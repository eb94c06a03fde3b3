package app.renrazo.ui;

import android.os.Bundle;
import android.text.InputType;

import d.o.d.b0;

import app.ui.dialog.TextInputDialogFragment;

import it.galterel.yap.renrazo.AssistanceActivity;
import it.galterel.yap.renrazo.R;

/**
 * Confirm callback that asks for a contact phone number in a text input dialog.
 */
public class AssistanceInsertPhoneAction implements AppUtils.ConfirmCallback {

    public final AssistanceActivity activity;

    public AssistanceInsertPhoneAction(AssistanceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void execute() {
        b0 arguments = activity.D();
        //creo la dialog
        TextInputDialogFragment dialog = new TextInputDialogFragment();
        //In un bundle specifico i parametri
        final Bundle bundle = new Bundle();
        bundle.putInt(TextInputDialogFragment.TITLE_KEY, R.string.assistance_insert_contact_phone); //titolo
        bundle.putInt(TextInputDialogFragment.LABEL_KEY, R.string.empty_string); //nessuna descrizione
        // The arguments must be set on the dialog before it is shown.
        bundle.putInt(TextInputDialogFragment.KEYBOARD_TYPE_KEY, InputType.TYPE_CLASS_NUMBER); //tastiera numerica
        dialog.y0(bundle);
        // The activity is the dialog's listener, so the entered text goes back to it.
        dialog.listener = activity;
        //mostro la dialog
        dialog.J0(arguments, dialog.K);
    }
}
