/*
 * Drives the coupon list's type and vehicle filters through their bottom sheets and reads back
 * both the adapter count and the laid-out rows. filter() opens a sheet from its button, selects a
 * spinner position and confirms, and shown() reads one text view of a visible row. All six seeded
 * coupons are shown until a filter is applied. Clearing a filter, by its X view or by the first
 * spinner entry, brings the full list back.
 */
package it.galterel.yap.renrazo;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class CouponActivityTest {

    /**
     * A field initializer runs for every test method, because JUnit creates a new test instance
     * per method, so each test starts from an unfiltered screen with six coupons.
     */
    private final CouponActivity coupons = Robolectric.buildActivity(CouponActivity.class,
            new Intent(Backend.context(), CouponActivity.class)).setup().get();

    /** Opens a filter's sheet, picks the option at the spinner position and confirms. */
    private void filter(View button, int position) {
        button.performClick();
        // The sheet is shown through posted work, so the looper must run before its dialog window
        // can be read.
        ShadowLooper.idleMainLooper();
        View sheet = coupons.filterDialog.getDialog().getWindow().getDecorView();
        ((Spinner) sheet.findViewById(R.id.filterValueSpinner)).setSelection(position);
        // Lets the spinner's selection callback run before the confirm button reads the chosen
        // value.
        ShadowLooper.idleMainLooper();
        sheet.findViewById(R.id.filterButton).performClick();
        ShadowLooper.idleMainLooper();
    }

    private String shown(int row, int viewId) {
        RecyclerView list = coupons.findViewById(R.id.couponRecyclerView);
        // findViewByPosition returns null for a row that is not laid out, so callers only read
        // rows that are on screen, here row 0.
        return ((TextView) list.getLayoutManager().findViewByPosition(row).findViewById(viewId)).getText().toString();
    }

    @Test
    public void aFilterShowsOnlyTheMatchingCouponsAndClearingItShowsAll() {
        assertEquals(6, coupons.couponAdapter.getItemCount());

        // Position 3 of the type spinner leaves one coupon, and the button label becomes the
        // chosen value "3".
        filter(coupons.typeFilterButton, 3);
        assertEquals(1, coupons.couponAdapter.getItemCount());
        assertEquals("3", coupons.typeFilterButton.getText().toString());
        assertEquals("Fiat Panda3", shown(0, R.id.brandAndModelTextView));
        assertEquals(View.VISIBLE, coupons.clearTypeFilterView.getVisibility());

        coupons.clearTypeFilterView.performClick();
        assertEquals(6, coupons.couponAdapter.getItemCount());
        assertEquals(View.INVISIBLE, coupons.clearTypeFilterView.getVisibility());
    }

    @Test
    public void theVehicleFilterKeepsThatVehiclesCouponWithEachValueInItsOwnView() {
        // Position 5 of the vehicle spinner leaves that vehicle's single coupon; its amount,
        // title, model and plate are each checked in a separate view of the row.
        filter(coupons.vehicleFilterButton, 5);
        assertEquals(1, coupons.couponAdapter.getItemCount());
        assertEquals("Fiat Panda5", coupons.vehicleFilterButton.getText().toString());
        assertEquals("26.00 €", shown(0, R.id.amountTextView));
        assertEquals("Cambio olio e filtro", shown(0, R.id.couponeTitleTextView));
        assertEquals("Fiat Panda5", shown(0, R.id.brandAndModelTextView));
        assertEquals("EK374LP", shown(0, R.id.plateTextView));

        // "Nessun filtro" clears it as the X does
        filter(coupons.vehicleFilterButton, 0);
        assertEquals(6, coupons.couponAdapter.getItemCount());
        assertEquals(Backend.context().getString(R.string.coupon_vehicle_filter_button_text), coupons.vehicleFilterButton.getText().toString());
    }
}
