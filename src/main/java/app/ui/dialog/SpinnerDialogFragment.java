/*
 * Extends the text input dialog with a spinner of string items and an optional label above it.
 * onCreate lets the parent parse the shared argument keys first, then changes the layout default
 * and reads the spinner label. onCreateDialog inflates through the parent's inflateContentView, so
 * codeEditText is set before either button handler runs. Confirm bypasses listener: it checks the
 * upper-cased code against a plate pattern from remote configuration and either starts a
 * VehicleManagementTask or shows an error dialog. Cancel only dismisses.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import app.renrazo.ui.AppUtils;
import app.adapter.SparseStringAdapter;
import remoteconfig.RemoteConfigReader;
import app.task.VehicleManagementTask;

import it.galterel.yap.renrazo.GestioneVeicoliActivity;
import it.galterel.yap.renrazo.R;

import java.util.Objects;
import java.util.regex.Pattern;
import lib.core.common.support.util.PrefsUtils;

/**
 * Text input dialog with an added spinner. spinnerListener must be a GestioneVeicoliActivity, because
 * the confirm handler casts it and would otherwise throw ClassCastException.
 */
public class SpinnerDialogFragment extends TextInputDialogFragment {

    /**
     * Prefixed with this class's name so it stays distinct from the parent's keys; its value is a
     * string resource id for the spinner label.
     */
    public static final String SPINNER_LABEL_KEY = SpinnerDialogFragment.class.getName() + "spinnerLabel";

    // implementata dall'activity che ospita il dialog
    public interface SpinnerDialogListener {
    }

    public SpinnerDialogListener spinnerListener = null;

    /**
     * Items shown in the spinner; if this is left null, the spinner gets no adapter.
     */
    public SparseArray<String> spinnerItems = null;

    /**
     * String resource id for the label; 0 leaves the label's layout text unchanged.
     */
    public int spinnerLabelResId = 0;

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        View view = inflateContentView();

        // utilizzo il parametro finale per l'anonymous class
        AppCompatSpinner spinner = view.findViewById(it.galterel.yap.renrazo.R.id.textViewAndSpinnerDialogSpinner);
        if ( getContext() != null && spinner != null && spinnerItems != null )
            spinner.setAdapter( new SparseStringAdapter( getContext(), spinnerItems, ContextCompat.getColor( getContext(), spinnerTextColor )));

        AppCompatTextView label = view.findViewById(R.id.textViewDialogSpinnerLabel);
        if ( spinnerLabelResId != 0 && label != null )
            label.setText( spinnerLabelResId );

        AlertDialog.Builder builder = new AlertDialog.Builder(Objects.requireNonNull(getActivity()));

        builder.setView(view);

        builder.setPositiveButton(positiveButtonTextResId, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Emptiness is tested here before trimming, so whitespace-only text reaches the
                // plate check as an empty string.
                if ( spinnerListener != null && codeEditText != null && codeEditText.getText() != null && !codeEditText.getText().toString().isEmpty() ) {
                    String code = codeEditText.getText().toString().trim().toUpperCase();

                    // Id of the current spinner selection, passed to the task as its third
                    // argument.
                    int key = (int)spinner.getSelectedItemId();

                    // valida la targa e avvia l'inserimento del veicolo
                    GestioneVeicoliActivity activity = (GestioneVeicoliActivity)spinnerListener;
                    // The pattern is fetched from remote configuration on each confirm, and
                    // matches() requires it to cover the whole code.
                    if ( Pattern.compile( RemoteConfigReader.getPlateRegex( activity ) ).matcher( code ).matches() ) {
                        new VehicleManagementTask( activity,
                                activity.getResources().getString( R.string.progress_dialog_default_message ),
                                activity )
                                .execute( PrefsUtils.getSharedPreference( activity, activity.getString( R.string.shared_preferences_token ) ),
                                        code.toUpperCase(), key );
                    } else {
                        AppUtils.showCancelableMessageDialog( activity.getString( R.string.error ),
                                activity.getString( R.string.invalid_plate ),
                                activity, null, false );
                    }
                }
            }
        });

        builder.setNegativeButton(negativeButtonTextResId, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dismiss();
            }
        });

        return builder.create(); // returning the alert dialog
    }

    @Override
    public void onCreate( Bundle bundle ) {
        // The parent reads the shared keys first and defaults to the plain text layout. Running
        // after it, the layout check below switches that default to the text-and-spinner layout
        // while still honouring an explicit one.
        super.onCreate( bundle );

        Bundle args = getArguments();

        if ( args != null ) {
            if ( args.containsKey( LAYOUT_RES_ID_KEY ) )
                layoutResId = args.getInt( LAYOUT_RES_ID_KEY );
            else
                layoutResId = R.layout.dialog_text_view_and_spinner;

            if ( args.containsKey( SPINNER_LABEL_KEY ) )
                spinnerLabelResId = args.getInt( SPINNER_LABEL_KEY );
        }
    }
}
