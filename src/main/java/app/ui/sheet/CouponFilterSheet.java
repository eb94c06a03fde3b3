/*
 * Shows a bottom sheet for picking one value from a key-to-label SparseArray and applies it to the
 * CouponActivity set as listener. Callers set title, options and listener before the view is
 * created. onCreateView fills a spinner from options and records the chosen key and label in
 * selectedKey and selectedValue. The filter button writes the key into the activity's type or
 * vehicle filter, depending on the activity's active filter. It then refreshes the coupons and
 * dismisses the sheet. Key 0 clears the matching filter instead of setting it.
 */
package app.ui.sheet;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import it.galterel.yap.renrazo.CouponActivity;
import it.galterel.yap.renrazo.R;

public class CouponFilterSheet extends BottomSheetDialogFragment {

    public CharSequence title = null;
    public CouponFilterListener listener = null;
    /**
     * Keys are the filter ids handed to the activity, and labels are listed in ascending key order
     * because SparseArray keeps its keys sorted.
     */
    public SparseArray<String> options = null;
    /**
     * Stays 0 until the spinner reports a selection, and the filter button treats 0 as clearing
     * the filter.
     */
    public int selectedKey = 0;
    public String selectedValue = null;


    public interface CouponFilterListener {
    }

    public CouponFilterSheet() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bottomsheet_coupon_filter_dialog_modal, null);

        TextView titleTextView = (TextView) view.findViewById(R.id.titleTextView);
        titleTextView.setText(title);
        Spinner filterValueSpinnerView = (Spinner) view.findViewById(R.id.filterValueSpinner);

        Context context = getContext();
        // Without a context or options the spinner stays empty and selectedKey keeps its current
        // value.
        if (context != null && options != null){

            ArrayAdapter<String> adapter = new ArrayAdapter(context, android.R.layout.simple_dropdown_item_1line);
            // Adapter positions equal SparseArray indexes, which lets onItemSelected map a position
            // back with keyAt.
            for (int i = 0; i < options.size(); i++) {
                adapter.add(options.get(options.keyAt(i)));
            }
            filterValueSpinnerView.setAdapter(adapter);
            filterValueSpinnerView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                    // Example: options {3:"A", 7:"B"}, position 1 gives key 7 and label "B".
                    selectedKey = options.keyAt(position);
                    selectedValue = options.get(selectedKey);
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
        }

        AppCompatButton filterButton = (AppCompatButton) view.findViewById(R.id.filterButton);

        filterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    int selectedId = selectedKey;
                    // The listener must be a CouponActivity, since it is cast here.
                    CouponActivity activity = (CouponActivity) listener;
                    // The activity's current filter type tells which of its two filters receives the selection
                    int ordinal = activity.activeFilter.ordinal();
                    // Ordinal 1 targets the type filter and 2 the vehicle filter. Any other
                    // ordinal changes nothing and triggers no refresh, but the sheet still
                    // dismisses. Ordinals follow the declaration order of the activeFilter enum's
                    // constants.
                    if (ordinal != 1) {
                        if (ordinal == 2) {
                            // The button label comes from the activity's vehicleFilterLabels for
                            // the id, not from selectedValue.
                            if (selectedId != 0) {
                                activity.clearVehicleFilterView.setVisibility(View.VISIBLE);
                                activity.vehicleFilterId = selectedId;
                                activity.vehicleFilterButton.setText(activity.vehicleFilterLabels.get(selectedId));
                                activity.vehicleFilterButton.setBackgroundColor(Color.GRAY);
                            } else {
                                activity.clearVehicleFilter();
                            }
                            activity.refreshCoupons();
                        }
                    } else {
                        if (selectedId != 0) {
                            activity.clearTypeFilterView.setVisibility(View.VISIBLE);
                            activity.typeFilterId = selectedId;
                            // As with vehicles, the label is looked up in typeFilterLabels by id.
                            activity.typeFilterButton.setText(activity.typeFilterLabels.get(selectedId));
                            activity.typeFilterButton.setBackgroundColor(Color.GRAY);
                        } else {
                            activity.clearTypeFilter();
                        }
                        activity.refreshCoupons();
                    }
                }
                // Dismisses even when no listener is set.
                dismiss();
            }
        });



        return view;
    }

}
