package app.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertController;

import d.b.k.i_2;
import d.o.d.l_2;

import java.util.Objects;

/**
 * Shows the deadlines legend layout, given by resource id, with only an OK label paired with a
 * null click listener.
 */
public class LegendDialogFragment extends l_2 {

    @Override
    public Dialog F0( Bundle bundle ) {
        i_2.a builder = new i_2.a(Objects.requireNonNull(k()));

        // inflating the custom dialog layout in the AlertDialog builder
        AlertController.b params = builder.a;
        params.t = null;
        params.s = it.galterel.yap.renrazo.R.layout.dialog_deadlines_legend;
        params.u = false;

        builder.d( it.galterel.yap.renrazo.R.string.ok, null );

        return builder.a(); // returning the dialog alert
    }

}
