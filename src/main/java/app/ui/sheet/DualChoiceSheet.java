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

import d.o.d.b0;

import it.galterel.yap.renrazo.R;

/**
 * Bottom sheet with a title, a message, two choices and a cancel. All three buttons call the same
 * listener method with the clicked view.
 */
public class DualChoiceSheet extends e.b.a.c.s.e_2 {

    /**
     * Keys are prefixed with the class name so they cannot clash with other entries in the same
     * Bundle.
     */
    public static final String TITLE_KEY = DualChoiceSheet.class.getName() + "title";
    public static final String MESSAGE_KEY = DualChoiceSheet.class.getName() + "message";
    public static final String FIRST_CHOICE_LABEL_KEY = DualChoiceSheet.class.getName() + "first_choice_lable";
    public static final String SECOND_CHOICE_LABEL_KEY = DualChoiceSheet.class.getName() + "second_choice_lable";
    public static final String CANCEL_CHOICE_LABEL_KEY = DualChoiceSheet.class.getName() + "cancel_choice_lable";

    public ChoiceListener listener = null;

    /**
     * 0 means no resource was given, and the layout's own text is kept.
     */
    public int titleRes = 0;
    public int messageRes = 0;
    public int firstChoiceRes = 0;
    public int secondChoiceRes = 0;
    public int cancelRes = 0;

    public interface ChoiceListener {
        void onChoice(View view);
    }

    public DualChoiceSheet() {

    }

    @Override
    public void S(Bundle savedInstanceState) {
        super.S(savedInstanceState);
        if (b0.N(2)) {
            String message = "Setting style and theme for DialogFragment " + this + " to 0, 2131820834";
        }
        // Normal style with the action sheet theme
        m0 = 0;
        n0 = R.style.MMBActionSheetTheme;

        // Only keys present in the arguments override the fields. Values set directly on the
        // fields survive when the arguments lack them.
        Bundle args = s_2;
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
    public View V(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bottomsheet_dual_choice_dialog_modal, null);

        AppCompatTextView titleTextView = (AppCompatTextView) view.findViewById(R.id.bottomSheetDualChoiceHeaderTitleTextView);
        // Android never assigns resource id 0, so 0 safely marks "keep the layout text".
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

        Dialog sheetDialog = t0;

        // Expand sheet when it's displayed (listener provides the dialog just when displayed)
        sheetDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                e.b.a.c.s.d_2 sheetDialog = (e.b.a.c.s.d_2) dialog;
                expandSheet(DualChoiceSheet.this, sheetDialog);
            }
        });

        H0(false);  // Disable swipe-down and tap-outside to dismiss

        // Each choice is a whole row layout, so the view passed to onChoice is that row. Its id
        // tells the listener which choice was made.
        LinearLayout buttonLayout = (LinearLayout) view.findViewById(R.id.bottomSheetDualChoiceFirstButton);
        buttonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // K0 runs after the callback whether or not a listener is set.
                    listener.onChoice(view);
                }

                K0();
            }
        });

        LinearLayout buttonLayout2 = (LinearLayout) view.findViewById(R.id.bottomSheetDualChoiceSecondButton);
        buttonLayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onChoice(view);
                }

                K0();
            }
        });

        LinearLayout buttonLayout3 = (LinearLayout) view.findViewById(R.id.bottomSheetDualChoiceCancelButton);
        buttonLayout3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onChoice(view);
                }

                K0();
            }
        });

        return view;
    }

    @Override
    public void W() {
        super.W();
    }

    @Override
    public void i0() {
        super.i0();
    }


    /**
     * Unlike the DeadlineSheet version, this sets no height and takes no lock.
     */
    public static void expandSheet(DualChoiceSheet sender, e.b.a.c.s.d_2 d) {
        // b is the sheet layout
        FrameLayout b = (FrameLayout) d.findViewById(R.id.design_bottom_sheet);

        // Expand sheet
        if (b != null) {
            BottomSheetBehavior.from(b).N(3);
        }
    }
}
