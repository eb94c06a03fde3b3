/*
 * Confirm action that opens a text input dialog asking for a contact phone number, with a numeric
 * keyboard and no description label. The activity is set as the dialog's listener.
 */
package app.renrazo.ui;

import android.os.Bundle;
import android.text.InputType;

import androidx.fragment.app.FragmentManager;

import app.ui.dialog.TextInputDialogFragment;

import it.galterel.yap.renrazo.AssistanceActivity;
import it.galterel.yap.renrazo.R;

public class AssistanceInsertPhoneAction implements AppUtils.ConfirmCallback {

    public final AssistanceActivity activity;

    public AssistanceInsertPhoneAction(AssistanceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void execute() {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        //creo la dialog
        TextInputDialogFragment dialog = new TextInputDialogFragment();
        //In un bundle specifico i parametri
        final Bundle bundle = new Bundle();
        bundle.putInt(TextInputDialogFragment.TITLE_KEY, R.string.assistance_insert_contact_phone); //titolo
        bundle.putInt(TextInputDialogFragment.LABEL_KEY, R.string.empty_string); //nessuna descrizione
        bundle.putInt(TextInputDialogFragment.KEYBOARD_TYPE_KEY, InputType.TYPE_CLASS_NUMBER); //tastiera numerica
        dialog.setArguments(bundle);
        // The listener must be set before show(). Unlike the bundle arguments, this plain field is
        // not kept if the system recreates the fragment.
        dialog.listener = activity;
        //mostro la dialog
        dialog.show(fragmentManager, dialog.getTag());
    }
}
