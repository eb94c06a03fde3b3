/*
 * Shows a bottom sheet for choosing a deadline type and date for a vehicle and reports the choice
 * to a DeadlinesActivity. Callers set deadlineTypes, vehicle, initialDate and listener before the
 * view is created. The spinner lists deadlineTypes through an ExpiryTypeAdapter. Each selection
 * stores the type id and description, and setupDateOnDeadline reshapes the date picker using the
 * type's getIdDataFineScadenza value. The picker starts at initialDate, or at the current UTC date
 * with past days blocked when none is given, and selectedDate follows it. Confirm passes type,
 * description and date to saveDeadline; cancel passes the type with nulls; both then dismiss.
 */
package app.ui.sheet;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import lib.core.common.support.util.PrefsUtils;

import app.adapter.ExpiryTypeAdapter;
import app.renrazo.ui.AppUtils;
import app.date.DateUtils;

import io.swagger.client.model.TipoScadenzaAppForExport;
import io.swagger.client.model.VeicoloForExport;

import it.galterel.yap.renrazo.DeadlinesActivity;
import it.galterel.yap.renrazo.R;

import java.util.Calendar;

import org.joda.time.DateTime;

public class DeadlineSheet extends BottomSheetDialogFragment {
    public final static String TAG = DeadlineSheet.class.getName();

    /**
     * Keys are type ids. Spinner positions are mapped back through keyAt, which relies on
     * ExpiryTypeAdapter listing entries in SparseArray index order.
     */
    public SparseArray<TipoScadenzaAppForExport> deadlineTypes = null;
    public Calendar initialDate = null;
    public DateTime selectedDate = null;
    /**
     * Stays 0 until the spinner reports a selection, and both confirm and cancel send it.
     */
    public int selectedTypeId = 0;
    public String selectedDescription = null;
    public VeicoloForExport vehicle = null;


    public interface DeadlineListener {

    }

    public enum PickerMode { DAILY, MONTHLY, YEARLY }

    /**
     * Held in a field so the spinner callback and setupDateOnDeadline can reach the same picker.
     */
    public DatePicker datePicker = null;

    public DeadlineListener listener = null;

