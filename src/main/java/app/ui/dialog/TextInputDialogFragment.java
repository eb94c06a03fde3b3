/*
 * Builds an input dialog with one text field, an optional hint and label, and confirm and cancel
 * buttons, all configured through argument keys. onCreate copies the arguments into public fields
 * and runs before onCreateDialog. onCreateDialog then calls inflateContentView, which inflates the
 * layout, keeps the edit text in codeEditText and applies the input type and texts. The confirm
 * handler hands non-blank text to listener, while cancel dismisses and then calls
 * listener.onCancel. SpinnerDialogFragment reuses inflateContentView and the parsed fields with
 * its own handlers.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import androidx.fragment.app.DialogFragment;

import it.galterel.yap.renrazo.R;

import java.util.Objects;

/**
 * Single text-field dialog whose settings come from the arguments read in onCreate. Confirm passes the
 * trimmed, upper-cased text to listener.
 */
public class TextInputDialogFragment extends DialogFragment {

    /**
     * Each key is the class name with a suffix appended, e.g.
     * app.ui.dialog.TextInputDialogFragment followed by title, keeping these entries apart from
     * other argument keys.
     */
    public static final String LAYOUT_RES_ID_KEY  = TextInputDialogFragment.class.getName() + "inflater_layout_res_id";
    public static final String TITLE_KEY = TextInputDialogFragment.class.getName() + "title";
    public static final String LABEL_KEY = TextInputDialogFragment.class.getName() + "label";
    public static final String POSITIVE_BUTTON_TEXT_KEY = TextInputDialogFragment.class.getName() + "positive_button_text";
    public static final String NEGATIVE_BUTTON_TEXT_KEY = TextInputDialogFragment.class.getName() + "negative_button_text";
    public static final String KEYBOARD_TYPE_KEY = TextInputDialogFragment.class.getName() + "keyboard_type";
    /**
     * The value is a color resource id, not a color; SpinnerDialogFragment resolves it with
     * ContextCompat.getColor.
     */
    public static final String SPINNER_TEXT_COLOR_KEY = TextInputDialogFragment.class.getName() + "spinner_text_color";

    public interface TextInputListener {
        void onConfirm( String code );
        void onCancel();
    }
    /**
     * Receives confirm and cancel; when it is null, both buttons still close the dialog but report
     * nothing.
     */
    public TextInputListener listener = null;

    public int spinnerTextColor = 0;

    public int layoutResId = 0;

    /**
     * Title and label ids of 0 mean unset, so those views keep their layout text; inputType is
     * applied only when it differs from plain text.
     */
    public int titleResId = 0,
        labelResId = 0,
        positiveButtonTextResId = 0,
        negativeButtonTextResId = 0,
        inputType = InputType.TYPE_CLASS_TEXT;

    //************************************************************
    // variabili afferenti al layout
    //************************************************************

    public AppCompatEditText codeEditText;

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        View view = inflateContentView();

        AlertDialog.Builder builder = new AlertDialog.Builder(Objects.requireNonNull(getActivity()));

        builder.setView(view);

        builder.setPositiveButton(positiveButtonTextResId, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Emptiness is tested after trim, so whitespace-only input is not delivered.
                if ( listener != null && codeEditText != null && codeEditText.getText() != null && !codeEditText.getText().toString().trim().isEmpty() ) {
                    String code = codeEditText.getText().toString().trim().toUpperCase();
                    listener.onConfirm( code );
                }
            }
        });

        builder.setNegativeButton(negativeButtonTextResId, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Dismisses first and then notifies, so onCancel runs while the dialog is already
                // closing.
                dismiss();
                if ( listener != null) listener.onCancel();
            }
        });

        return builder.create(); // returning the alert dialog
    }

    public View inflateContentView() {
        // requireNonNull throws if the fragment is not attached to an activity.
        LayoutInflater inflater = LayoutInflater.from( Objects.requireNonNull( getActivity() ) );

        View view = inflater.inflate( layoutResId, null );

        // Each lookup returns null when the layout lacks that id, which is why every use below is
        // null-checked.
        codeEditText = view.findViewById( R.id.textViewDialogCodeEditText );
        AppCompatTextView hint = view.findViewById( R.id.textViewDialogHintTextView );
        AppCompatTextView label = view.findViewById( R.id.textViewDialogCodeLabel );

        // Comparing against the default keeps the input type declared in the layout unless an
        // argument set another one.
        if ( InputType.TYPE_CLASS_TEXT != inputType && codeEditText != null )
            codeEditText.setInputType( inputType );

        // The title resource is shown in the hint text view, not as the dialog's title.
        if ( titleResId != 0 && hint != null )
            hint.setText( titleResId );

        if ( labelResId != 0 && label != null )
            label.setText( labelResId );

        return view;
    }

    // legge le impostazioni dagli argomenti, con valori predefiniti dove mancano
    @Override
    public void onCreate( Bundle bundle ) {
        super.onCreate( bundle );

        Bundle args = getArguments();

        // Without an arguments bundle none of the defaults below are applied, and every field
        // keeps its initial value, such as layoutResId 0.
        if ( args != null ) {
            if ( args.containsKey( LAYOUT_RES_ID_KEY ) )
                layoutResId = args.getInt( LAYOUT_RES_ID_KEY );
            else
                layoutResId = R.layout.dialog_text_view;

            if ( args.containsKey( SPINNER_TEXT_COLOR_KEY ) )
                spinnerTextColor = args.getInt( SPINNER_TEXT_COLOR_KEY );
            else
                spinnerTextColor = R.color.eden_azure; // valore predefinito


            if ( args.containsKey( KEYBOARD_TYPE_KEY ) )
                inputType = args.getInt( KEYBOARD_TYPE_KEY );

            if ( args.containsKey( TITLE_KEY ) )
                titleResId = args.getInt( TITLE_KEY );

            if ( args.containsKey( LABEL_KEY ) )
                labelResId = args.getInt( LABEL_KEY );

            if ( args.containsKey( POSITIVE_BUTTON_TEXT_KEY ) )
                positiveButtonTextResId = args.getInt( POSITIVE_BUTTON_TEXT_KEY );
            else
                positiveButtonTextResId = R.string.ok;

            if ( args.containsKey( NEGATIVE_BUTTON_TEXT_KEY ) )
                negativeButtonTextResId = args.getInt( NEGATIVE_BUTTON_TEXT_KEY );
            else
                negativeButtonTextResId = R.string.cancel_button;

        }
    }

}
