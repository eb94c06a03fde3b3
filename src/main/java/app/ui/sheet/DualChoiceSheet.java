/*
 * Shows a bottom sheet with a title, a message and three tappable rows (first choice, second
 * choice, cancel). Each row reports the tapped view to a ChoiceListener and then dismisses the
 * sheet. The texts are string resource ids, either read in onCreate from the fragment arguments
 * under the *_KEY constants or set directly on the public fields. A value of 0 keeps the layout's
 * own text. onCreateView applies the texts, makes the sheet non-cancelable and expands it when
 * shown; the listener tells rows apart only by the view it receives.
 */
package app.ui.sheet;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import it.galterel.yap.renrazo.R;

public class DualChoiceSheet extends BottomSheetDialogFragment {

    /**
     * Each key is the class name plus a suffix, for example "app.ui.sheet.DualChoiceSheettitle",
     * which keeps it apart from other entries in the same Bundle. Each value must be an int
     * resource id.
     */
    public static final String TITLE_KEY = DualChoiceSheet.class.getName() + "title";
    public static final String MESSAGE_KEY = DualChoiceSheet.class.getName() + "message";
    public static final String FIRST_CHOICE_LABEL_KEY = DualChoiceSheet.class.getName() + "first_choice_lable";
    public static final String SECOND_CHOICE_LABEL_KEY = DualChoiceSheet.class.getName() + "second_choice_lable";
    public static final String CANCEL_CHOICE_LABEL_KEY = DualChoiceSheet.class.getName() + "cancel_choice_lable";

    public ChoiceListener listener = null;

    /**
     * 0 keeps the layout's text. A field set directly is overwritten in onCreate when the matching
     * argument key is present.
     */
    public int titleRes = 0;
    public int messageRes = 0;
    public int firstChoiceRes = 0;
    public int secondChoiceRes = 0;
    public int cancelRes = 0;

    public interface ChoiceListener {
        void onChoice(View view);
    }

    /**
     * The system re-creates fragments through a public no-argument constructor, so configuration
     * has to come through arguments or fields rather than constructor parameters.
     */
    public DualChoiceSheet() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Normal style with the action sheet theme
        setStyle(STYLE_NORMAL, R.style.MMBActionSheetTheme);

        // Arguments are restored when the fragment is re-created, while the public fields start
        // again from their defaults.
        Bundle args = getArguments();
        if (args != null) {
            if (args.containsKey(TITLE_KEY)) {
                titleRes = args.getInt(TITLE_KEY);
            }
            if (args.containsKey(MESSAGE_KEY)) {
                messageRes = args.getInt(MESSAGE_KEY);
            }
            if (args.containsKey(FIRST_CHOICE_LABEL_KEY)) {
                firstChoiceRes = args.getInt(FIRST_CHOICE_LABEL_KEY);
            }
            if (args.containsKey(SECOND_CHOICE_LABEL_KEY)) {
                secondChoiceRes = args.getInt(SECOND_CHOICE_LABEL_KEY);
            }
            if (args.containsKey(CANCEL_CHOICE_LABEL_KEY)) {
                cancelRes = args.getInt(CANCEL_CHOICE_LABEL_KEY);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bottomsheet_dual_choice_dialog_modal, null);

        AppCompatTextView titleTextView = (AppCompatTextView) view.findViewById(R.id.bottomSheetDualChoiceHeaderTitleTextView);
        // setText(int) resolves the id as a string resource, so these must be string ids.
        if (titleRes != 0) {
            titleTextView.setText(titleRes);
        }
        AppCompatTextView messageTextView = (AppCompatTextView) view.findViewById(R.id.bottomSheetDualChoiceHeaderMessageTextView);
        if (messageRes != 0) {
            messageTextView.setText(messageRes);
        }

        AppCompatTextView firstTextView = (AppCompatTextView) view.findViewById(R.id.bottomSheetDualChoiceFirstButtonTextView);
        if (firstChoiceRes != 0) {
            firstTextView.setText(firstChoiceRes);
        }

        AppCompatTextView secondTextView = (AppCompatTextView) view.findViewById(R.id.bottomSheetDualChoiceSecondButtonTextView);
        if (secondChoiceRes != 0) {
            secondTextView.setText(secondChoiceRes);
        }

        AppCompatTextView cancelTextView = (AppCompatTextView) view.findViewById(R.id.bottomSheetDualChoiceCancelButtonTextView);
        if (cancelRes != 0) {
            cancelTextView.setText(cancelRes);
        }

        // The fragment must be shown as a dialog, because getDialog() would return null here
        // otherwise.
        Dialog sheetDialog = getDialog();

        // Expand sheet when it's displayed (listener provides the dialog just when displayed)
        sheetDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                BottomSheetDialog sheetDialog = (BottomSheetDialog) dialog;
                expandSheet(DualChoiceSheet.this, sheetDialog);
            }
        });

        setCancelable(false);  // Disable swipe-down and tap-outside to dismiss

        LinearLayout buttonLayout = (LinearLayout) view.findViewById(R.id.bottomSheetDualChoiceFirstButton);
        // onChoice receives the tapped row layout, so a listener distinguishes the choices by that
        // view's id.
        buttonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // dismiss() runs after the callback whether or not a listener is set.
                    listener.onChoice(view);
                }

                dismiss();
            }
        });

        LinearLayout buttonLayout2 = (LinearLayout) view.findViewById(R.id.bottomSheetDualChoiceSecondButton);
        buttonLayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onChoice(view);
                }

                dismiss();
            }
        });

        LinearLayout buttonLayout3 = (LinearLayout) view.findViewById(R.id.bottomSheetDualChoiceCancelButton);
        // The cancel row goes through the same onChoice as the choices. With cancelable turned
        // off, these three rows are the only ways this code closes the sheet.
        buttonLayout3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onChoice(view);
                }

                dismiss();
            }
        });

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
    }


    /**
     * Finds the material design_bottom_sheet container and forces it expanded. If the container is
     * missing, nothing changes.
     */
    public static void expandSheet(DualChoiceSheet sender, BottomSheetDialog dialog) {
        FrameLayout bottomSheet = (FrameLayout) dialog.findViewById(R.id.design_bottom_sheet);

        // Expand sheet
        if (bottomSheet != null) {
            BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }
}
