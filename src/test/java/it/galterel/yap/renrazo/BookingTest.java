/*
 * Robolectric tests of the car-service booking flow. It covers the hub's three service rows, the
 * vehicle picker, the paged list of free slots, and a booking's summary with confirm, modify and
 * delete. It also covers the search sheet for a service with no workshop, by position or by postal
 * code. Each test builds the activity chain by hand: it takes the intent one screen started
 * through Backend.next and builds the next screen from it. It checks both the views and the
 * bookings the stub server stored. @Before puts every test online, paid and signed in as
 * Backend.MARIO; a few tests then sign in as another account.
 */
package it.galterel.yap.renrazo;

import static it.galterel.yap.renrazo.Backend.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.xwray.groupie.Item;

import org.joda.time.DateTimeZone;
import org.joda.time.format.ISODateTimeFormat;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.List;

import app.renrazo.ui.AppUtils;
import app.ui.items.SlotItem;

@RunWith(RobolectricTestRunner.class)
public class BookingTest {
    @Rule public Backend backend = new Backend();

    /**
     * The application context, used to resolve the string resources the assertions compare
     * against.
     */
    private final Context context = Backend.context();

    @Before
    public void signedIn() {
        // Without this the app reads the default network as offline.
        Backend.online();
        backend.server.setPaid(Backend.MARIO, true);
        Backend.signIn(Backend.MARIO_TOKEN);
    }

    /** The booking hub as the home's tile opens it, once its service rows are shown. */
    private MeccanicoActivity hub() {
        MeccanicoActivity hub = Robolectric.buildActivity(MeccanicoActivity.class).setup().get();
        ListView rows = hub.findViewById(R.id.serviceListView);
        // The hub always shows three service rows. Waiting for all three children means later taps
        // by row index find laid-out views.
        Backend.await(() -> rows.getAdapter() != null && rows.getChildCount() == 3);
        return hub;
    }

