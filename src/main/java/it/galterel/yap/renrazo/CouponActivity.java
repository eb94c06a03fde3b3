/*
 * Lists coupons in a RecyclerView through a Groupie GroupAdapter and lets the user narrow them by
 * coupon type or by vehicle. refreshCoupons rebuilds everything each time it runs. It creates the
 * six items from filterIds, regenerates both label tables offered in the filter sheet, and removes
 * the items that do not match the active filter ids. Both filter buttons share one
 * CouponFilterSheet: each loads it with its own title and labels and records in activeFilter which
 * one opened it. The clear links reset a filter to -1 and then refresh the list.
 */
package it.galterel.yap.renrazo;

import android.graphics.Color;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.xwray.groupie.GroupAdapter;

import app.renrazo.ui.HamburgerMenuActivity;
import app.ui.items.CouponItem;
import app.ui.sheet.CouponFilterSheet;
import app.date.DateUtils;

import java.util.ArrayList;
import java.util.Iterator;

import org.joda.time.DateTime;

public class CouponActivity extends HamburgerMenuActivity implements CouponFilterSheet.CouponFilterListener {

    public static final String TAG = CouponActivity.class.getName();

    public GroupAdapter couponAdapter;
    public CouponFilterSheet filterDialog;
    /**
     * A value of -1 means no filter is applied for that category.
     */
    public int typeFilterId = -1, vehicleFilterId = -1;
    /**
     * Records which button last opened the shared sheet, so a later selection can be applied to
     * the right filter.
     */
    public FilterType activeFilter = FilterType.NONE;
    public TextView clearTypeFilterView, clearVehicleFilterView;
    public Button typeFilterButton, vehicleFilterButton;
    /**
     * Ids of the generated coupons; each id is also the key of that coupon's entries in both label
     * tables.
     */
    public int[] filterIds = {1, 2, 3, 4, 5, 6};
    /**
     * Label tables keyed by id, with key 0 reserved for the no-filter option; both are rebuilt on
     * every refresh.
     */
    public SparseArray<String> typeFilterLabels = new SparseArray<>();
    public SparseArray<String> vehicleFilterLabels = new SparseArray<>();

    public enum FilterType {
        NONE,
        COUPON,
        VEHICLE
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LinearLayout bodyLayout = findViewById(R.id.bodyLayout);
        bodyLayout.addView(getLayoutInflater().inflate(R.layout.activity_coupon, null),
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1f));

        String couponToolbarTitle = getResources().getString(R.string.coupon_toolbar_title);
        toolbar.setTitle(couponToolbarTitle);

        RecyclerView recyclerView = findViewById(R.id.couponRecyclerView);

        int orientation = LinearLayoutManager.VERTICAL;
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, orientation);

        recyclerView.addItemDecoration(dividerItemDecoration);

        couponAdapter = new GroupAdapter<>();
        // Runs before the RecyclerView gets the adapter; the adapter already exists, so the guard
        // in refreshCoupons passes.
        refreshCoupons();

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, orientation, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(couponAdapter);

        filterDialog = new CouponFilterSheet();

        typeFilterButton = findViewById(R.id.typeFilterButton);
        vehicleFilterButton = findViewById(R.id.vehicleFilterButton);

        typeFilterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The shared sheet is refilled on each tap because both buttons use the same
                // instance.
                filterDialog.title = getString(R.string.coupon_type_filter_button_text);
                filterDialog.options = typeFilterLabels;
                filterDialog.listener = CouponActivity.this;
                filterDialog.show(getSupportFragmentManager(), filterDialog.getTag());
                // DialogFragment.show only schedules the sheet, so setting activeFilter just after
                // it still happens before the user can pick anything.
                activeFilter = FilterType.COUPON;
            }
        });

        vehicleFilterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                filterDialog.title = getString(R.string.coupon_vehicle_filter_button_text);
                filterDialog.options = vehicleFilterLabels;
                filterDialog.listener = CouponActivity.this;
                filterDialog.show(getSupportFragmentManager(), filterDialog.getTag());
                activeFilter = FilterType.VEHICLE;
            }
        });

        clearTypeFilterView = findViewById(R.id.clearTypeFilterTextView);

        clearVehicleFilterView = findViewById(R.id.clearVehicleFilterTextView);
        // The clear links start hidden because no filter is active yet.
        clearVehicleFilterView.setVisibility(View.INVISIBLE);

        clearVehicleFilterView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearVehicleFilter();
                refreshCoupons();
            }
        });

        clearTypeFilterView.setVisibility(View.INVISIBLE);
        clearTypeFilterView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearTypeFilter();
                refreshCoupons();
            }
        });
    }

    /**
     * Returns the vehicle filter to its initial state; callers then call refreshCoupons to reload
     * the list.
     */
    public final void clearVehicleFilter() {
        clearVehicleFilterView.setVisibility(View.INVISIBLE);

        vehicleFilterId = -1;

        vehicleFilterButton.setText(getString(R.string.coupon_vehicle_filter_button_text));
        vehicleFilterButton.setBackgroundColor(Color.WHITE);
    }

    /**
     * The same reset for the type filter: the id goes back to -1, the label and the white
     * background are restored, and the clear link is hidden.
     */
    public final void clearTypeFilter() {
        clearTypeFilterView.setVisibility(View.INVISIBLE);

        typeFilterId = -1;

        typeFilterButton.setText(getString(R.string.coupon_type_filter_button_text));
        typeFilterButton.setBackgroundColor(Color.WHITE);
    }

    public final void refreshCoupons() {
        // Does nothing until couponAdapter has been created in onCreate.
        if (couponAdapter != null) {
            couponAdapter.clear();
            typeFilterLabels.clear();
            // Key 0 is always the no-filter entry; real ids start at 1, so they never collide with
            // it.
            typeFilterLabels.append(0, getString(R.string.coupon_no_filter));
            vehicleFilterLabels.clear();
            vehicleFilterLabels.append(0, getString(R.string.coupon_no_filter));

            ArrayList<CouponItem> couponList = new ArrayList<>();
            for (int position : filterIds) {

                // The issue date and the deadline are both set to the current time.
                DateTime date = new DateTime();
                DateTime deadline = new DateTime();

                String vehicle = "Fiat Panda" + position;
                // Each label is stored under the coupon's id; for example, id 3 gets the type
                // label "3".
                vehicleFilterLabels.append(position, vehicle);
                typeFilterLabels.append(position, "" + position);

                CouponItem item = new CouponItem(
                        "Cambio olio e filtro",
                        "EK374LP",
                        vehicle,
                        DateUtils.formatDate(date),
                        DateUtils.formatDate(deadline),
                        26.00,
                        position
                );
                couponList.add(item);
            }

            // Example: a typeFilterId of 3 keeps only the item built with position 3. Removal goes
            // through the iterator so the list can shrink while it is being walked.
            if (typeFilterId != -1) {
                Iterator<CouponItem> iterator = couponList.iterator();
                while (iterator.hasNext()) {
                    CouponItem item = iterator.next();
                    if (item.position != typeFilterId) {
                        iterator.remove();
                    }
                }
            }

            if (vehicleFilterId != -1) {
                Iterator<CouponItem> iterator = couponList.iterator();
                while (iterator.hasNext()) {
                    CouponItem item = iterator.next();
                    if (!item.couponDate.equals(vehicleFilterLabels.get(vehicleFilterId))) {
                        iterator.remove();
                    }
                }
            }

            for (CouponItem item : couponList) {
                couponAdapter.add(item);
            }

            // Items are added one by one, then a single change notification redraws the list.
            couponAdapter.notifyDataSetChanged();
        }
    }
}
