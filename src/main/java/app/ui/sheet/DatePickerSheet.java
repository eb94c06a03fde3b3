/*
 * Shows a bottom sheet with a date picker that reports the chosen date to a UtenteActivity. A
 * caller may call setInitialDate before the view is created. onCreateView expands the sheet when
 * it is shown, makes it non-cancelable, and seeds the picker from initialDate or the current UTC
 * date. It keeps selectedDate in step with the picker. Confirm sends anchorView, the formatted
 * date and the DateTime; cancel sends anchorView with two nulls; both then dismiss.
 */
package app.ui.sheet;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatButton;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import it.galterel.yap.renrazo.R;
import it.galterel.yap.renrazo.UtenteActivity;

import java.util.Calendar;

import org.joda.time.DateTime;

import app.date.DateUtils;

public class DatePickerSheet extends BottomSheetDialogFragment {

    /**
     * Null means the picker opens on the current UTC date.
     */
    public Calendar initialDate = null;
    public DateTime selectedDate = null;
    /**
     * The buttons cast this to UtenteActivity, so another DateSelectedListener implementation
     * fails with ClassCastException on click.
     */
    public DateSelectedListener listener = null;
    /**
     * Passed back unchanged as the first argument of each callback.
     */
    public View anchorView = null;


    public interface DateSelectedListener {
        void onDateSelected(View dateTextView, String dateFormatted, DateTime date);
    }

    public DatePickerSheet() {

    }

    public void setInitialDate(DateTime date) {
        // Stored as a Calendar so onCreateView can read the year, month and day fields.
        this.initialDate = DateUtils.toCalendar(date);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bottomsheet_datepicker_dialog_modal, null);

        // The fragment must be shown as a dialog, because getDialog() would return null here
        // otherwise.
        Dialog sheetDialog = getDialog();

        // Expand sheet when it's displayed (listener provides the dialog just when displayed)
        sheetDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                BottomSheetDialog sheetDialog = (BottomSheetDialog) dialog;
                expandSheet(DatePickerSheet.this, sheetDialog);
            }
        });

        setCancelable(false);  // Disable swipe-down and tap-outside to dismiss

        selectedDate = null;

        DatePicker datePicker = (DatePicker) view.findViewById(R.id.datePicker);

        Calendar calendar = initialDate == null ? DateUtils.utcCalendar() : initialDate;
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, the same convention DatePicker.init expects, so no
        // adjustment is needed.
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        datePicker.init(year, month, day, new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
                // Rebuilt from the picker's current fields on every change, not from the
                // listener's parameters.
                selectedDate = DateUtils.toDateTime(DateUtils.pickerToDate(datePicker));
            }
        });
        // Read once after init, so confirming without touching the picker sends the shown date
        // instead of null.
        selectedDate = DateUtils.toDateTime(DateUtils.pickerToDate(datePicker));

        AppCompatButton confirmButton = (AppCompatButton) view.findViewById(R.id.confirmButton);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) ((UtenteActivity) listener).onDateSelected(anchorView, DateUtils.formatDate(selectedDate), selectedDate);
                dismiss();
            }
        });

        AppCompatButton cancelButton = (AppCompatButton) view.findViewById(R.id.cancelButton);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel sends null for both the text and the date, and the receiver must treat
                // that as no choice.
                if (listener != null) ((UtenteActivity) listener).onDateSelected(anchorView, null, null);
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
     * Finds the material design_bottom_sheet container in the dialog and forces it expanded. If
     * the container is missing, nothing changes.
     */
    public static void expandSheet(DatePickerSheet sender, BottomSheetDialog dialog) {
        FrameLayout bottomSheet = (FrameLayout) dialog.findViewById(R.id.design_bottom_sheet);

        // Expand sheet
        if (bottomSheet != null) {
            BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }
}