    /** Taps the service row, picks the vehicle in the picker it opens, and hands the choice back. */
    private void choose(MeccanicoActivity hub, int row, String plate) {
        ListView rows = hub.findViewById(R.id.serviceListView);
        rows.getChildAt(row).performClick();
        // Starting for a result is recorded in both the plain and the for-result queues. The plain
        // record is dropped here so the next(hub) that follows returns what the hub starts after
        // the pick, not the picker.
        shadowOf(hub).getNextStartedActivity();
        ShadowActivity.IntentForResult forPicker = shadowOf(hub).getNextStartedActivityForResult();
        GestioneVeicoliActivity picker = Robolectric.buildActivity(GestioneVeicoliActivity.class, forPicker.intent).setup().get();
        RecyclerView vehicles = picker.findViewById(R.id.veicoliRecyclerView);
        // isFinishing ends the wait early if the picker closes itself instead of listing vehicles.
        Backend.await(() -> vehicles.getChildCount() > 0 || picker.isFinishing());
        // Only laid-out rows are checked. If no plate matches, nothing is clicked and the picker's
        // current result is handed back as it is.
        for (int i = 0; i < vehicles.getChildCount(); i++) {
            View item = vehicles.getChildAt(i);
            if (plate.equals(((TextView) item.findViewById(R.id.vehiclePlateTextView)).getText().toString())) {
                item.performClick();
            }
        }
        // The hub receives the picker's result code and data for the original request intent, as
        // it would when the picker closes.
        shadowOf(hub).receiveResult(forPicker.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    private static SelezionaSlotActivity2 slots(Intent intent) {
        assertEquals(SelezionaSlotActivity2.class.getName(), intent.getComponent().getClassName());
        SelezionaSlotActivity2 slots = Robolectric.buildActivity(SelezionaSlotActivity2.class, intent).setup().get();
        // The activity fills its adapter asynchronously; an empty adapter would make shownSlots
        // return nothing.
        Backend.await(() -> slots.adapter.getItemCount() > 0);
        return slots;
    }

    /** The free revision slots the hub leads to for the vehicle. */
    private SelezionaSlotActivity2 revisionSlots(String plate) {
        MeccanicoActivity hub = hub();
        choose(hub, 0, plate);
        return slots(next(hub));
    }

    private static List<SlotItem> shownSlots(SelezionaSlotActivity2 slots) {
        List<SlotItem> shown = new ArrayList<>();
        // Items that are not SlotItem are skipped. Adapter order is kept, so get(0) is the first
        // slot offered.
        for (int i = 0; i < slots.adapter.getItemCount(); i++) {
            Item item = slots.adapter.getItem(i);
            if (item instanceof SlotItem) {
                shown.add((SlotItem) item);
            }
        }
        return shown;
    }

    @Test
    public void theHubCountsBookingsAndDisablesTheServicesWithoutAWorkshop() {
        ListView rows = hub().findViewById(R.id.serviceListView);
        // Row 0 has no booking, so its badge is hidden. Row 1 counts one booking. Row 2 is
        // disabled because the account has no workshop for that service.
        assertEquals(View.GONE, rows.getChildAt(0).findViewById(R.id.rowMechanicBadgeCount).getVisibility());
        assertEquals("1", text(rows.getChildAt(1), R.id.rowMechanicBadgeCount));
        assertTrue(rows.getChildAt(1).isEnabled());
        assertFalse(rows.getChildAt(2).isEnabled());
    }

    @Test
    public void aUserWithoutVehiclesIsAskedToAddOne() {
        // This replaces the MARIO token set in @Before; the hub then finds no vehicle and shows
        // the dialog instead of rows.
        Backend.signIn("tok-luca-verdi");
        backend.server.setPaid("luca.verdi@example.it", true);
        MeccanicoActivity hub = Robolectric.buildActivity(MeccanicoActivity.class).setup().get();
        assertEquals(context.getString(R.string.you_need_at_least_a_vehicle_to_make_an_appointment), Backend.awaitMessage());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(GestioneVeicoliActivity.class.getName(), next(hub).getComponent().getClassName());
    }

    @Test
    public void aVehicleWithNoBookingReachesTheFreeSlotsOfItsWorkshop() {
        SelezionaSlotActivity2 slots = revisionSlots("EF45678");
        assertEquals("Centro Revisioni Lombardo", slots.officina.getRagSoc());
        // It opens from 08:00 on weekdays; the slots start the day after today.
        LocalDate day = LocalDate.now(ZoneOffset.UTC).plusDays(1);
        while (day.getDayOfWeek() == DayOfWeek.SATURDAY || day.getDayOfWeek() == DayOfWeek.SUNDAY) {
            day = day.plusDays(1);
        }
        assertEquals(day + "T08:00:00.000Z", time(shownSlots(slots).get(0)));
    }

    @Test
    public void scrollingTheSlotsLoadsTheNextPage() {
        SelezionaSlotActivity2 slots = revisionSlots("EF45678");
        int shown = slots.adapter.getItemCount();
        // Scrolling 2000 pixels down should make the list ask for another page; the wait passes
        // once the item count grows.
        slots.recyclerView.scrollBy(0, 2000);
        Backend.await(() -> slots.adapter.getItemCount() > shown);
    }

    /** Taps a shown slot and opens the summary it leads to. */
    private static RiepilogoPrenotazione2Activity pick(SelezionaSlotActivity2 slots, SlotItem slot) {
        // The match is by identity with the SlotItem taken from the adapter, and only among
        // visible children, so the slot must be on screen.
        for (int i = 0; i < slots.recyclerView.getChildCount(); i++) {
            RecyclerView.ViewHolder holder = slots.recyclerView.getChildViewHolder(slots.recyclerView.getChildAt(i));
            if (slots.adapter.getItem(holder.getAdapterPosition()) == slot) {
                holder.itemView.performClick();
            }
        }
        return Robolectric.buildActivity(RiepilogoPrenotazione2Activity.class, next(slots)).setup().get();
    }

    /** Confirms on the summary and acknowledges the "to be confirmed by the workshop" message. */
    private static void confirm(RiepilogoPrenotazione2Activity summary) {
        summary.findViewById(R.id.appointmentSummaryConfirmButton).performClick();
        // The wait is for this exact message, so the progress dialog and any other dialog are
        // skipped.
        Backend.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()
                && Backend.dialogMessage().equals(summary.getString(R.string.appointment_insert_correctly_but_need_confirmation)));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(Home2Activity.class.getName(), next(summary).getComponent().getClassName());
    }

    private JsonObject booking(String vehicleKey, int service) {
        // This returns the first of the account's stored bookings whose vehicle key and contesto
        // both match, or null when none does.
        for (JsonObject booking : backend.server.items("bookings", Backend.MARIO)) {
            if (booking.get("veicoloKey").getAsString().equals(vehicleKey) && booking.get("contesto").getAsInt() == service) {
                return booking;
            }
        }
        return null;
    }

    private static String time(SlotItem slot) {
        // Formats the slot time as full ISO time in UTC, such as a date followed by
        // T08:00:00.000Z. This is the form the server stores in "ora" and the form the weekday
        // test builds.
        return slot.slot.getOra().toDateTime(DateTimeZone.UTC).toString(ISODateTimeFormat.dateTime());
    }

    @Test
    public void confirmingASlotCreatesTheBookingAndTheHubThenShowsIt() {
        SelezionaSlotActivity2 slots = revisionSlots("EF45678");
        SlotItem first = shownSlots(slots).get(0);
        confirm(pick(slots, first));

        // The revision for EF45678 was stored under vehicle key VK-1002 with contesto 1, at the
        // exact time of the slot tapped.
        assertEquals(time(first), booking("VK-1002", 1).get("ora").getAsString());
        // Now that a booking exists, the same row and plate lead the hub to the summary instead of
        // the slot list.
        RiepilogoPrenotazione2Activity shown = summary("EF45678", 0);
        assertEquals(shown.getString(R.string.appointment_waiting_confirmation), text(shown, R.id.appointmentStatusTextView));
        assertEquals(first.time.toString(), text(shown, R.id.hourTextView));
    }

    /** The hub's answer for a vehicle that has a booking for the service: that booking's summary. */
    private RiepilogoPrenotazione2Activity summary(String plate, int row) {
        MeccanicoActivity hub = hub();
        choose(hub, row, plate);
        Intent intent = next(hub);
        assertEquals(RiepilogoPrenotazione2Activity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(RiepilogoPrenotazione2Activity.class, intent).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void aTakenSlotIsNoLongerOffered() {
        SelezionaSlotActivity2 slots = revisionSlots("EF45678");
        SlotItem taken = shownSlots(slots).get(0);
        confirm(pick(slots, taken));
        // AB123CD's revision list comes from the same workshop, so the time just booked must be
        // missing from it.
        for (SlotItem offered : shownSlots(revisionSlots("AB123CD"))) {
            assertNotEquals(time(taken), time(offered));
        }
    }

    @Test
    public void aSlotTakenMeanwhileIsRefusedWithTheServersMessageOnTheSummary() {
        SelezionaSlotActivity2 slots = revisionSlots("EF45678");
        SlotItem first = shownSlots(slots).get(0);
        RiepilogoPrenotazione2Activity late = pick(slots, first);
        SelezionaSlotActivity2 other = revisionSlots("AB123CD");
        SlotItem same = shownSlots(other).get(0);
        // Both lists offer the same first time before either booking exists, which is the race
        // this test sets up.
        assertEquals(time(first), time(same));
        confirm(pick(other, same));

        // The first summary was opened before the other vehicle took the slot, so its confirm
        // reaches the server too late.
        late.findViewById(R.id.appointmentSummaryConfirmButton).performClick();
        AlertDialog refused = Backend.dialog();
        assertEquals("L'orario scelto non è più libero", Backend.message(refused));
        refused.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // After a refusal the summary stays open and starts nothing, and no booking is stored for
        // VK-1002.
        assertNull(shadowOf(late).getNextStartedActivity());
        assertNull(booking("VK-1002", 1));
    }

    @Test
    public void modifyingABookingMovesIt() {
        // Row 1 for AB123CD already has the booking that the hub badge counts.
        RiepilogoPrenotazione2Activity existing = summary("AB123CD", 1);
        existing.findViewById(R.id.appointmentSummaryModifyButton).performClick();
        AziendaActivity workshops = Robolectric.buildActivity(AziendaActivity.class, next(existing)).setup().get();
        ListView list = workshops.findViewById(R.id.aziendaListView);
        // Two workshops are listed; the second row (position 1, id 1) is chosen.
        Backend.await(() -> list.getAdapter() != null && list.getChildCount() == 2);
        list.performItemClick(list.getChildAt(1), 1, 1);

        InterventiActivity interventions = Robolectric.buildActivity(InterventiActivity.class, next(workshops)).setup().get();
        ListView checklist = interventions.findViewById(R.id.servicesSelectionListView);
        Backend.await(() -> checklist.getChildCount() == 2);
        // The booking's existing intervention comes back already checked, so confirming keeps it.
        assertTrue(((CheckBox) checklist.getChildAt(0).findViewById(R.id.rowServiceSelectionCheckBox)).isChecked());
        interventions.findViewById(R.id.servicesSelectionConfirmButton).performClick();

        SelezionaSlotActivity2 slots = slots(next(interventions));
        SlotItem chosen = shownSlots(slots).get(0);
        confirm(pick(slots, chosen));
        JsonObject moved = booking("VK-1001", 2);
        // After the move, the same booking key holds workshop 101, the new time and the
        // intervention list [21].
        assertEquals(101, moved.get("idOfficina").getAsLong());
        assertEquals(time(chosen), moved.get("ora").getAsString());
        assertEquals("[21]", moved.get("listaInterventi").toString());
    }

    @Test
    public void deletingABookingCancelsIt() {
        RiepilogoPrenotazione2Activity existing = summary("AB123CD", 1);
        existing.findViewById(R.id.appointmentSummaryDeleteButton).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(Home2Activity.class.getName(), next(existing).getComponent().getClassName());
        assertTrue(existing.isFinishing());
        assertNull(booking("VK-1001", 2));
    }

    @Test
    public void aServiceWithoutAWorkshopAndNoBookingOpensTheFreeReservation() {
        // The session first goes through the splash screen to the home screen before the hub is
        // built.
        Backend.reachHome(backend, Backend.MARIO, Backend.MARIO_TOKEN);
        MeccanicoActivity hub = hub();
        // openWorkshop is called directly for service 3 and VK-1001 instead of through a row tap.
        hub.openWorkshop(3, false, null, null, AppUtils.findVehicleByKey(context, "VK-1001"), null);
        // The inner next builds the workshop list the hub started; the outer one is the intent
        // that list then starts.
        Intent free = next(next(hub, AziendaActivity.class));
        assertEquals(AziendaDetailActivity.class.getName(), free.getComponent().getClassName());
        assertTrue(free.getBooleanExtra(context.getString(R.string.bundle_extra_search_workshop_free_reservation), false));
    }

    /**
     * The hub's answer for a service the user has no workshop for: the search sheet. Giulia has no
     * workshop at all, so every service is open to her; her login stored her network's theme.
     */
    private MeccanicoActivity searchSheet() {
        Backend.signIn("tok-giulia-bianchi");
        backend.server.setPaid("giulia.bianchi@example.it", true);
        // commit() writes at once, so the hub built next already finds the theme.
        context.getSharedPreferences("app_theme", 0).edit().putString("theme", "caatTheme").commit();
        MeccanicoActivity hub = hub();
        // Row 2 is enabled here because this account has no workshop at all.
        choose(hub, 2, "GH456IJ");
        // The sheet's view exists only once the hub has shown the sheet.
        Backend.await(() -> hub.searchWorkshopSheet.getView() != null);
        return hub;
    }

    /** Confirms a free reservation on the detail of the list's first workshop. */
    private static Intent confirmFirstWorkshop(AziendaListActivity list) {
        Backend.await(() -> list.listView != null && list.listView.getChildCount() > 0);
        // Tapping the first row starts the detail screen, whose confirm starts the next screen of
        // the free reservation.
        list.listView.performItemClick(list.listView.getChildAt(0), 0, 0);
        AziendaDetailActivity detail = Robolectric.buildActivity(AziendaDetailActivity.class, next(list)).setup().get();
        detail.findViewById(R.id.workshopDetailConfirmButton).performClick();
        return next(detail);
    }

    @Test
    public void withoutAWorkshopASearchByPositionLeadsToTheChosenWorkshopsInterventions() {
        MeccanicoActivity hub = searchSheet();
        // The first button of the sheet starts a search by position.
        hub.searchWorkshopSheet.getView().findViewById(R.id.bottomSheetDualChoiceFirstButton).performClick();
        AziendaListActivity list = Robolectric.buildActivity(AziendaListActivity.class, next(hub)).setup().get();
        Location torino = new Location("fused");
        torino.setLatitude(45.0703);
        torino.setLongitude(7.6869);
        // The location callback is called directly with fixed coordinates, so no location provider
        // is involved.
        list.onLocationFound(torino);

        InterventiActivity interventions = Robolectric.buildActivity(InterventiActivity.class, confirmFirstWorkshop(list)).setup().get();
        // The first workshop listed for that position, and the first of the two services it
        // offers.
        assertEquals("Gommista Express", interventions.workshop.getRagSoc());
        ListView checklist = interventions.findViewById(R.id.servicesSelectionListView);
        Backend.await(() -> checklist.getChildCount() == 2);
        assertEquals("Cambio pneumatici stagionale", text(checklist.getChildAt(0), R.id.rowServiceSelectionTextView));
    }

    private static void typeCap(MeccanicoActivity hub, String cap) {
        hub.searchWorkshopSheet.getView().findViewById(R.id.bottomSheetDualChoiceSecondButton).performClick();
        // Idling shows the postal-code dialog before it is read. The second idle lets the hub act
        // on the code after OK.
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.textViewDialogCodeEditText)).setText(cap);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void aWorkshopWithNoFreeSlotsFoundByCapGivesItsPhone() {
        MeccanicoActivity hub = searchSheet();
        typeCap(hub, "80133");
        AziendaListActivity list = Robolectric.buildActivity(AziendaListActivity.class, next(hub)).setup().get();

        SelezionaSlotActivity2 slots = Robolectric.buildActivity(SelezionaSlotActivity2.class, confirmFirstWorkshop(list)).setup().get();
        TextView message = slots.findViewById(R.id.noSlotTextView);
        Backend.await(() -> message.getVisibility() == View.VISIBLE);
        // With no free slot the screen shows the workshop's phone number, and tapping the text
        // starts a tel: intent for that number.
        assertEquals("Nessuna disponibilità online per il servizio " + AppUtils.getServiceLabel(context, 3)
                + ". Chiama l'officina: 0815551234", message.getText().toString());
        message.performClick();
        assertEquals("tel://0815551234", shadowOf(slots).getNextStartedActivity().getDataString());
    }

    @Test
    public void aCapNotMatchingTheRuleOpensNoSearch() {
        MeccanicoActivity hub = searchSheet();
        // A four-character code fails the check: the hub shows invalid_cap and starts no search.
        typeCap(hub, "2012");
        assertEquals(context.getString(R.string.invalid_cap), Backend.dialogMessage());
        assertNull(shadowOf(hub).getNextStartedActivity());
    }
}
