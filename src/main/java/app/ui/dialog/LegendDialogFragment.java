/*
 * Shows a dialog built from the deadlines legend layout with a single OK button; its null listener
 * means a click just closes the dialog, and requireNonNull throws if no activity is attached.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import androidx.fragment.app.DialogFragment;

import java.util.Objects;

public class LegendDialogFragment extends DialogFragment {

    @Override
    public Dialog onCreateDialog( Bundle bundle ) {
        AlertDialog.Builder builder = new AlertDialog.Builder(Objects.requireNonNull(getActivity()));

        // inflating the custom dialog layout in the AlertDialog builder
        builder.setView(it.galterel.yap.renrazo.R.layout.dialog_deadlines_legend);

        builder.setPositiveButton( it.galterel.yap.renrazo.R.string.ok, null );

        return builder.create(); // returning the dialog alert
    }

}