    public DeadlineSheet() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bottomsheet_deadline_add_dialog_modal, null);

        // The fragment must be shown as a dialog, because getDialog() would return null here
        // otherwise.
        Dialog sheetDialog = getDialog();

        // Expand sheet when it's displayed (listener provides the dialog just when displayed)
        sheetDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                BottomSheetDialog sheetDialog = (BottomSheetDialog) dialog;
                expandSheet(DeadlineSheet.this, sheetDialog);
            }
        });

        datePicker = (DatePicker) view.findViewById(R.id.deadlineDatePicker);

        setCancelable(false);  // Disable swipe-down and tap-outside to dismiss

        selectedDate = null;

        Spinner filterValueSpinnerView = (Spinner) view.findViewById(R.id.filterValueSpinner);

        Context context = getContext();
        // Without types the spinner stays empty, and the picker keeps its day, month and year
        // columns as inflated.
        if (context != null && deadlineTypes != null){

            ExpiryTypeAdapter adapter = new ExpiryTypeAdapter(getActivity(), R.layout.simple_dropdown_item_1line, deadlineTypes);

            filterValueSpinnerView.setAdapter(adapter);
            filterValueSpinnerView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                    selectedTypeId = deadlineTypes.keyAt(position);
                    selectedDescription = deadlineTypes.get(selectedTypeId).getDescrizione();
                    // Example: a type whose getIdDataFineScadenza is 2 hides the day column and
                    // shows the month column.
                    setupDateOnDeadline(datePicker, deadlineTypes.get(selectedTypeId).getIdDataFineScadenza());
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
        }

        TextView plateView = (TextView) view.findViewById(R.id.plateTextView);
        // The text is the plate alone, or the subtitle, a space and the plate when the subtitle is
        // non-empty. For example, subtitle "X" with plate "AB123CD" gives "X AB123CD".
        if (vehicle != null){
            String vehicleSubtitle = AppUtils.getVehicleSubtitle(view.getContext(), vehicle);

            if (plateView != null) {
                String vehiclePlate = vehicle.getTarga();
                plateView.setText(vehiclePlate);

                if (!PrefsUtils.isEmpty(vehicleSubtitle)) {
                    plateView.setText(vehicleSubtitle + " " + vehiclePlate);

                }
            }
        }

        Calendar calendar = initialDate;
        if (calendar == null){
            try {
                // Runs only for a deadline with no initialDate. The minimum sits one second before
                // now, which blocks earlier days. An IllegalArgumentException from the picker is
                // printed, and the range is left unrestricted.
                datePicker.setMinDate(DateTime.now().getMillis() - 1000);
            } catch (IllegalArgumentException ex) {
                ex.printStackTrace();
            }

            calendar = DateUtils.utcCalendar();
        }

        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        if (datePicker != null) {
            datePicker.init(year, month, day, new DatePicker.OnDateChangedListener() {
                @Override
                public void onDateChanged(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
                    selectedDate = DateUtils.toDateTime(DateUtils.pickerToDate(datePicker));
                }
            });
            // Read once after init, so confirming without touching the picker keeps the shown
            // date (the edited deadline's) rather than passing null, which means today.
            selectedDate = DateUtils.toDateTime(DateUtils.pickerToDate(datePicker));
        }

        AppCompatButton confirmButton = (AppCompatButton) view.findViewById(R.id.confirmButton);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener must be a DeadlinesActivity, since it is cast here.
                if (listener != null)  {
                    ((DeadlinesActivity) listener).saveDeadline(selectedTypeId, selectedDescription, selectedDate);
                }
                dismiss();
            }
        });

        AppCompatButton cancelButton = (AppCompatButton) view.findViewById(R.id.cancelButton);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    ((DeadlinesActivity) listener).saveDeadline(selectedTypeId, null, null);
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
     * 1 is daily, 2 is monthly (day hidden, month shown), 3 is yearly (day and month hidden). Any
     * other value falls back to DAILY, which makes both visible again.
     */
    private static void setupDateOnDeadline(DatePicker datePicker, int tipomodalita) {
        PickerMode mode = PickerMode.DAILY;
        switch (tipomodalita){
            case 1:
                mode = PickerMode.DAILY;
                break;
            case 2:
                mode =  PickerMode.MONTHLY;
                break;
            case 3:
                mode =  PickerMode.YEARLY;
                break;
        }

        if (datePicker != null) {
            try {
                if (PickerMode.MONTHLY == mode) {
                    // The day and month columns are found by the platform's internal "day" and
                    // "month" ids. If either lookup fails, the exception is logged and any columns
                    // not yet updated keep their previous visibility.
                    int dayId = Resources.getSystem().getIdentifier("day", "id", "android");
                    int monthId = Resources.getSystem().getIdentifier("month", "id", "android");
                    datePicker.findViewById(dayId).setVisibility(View.GONE);
                    // shown again after a yearly type hid it
                    datePicker.findViewById(monthId).setVisibility(View.VISIBLE);
                } else if (PickerMode.YEARLY == mode) {
                    int dayId = Resources.getSystem().getIdentifier("day", "id", "android");
                    int monthId = Resources.getSystem().getIdentifier("month", "id", "android");
                    datePicker.findViewById(dayId).setVisibility(View.GONE);
                    datePicker.findViewById(monthId).setVisibility(View.GONE);
                } else {
                    // Every branch sets both columns explicitly, because the same picker is reused
                    // as the user changes type.
                    int dayId = Resources.getSystem().getIdentifier("day", "id", "android");
                    int monthId = Resources.getSystem().getIdentifier("month", "id", "android");
                    datePicker.findViewById(dayId).setVisibility(View.VISIBLE);
                    datePicker.findViewById(monthId).setVisibility(View.VISIBLE);

                }
            } catch (Exception e) {
                Log.e(TAG, e.getMessage());
            }
        }
    }

    /**
     * Locks on the sheet, then expands it. The peek height is set to the full display height, so
     * the collapsed state still shows the whole sheet. The peek height is skipped when the
     * fragment has no activity, and errors are logged.
     */
    public static void expandSheet(DeadlineSheet sender, BottomSheetDialog dialog) {
        synchronized (sender) {
            FrameLayout bottomSheet = (FrameLayout) dialog.findViewById(R.id.design_bottom_sheet);

            // Expand sheet
            if (bottomSheet != null) {
                BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
                try {
                    Context context = sender.getActivity();
                    if (context != null) {
                        BottomSheetBehavior.from(bottomSheet).setPeekHeight(context.getResources().getDisplayMetrics().heightPixels);
                    }
                } catch (Exception ex) {
                    Log.e(TAG, ex.getMessage());
                }
            }
        }
    }

}
