/*
 * Exercises the deadlines screen of a signed-in paid user, starting from three seeded vehicle
 * deadlines and a licence deadline shown in the header. Each test reaches home through the Backend
 * rule, builds the activity and waits for its rows. Helpers then add deadlines through the sheet
 * (a vehicle picked in vehicle management comes back as an activity result), swipe rows to uncover
 * their Modifica and Elimina buttons, and confirm dialogs. Rows are read as "plate date - type
 * state" strings, so checks cover sorting and the state shown. Changes are also checked against
 * the server's stored data.
 */
package it.galterel.yap.renrazo;

import static it.galterel.yap.renrazo.Backend.day;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.application.AppComponent;
import app.renrazo.ui.AppUtils;
import app.ui.dialog.LegendDialogFragment;
import app.ui.sheet.DeadlineSheet;
import io.swagger.client.model.ScadenzeAppByVeicoloApiModel;
import io.swagger.client.model.TipoScadenzaAppForExport;
import io.swagger.client.model.VeicoloForExport;

/**
 * DeadlinesActivity as the home tile opens it, for Mario (seed: licence in 400 days; AB123CD
 * Revisione in 20 days and Assicurazione 5 days ago; EF45678 Bollo in 120 days).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class DeadlinesActivityTest {
    /**
     * JUnit only applies a rule held in a public field, and the tests read backend.server to check
     * what was stored.
     */
    @Rule public Backend backend = new Backend();

    /**
     * Kept so returnVehicle can take the activity through pause, stop, restart and resume around a
     * returned result.
     */
    private ActivityController<DeadlinesActivity> controller;
    private DeadlinesActivity activity;

    /** A paid user with a session goes through the start-up, which stores the profile, to home. */
    @Before
    public void signedIn() {
        Backend.online();
        Backend.reachHome(backend, Backend.MARIO, Backend.MARIO_TOKEN);
        controller = Robolectric.buildActivity(DeadlinesActivity.class, new Intent(Backend.context(), DeadlinesActivity.class)).setup();
        activity = controller.get();
        // Only the three vehicle deadlines become rows; the licence deadline appears in the header
        // instead.
        awaitRows(3);
    }

    /**
     * Moves the paused main looper forward by virtual time, running posted and delayed tasks that
     * fall due, such as layout and animations.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private RecyclerView list() {
        return activity.findViewById(R.id.deadlinesRecycleView);
    }

    /** Each shown row as "plate date - type state". */
    private List<String> rows() {
        // getChildCount counts only attached rows; the tall screen in @Config leaves room for
        // every row, and the idle lets pending layout finish first.
        idle(50);
        RecyclerView list = list();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            rows.add(((TextView) row.findViewById(R.id.plateTextView)).getText() + " "
                    + ((TextView) row.findViewById(R.id.deadlineDateAndDescriptionTextView)).getText() + " "
                    + row.findViewById(R.id.deadlineStatusImageView).getTooltipText());
        }
        return rows;
    }

    private void awaitRows(int count) {
        Backend.await(() -> activity.deadlinesAdapter.getItemCount() == count);
        // Checking the laid-out rows as well as the adapter count catches a list that changed
        // without being drawn again.
        assertEquals(count, rows().size());
    }

    private DeadlineSheet sheet() {
        idle(50);
        // Returns the first DeadlineSheet among the activity's fragments and fails the test with
        // an AssertionError when no sheet is open.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DeadlineSheet) {
                return (DeadlineSheet) fragment;
            }
        }
        throw new AssertionError("no deadline sheet");
    }

    private void fillSheetTypeOnly(String type) {
        Spinner types = sheet().getView().findViewById(R.id.filterValueSpinner);
        // There is no break, so when descriptions repeat the last match is selected; an unknown
        // type leaves the selection as it was.
        for (int i = 0; i < types.getCount(); i++) {
            if (type.equals(((TipoScadenzaAppForExport) types.getItemAtPosition(i)).getDescrizione())) {
                types.setSelection(i);
            }
        }
        idle(50);
    }

    /** Chooses a type in the sheet's spinner and a day in its picker, then confirms. */
    private void fillSheet(String type, DateTime date) {
        View sheet = sheet().getView();
        if (type != null) {
            fillSheetTypeOnly(type);
        }
        if (date != null) {
            DatePicker picker = sheet.findViewById(R.id.deadlineDatePicker);
            // Joda months run 1 to 12 while DatePicker takes 0 to 11, so a March date is passed as
            // 2.
            picker.updateDate(date.getYear(), date.getMonthOfYear() - 1, date.getDayOfMonth());
        }
        // Confirms even when both arguments are null, which submits the sheet with whatever it was
        // opened with.
        sheet.findViewById(R.id.confirmButton).performClick();
    }

    /** Vehicle management, started by "+", hands back the vehicle while this screen is stopped. */
    private void returnVehicle(Intent picker, String vehicleKey) {
        VeicoloForExport vehicle = AppUtils.findVehicleByKey(activity, vehicleKey);
        // The result is delivered while the activity is stopped, as happens when returning from
        // another screen, and only then is it restarted and resumed.
        controller.pause().stop();
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putExtra(activity.getString(R.string.bundle_extra_selected_vechicle), vehicle));
        controller.restart().resume();
    }

    private static void confirm() {
        idle(50);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void aDeadlineAddedThroughTheSheetIsListedWithItsStateAndSortedByTheChosenTab() {
        assertEquals("Mario Rossi", ((TextView) activity.findViewById(R.id.userDescriptionTextView)).getText().toString());
        assertEquals(day(400), ((TextView) activity.findViewById(R.id.drivingLicenseDeadlineTextView)).getText().toString());

        // two vehicles: "+" asks for one in vehicle management, which returns it
        activity.findViewById(R.id.deadlinesAddDeadlineImageView).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals(GestioneVeicoliActivity.class.getName(), picker.getComponent().getClassName());
        // VK-1002 is looked up among the stored vehicles by key and handed back as the selected
        // vehicle extra.
        returnVehicle(picker, "VK-1002");

        Spinner types = sheet().getView().findViewById(R.id.filterValueSpinner);
        assertEquals(4, types.getCount()); // neither the licence nor the scooter's Bollo
        // Revisione ends on a month: the picker hides the day
        fillSheetTypeOnly("Revisione");
        // Looks up the platform's own id for the DatePicker's inner day field, since the app
        // layout defines no id for it.
        View dayField = sheet().getView().findViewById(Resources.getSystem().getIdentifier("day", "id", "android"));
        assertEquals(View.GONE, dayField.getVisibility());
        // Ten days ahead in UTC, which the list shows as day(10).
        fillSheet("Tagliando", new DateTime(DateTimeZone.UTC).plusDays(10));
        awaitRows(4);

        // The first tab orders rows by date: -5, 10, 20 and 120 days.
        assertEquals(List.of("AB123CD " + day(-5) + " - Assicurazione Scaduta",
                "EF45678 " + day(10) + " - Tagliando In scadenza",
                "AB123CD " + day(20) + " - Revisione In scadenza",
                "EF45678 " + day(120) + " - Bollo In regola"), rows());
        TabLayout tabs = activity.findViewById(R.id.deadlinesFilterTabBarLayout);
        // The second tab groups rows by plate, AB123CD before EF45678, and orders each group by
        // date.
        tabs.getTabAt(1).select();
        assertEquals(List.of("AB123CD " + day(-5) + " - Assicurazione Scaduta",
                "AB123CD " + day(20) + " - Revisione In scadenza",
                "EF45678 " + day(10) + " - Tagliando In scadenza",
                "EF45678 " + day(120) + " - Bollo In regola"), rows());
        // The third tab orders rows by type name: Assicurazione, Bollo, Revisione, Tagliando.
        tabs.getTabAt(2).select();
        assertEquals(List.of("AB123CD " + day(-5) + " - Assicurazione Scaduta",
                "EF45678 " + day(120) + " - Bollo In regola",
                "AB123CD " + day(20) + " - Revisione In scadenza",
                "EF45678 " + day(10) + " - Tagliando In scadenza"), rows());
    }

    @Test
    public void aMonthlyTypeChosenAfterAYearlyOneShowsTheMonthAgain() {
        activity.findViewById(R.id.deadlinesAddDeadlineImageView).performClick();
        returnVehicle(shadowOf(activity).getNextStartedActivity(), "VK-1002");
        // Tagliando ending on a year, as the configuration may say of a type (the seed names none)
        sheet().deadlineTypes.get(5).idDataFineScadenza = 3;
        fillSheetTypeOnly("Tagliando");
        View monthField = sheet().getView().findViewById(Resources.getSystem().getIdentifier("month", "id", "android"));
        assertEquals(View.GONE, monthField.getVisibility());
        fillSheetTypeOnly("Revisione");
        // The same month view is reused, so this shows the field made visible again after
        // switching types, not a newly created one.
        assertEquals(View.VISIBLE, monthField.getVisibility());
    }

    /** Drags the row left across most of the list, as a finger does, in window coordinates. */
    private void swipe(int position) {
        // With a row 1000 px wide, the finger goes down at x 850, moves left 70 px per step to 150
        // and lifts there, 16 ms apart, roughly one frame each.
        RecyclerView list = list();
        View row = list.getLayoutManager().findViewByPosition(position);
        int[] at = new int[2];
        row.getLocationInWindow(at);
        float y = at[1] + row.getHeight() / 2f;
        float x = at[0] + row.getWidth() * 0.85f;
        long down = SystemClock.uptimeMillis();
        touch(down, MotionEvent.ACTION_DOWN, x, y);
        for (int step = 1; step <= 10; step++) {
            idle(16);
            touch(down, MotionEvent.ACTION_MOVE, x - step * row.getWidth() * 0.07f, y);
            // Drawing after each move runs the list's drawing code while the row is dragged, as a
            // real screen would.
            draw();
        }
        touch(down, MotionEvent.ACTION_UP, x - row.getWidth() * 0.7f, y);
        // A long idle lets the row finish settling into its swiped position before a button is
        // tapped.
        idle(1000);
        draw();
    }

    private void draw() {
        RecyclerView list = list();
        // Draws into an offscreen bitmap the size of the list; only the drawing pass matters, and
        // the bitmap is discarded.
        list.draw(new Canvas(Bitmap.createBitmap(list.getWidth(), list.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    /** Taps the swiped row's underlay button: Elimina is the rightmost, Modifica the next. */
    private void tapButton(int position, int fromRight) {
        RecyclerView list = list();
        View row = list.getLayoutManager().findViewByPosition(position);
        int[] at = new int[2];
        list.getLocationInWindow(at);
        // Each underlay button is 80 dp wide, so the tap lands in the middle of button fromRight
        // counted from the right edge: on a 360 px list at density 1, fromRight 0 gives x 320
        // (Elimina) and 1 gives 240 (Modifica).
        float buttonWidth = 80 * activity.getResources().getDisplayMetrics().density;
        float x = at[0] + list.getWidth() - buttonWidth * (fromRight + 0.5f);
        // row.getTop() is relative to the list, so the list's window offset is added to reach
        // window coordinates.
        float y = at[1] + row.getTop() + row.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        touch(down, MotionEvent.ACTION_DOWN, x, y);
        // Down and up come 30 ms apart at the same point, so the gesture is a tap, not a drag.
        idle(30);
        touch(down, MotionEvent.ACTION_UP, x, y);
        idle(500);
    }

    private void touch(long down, int action, float x, float y) {
        // Every event of one gesture shares the down time, which ties the moves and the lift to
        // the same touch stream.
        MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
        activity.dispatchTouchEvent(event);
        // The event is returned to the platform pool once dispatched and is not used again.
        event.recycle();
    }

    @Test
    public void deletingADeadlineBySwipeRemovesItOnTheServer() throws Exception {
        swipe(0);
        // Row 0 is the overdue Assicurazione; fromRight 0 taps Elimina, which asks for
        // confirmation first.
        tapButton(0, 0);
        assertEquals(activity.getString(R.string.deadlines_deletedialog_text), Backend.dialogMessage());
        confirm();
        awaitRows(2);

        List<Integer> types = new ArrayList<>();
        // Reads deadlines straight from the server through the app's service provider with Mario's
        // token, so the check doesn't depend on what the screen shows.
        for (ScadenzeAppByVeicoloApiModel vehicle : ((AppComponent) RenraZoApplication.component).serviceProvider.get()
                .getDeadlines(Backend.MARIO_TOKEN).getScadenze()) {
            vehicle.getDatiScadenze().forEach(deadline -> types.add(deadline.getTipoScadenza()));
        }
        assertEquals(List.of(1, 3), types);
        assertEquals(List.of("AB123CD " + day(20) + " - Revisione In scadenza",
                "EF45678 " + day(120) + " - Bollo In regola"), rows());
    }

    @Test
    public void editingADeadlineKeepsItsDate() {
        swipe(1);
        // Row 1 is the Revisione; fromRight 1 taps Modifica, and the sheet then offers only one
        // type.
        tapButton(1, 1);
        Spinner types = sheet().getView().findViewById(R.id.filterValueSpinner);
        assertEquals(1, types.getCount());
        // The old row object is kept so the wait below compares references and ends once the list
        // holds a new object after saving.
        Object before = activity.deadlines.get(0);
        // Confirming with no changes must keep the deadline's date, which the rows below show
        // still at day(20).
        fillSheet(null, null);
        Backend.await(() -> activity.deadlines.get(0) != before);
        assertEquals(List.of("AB123CD " + day(-5) + " - Assicurazione Scaduta",
                "AB123CD " + day(20) + " - Revisione In scadenza",
                "EF45678 " + day(120) + " - Bollo In regola"), rows());
    }

    @Test
    public void theLicenceDeadlineIsEditedDeletedAndAddedFromTheHeader() {
        TextView licence = activity.findViewById(R.id.drivingLicenseDeadlineTextView);
        // The same reference check is used for the header's deadline, which is replaced after
        // saving.
        Object before = activity.selectedDeadline;
        activity.findViewById(R.id.editLicenseDeadlineIconImageView).performClick();
        fillSheet(null, new DateTime(DateTimeZone.UTC).plusDays(500));
        Backend.await(() -> activity.selectedDeadline != before);
        assertEquals(day(500), licence.getText().toString());

        activity.findViewById(R.id.deleteLicenseDeadlineIconImageView).performClick();
        confirm();
        // Deleting the licence hides its header block and shows the add icon in its place.
        Backend.await(() -> !activity.findViewById(R.id.drivingLicenseConstraintLayout).isShown());
        View add = activity.findViewById(R.id.addLicenseDeadlineIconImageView);
        assertTrue(add.isShown());

        add.performClick();
        Spinner types = sheet().getView().findViewById(R.id.filterValueSpinner);
        // The licence sheet lists Patente as its first type.
        assertEquals("Patente", ((TipoScadenzaAppForExport) types.getItemAtPosition(0)).getDescrizione());
        fillSheet(null, new DateTime(DateTimeZone.UTC).plusDays(900));
        Backend.await(() -> licence.isShown());
        assertEquals(day(900), licence.getText().toString());
        assertFalse(add.isShown());
    }

    @Test
    public void aLicenceAddedAfterADismissedVehicleSheetHasNoVehicle() {
        activity.findViewById(R.id.deleteLicenseDeadlineIconImageView).performClick();
        confirm();
        View add = activity.findViewById(R.id.addLicenseDeadlineIconImageView);
        Backend.await(add::isShown);
        activity.findViewById(R.id.deadlinesAddDeadlineImageView).performClick();
        returnVehicle(shadowOf(activity).getNextStartedActivity(), "VK-1002");
        // The vehicle sheet is closed without confirming, so the vehicle returned before it must
        // not end up on the licence added next.
        sheet().dismiss();

        add.performClick();
        fillSheet(null, new DateTime(DateTimeZone.UTC).plusDays(900));
        Backend.await(() -> !add.isShown());
        assertEquals(day(900), ((TextView) activity.findViewById(R.id.drivingLicenseDeadlineTextView)).getText().toString());
        // Checked against the server's stored items: the new deadline has that type number and a
        // JSON null vehicle key.
        assertTrue(backend.server.items("deadlines", Backend.MARIO).stream().anyMatch(deadline ->
                deadline.get("tipoScadenza").getAsInt() == 2 && deadline.get("veicoloKey").isJsonNull()));
    }

    @Test
    public void theLegendOpensFromTheMenu() {
        shadowOf(activity).clickMenuItem(R.id.action_deadline_legend);
        idle(50);
        DialogFragment legend = (DialogFragment) activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof LegendDialogFragment).findFirst().get();
        assertTrue(legend.getDialog().isShowing());
        List<String> texts = new ArrayList<>();
        collectTexts(legend.getDialog().getWindow().getDecorView(), texts);
        // The collected texts are passed as the failure message, so a failing run lists what the
        // legend showed.
        assertTrue(texts.toString(), texts.containsAll(List.of("In regola", "In scadenza", "Scaduta")));
    }

    /**
     * Depth-first walk of the view tree; a TextView, buttons included, is a leaf, and only
     * ViewGroups are opened.
     */
    private static void collectTexts(View view, List<String> texts) {
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collectTexts(((android.view.ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
