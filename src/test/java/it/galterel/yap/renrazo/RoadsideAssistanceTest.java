/*
 * Drives the roadside assistance screens through Robolectric against the backend server the
 * Backend rule runs on 127.0.0.1. The screens are the SOS screen for a vehicle (card, latest
 * request status, new request), the assistance screen that asks for a contact phone and takes a
 * location fix, and the map screen that sums up the request. Static helpers build each screen as
 * the app starts it, press dialog buttons and read the server's JSON. Tests always start a session
 * through VehiclesTest.startedAs first, then open a screen and click. Each click is followed by
 * draining the main looper or by Backend.await, so that posted or background work has landed
 * before anything is asserted.
 */
package it.galterel.yap.renrazo;

import static it.galterel.yap.renrazo.Backend.dialogMessage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;

import app.renrazo.ui.AppUtils;
import app.ui.dialog.TextInputDialogFragment;
import io.swagger.client.model.VeicoloForExport;
import stubs.server.BackendServer;

/** Job 16: roadside assistance (assistance card and SOS request, phone check, location, vehicle, map). */
@RunWith(RobolectricTestRunner.class)
public class RoadsideAssistanceTest {
    /**
     * The PAOLO seed user has a single vehicle, plate ST246UV with key VK-1004, and no mobile
     * number, which is why enterPhone meets the missing-phone question for him.
     */
    static final String PAOLO = "paolo.gialli@example.it";
    static final String PAOLO_TOKEN = "tok-paolo-gialli";

    /**
     * JUnit makes a new test instance, and so a new Backend, for every test. startedAs uses its
     * server field to mark users as paid.
     */
    @Rule public Backend backend = new Backend();

    /** The SOS screen for a vehicle, as the home screen opens it. */
    static InfodriveDataActivity sos(VeicoloForExport vehicle) {
        // The vehicle goes in under the extra key the SOS screen reads as its selected vehicle.
        // setup() takes the activity through create, start and resume before it is returned.
        Intent intent = new Intent(Backend.context(), InfodriveDataActivity.class)
                .putExtra(Backend.context().getString(R.string.bundle_extra_selected_vechicle), vehicle);
        return Robolectric.buildActivity(InfodriveDataActivity.class, intent).setup().get();
    }

    /** The assistance screen as the SOS screen starts it. */
    static AssistanceActivity assistance() {
        // Built with a bare intent and no extras, because the assistance screen takes the user and
        // vehicles from the stored profile that startedAs leaves behind.
        return Robolectric.buildActivity(AssistanceActivity.class,
                new Intent(Backend.context(), AssistanceActivity.class)).setup().get();
    }

    /**
     * Drains the main looper after the click so that whatever the button posts, such as a
     * follow-up dialog or fragment, is in place before the caller looks for it.
     */
    static void clickDialogButton(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The push button, the "missing phone" question answered yes, the number typed in the phone dialog. */
    static void enterPhone(AssistanceActivity screen, String number) {
        // The push button first asks about the missing phone, so this helper only suits users with
        // no mobile number. A user who has one goes straight to the location lookup, as the last
        // test shows.
        screen.findViewById(R.id.pushButtonTextView).performClick();
        assertEquals(screen.getString(R.string.assistance_missing_contact_phone), dialogMessage());
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        // Keeps the last TextInputDialogFragment among the attached fragments, so that if several
        // are attached the most recent one wins. If none is found, the setText below throws.
        TextInputDialogFragment input = null;
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof TextInputDialogFragment) {
                input = (TextInputDialogFragment) fragment;
            }
        }
        input.codeEditText.setText(number);
        // Confirming either shows the invalid-number message and leaves mobilePhone null, or
        // stores the number and starts the location lookup.
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
    }

    /**
     * Builds a fix that carries only latitude and longitude. It is handed straight to
     * onLocationFound in place of a real location provider.
     */
    static Location fix(double latitude, double longitude) {
        Location location = new Location("gps");
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        return location;
    }

    /**
     * Reads the vehicle's assistance info from the server as that session and returns
     * latestRequest.status, for example "Richiesta inviata" once a new request has been sent. It
     * throws if the vehicle has no latestRequest.
     */
    static String latestStatus(String token, String vehicleKey) throws Exception {
        JsonObject info = VehiclesTest.get("users/me/vehicles/" + vehicleKey + "/assistance", token);
        return info.getAsJsonObject("latestRequest").get("status").getAsString();
    }

    /**
     * Counts only VISIBLE as shown, so GONE and INVISIBLE both give false. An id missing from the
     * screen throws instead.
     */
    static boolean shown(Activity screen, int id) {
        return screen.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void anSosRequestIsSentAndItsPendingStatusShown() throws Exception {
        VehiclesTest.startedAs(backend, PAOLO, PAOLO_TOKEN);
        Home2Activity home = Robolectric.buildActivity(Home2Activity.class).setup().get();
        // Lets 100 ms of main-looper time pass so that the home screen's start-up work fills the
        // pager before its tiles are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Page 0 of the home pager is a RecyclerView of tiles. Position 1 is the one that leads to
        // the SOS screen here.
        RecyclerView tiles = (RecyclerView) ((ViewPager) home.findViewById(R.id.homePager)).getChildAt(0);
        // The feature is enabled for Paolo, whose only vehicle opens the SOS screen at once.
        tiles.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Robolectric only records the started intent, so the SOS screen is built by hand from
        // exactly what home sent.
        Intent opened = shadowOf(home).getNextStartedActivity();
        InfodriveDataActivity screen = Robolectric.buildActivity(InfodriveDataActivity.class, opened).setup().get();
        Backend.await(() -> shown(screen, R.id.infodriveNewRequestButton));
        // The seed card expires 335 days after today's UTC date, shown as dd/MM/yyyy. Using UTC
        // keeps the expected text in step with how the server computes the date.
        String expiry = LocalDate.now(ZoneOffset.UTC).plusDays(335).format(DateTimeFormatter.ofPattern("dd/MM/yyyy"));
        assertEquals("Tessera Base n. 700456\nValida fino al " + expiry,
                ((TextView) screen.findViewById(R.id.infodriveCardTextView)).getText().toString());
        assertEquals("Soccorso stradale - ST246UV", screen.toolbar.getTitle().toString());

        // A new request hides its button and shows the pending text once the server answers. The
        // server's own record must then read "Richiesta inviata".
        screen.findViewById(R.id.infodriveNewRequestButton).performClick();
        Backend.await(() -> shown(screen, R.id.infodrivePendingRequestTextView));
        assertEquals(View.GONE, screen.findViewById(R.id.infodriveNewRequestButton).getVisibility());
        assertEquals("Richiesta inviata", latestStatus(PAOLO_TOKEN, "VK-1004"));
        // The request goes on with the contact phone, the position and the vehicle.
        assertEquals(AssistanceActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        // Opened again, the screen shows the request still pending.
        InfodriveDataActivity again = sos(AppUtils.getSingleVehicle(home));
        Backend.await(() -> shown(again, R.id.infodrivePendingRequestTextView));
        assertEquals(View.GONE, again.findViewById(R.id.infodriveNewRequestButton).getVisibility());
    }

    @Test
    public void aRequestInProgressShowsItsStatusAndAVehicleWithoutCardSaysSo() {
        VehiclesTest.startedAs(backend, Backend.MARIO, Backend.MARIO_TOKEN);
        // In the seed data, ArchiveTest.vehicle(0) has a request already taken in charge, while
        // vehicle(1) has no assistance card.
        InfodriveDataActivity inProgress = sos(ArchiveTest.vehicle(0));
        Backend.await(() -> shown(inProgress, R.id.infodriveRequestStatusTextView));
        assertEquals("Stato dell'ultima richiesta di soccorso: Presa in carico",
                ((TextView) inProgress.findViewById(R.id.infodriveRequestStatusTextView)).getText().toString());
        assertEquals(View.GONE, inProgress.findViewById(R.id.infodriveNewRequestButton).getVisibility());

        InfodriveDataActivity noCard = sos(ArchiveTest.vehicle(1));
        // A vehicle with no card is reported by snackbar rather than dialog, so the test waits
        // until one is attached.
        Backend.await(() -> VehiclesTest.snackbar(noCard) != null);
        assertEquals(noCard.getString(R.string.infodrive_no_card_for_vehicle), VehiclesTest.snackbar(noCard));
        assertEquals(View.GONE, noCard.findViewById(R.id.infodriveNewRequestButton).getVisibility());
    }

    @Test
    public void aRequestSentWithAnExpiredSessionEndsOnTheWelcomeScreen() throws Exception {
        VehiclesTest.startedAs(backend, PAOLO, PAOLO_TOKEN);
        InfodriveDataActivity screen = sos(AppUtils.getSingleVehicle(Backend.context()));
        Backend.await(() -> shown(screen, R.id.infodriveNewRequestButton));
        // Ends the session on the server directly, so the app still holds a token the server now
        // refuses. The logout answers 204 with no body.
        HttpURLConnection logout = (HttpURLConnection) new URL(
                "http://127.0.0.1:" + BackendServer.DEFAULT_PORT + "/logout").openConnection();
        logout.setRequestMethod("POST");
        logout.setRequestProperty("Authorization", "Bearer " + PAOLO_TOKEN);
        assertEquals(204, logout.getResponseCode());

        screen.findViewById(R.id.infodriveNewRequestButton).performClick();
        // Discards the activity the click opens at once, so that Backend.next reads the redirect
        // that follows the refused request.
        shadowOf(screen).getNextStartedActivity();
        Intent main = Backend.next(screen);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // MainActivity gets an extra telling it to carry out the logout, which is how it ends up
        // showing the welcome screen.
        assertTrue(main.getBooleanExtra(screen.getString(R.string.bundle_extra_execute_logout), false));
    }

    @Test
    public void withoutAMobileNumberThePhoneDialogRefusesAMalformedNumberAndAcceptsAGoodOne() {
        VehiclesTest.startedAs(backend, PAOLO, PAOLO_TOKEN);
        AssistanceActivity screen = assistance();
        // "12345" fails the mobile check, so the invalid-number message appears and no number is
        // kept.
        enterPhone(screen, "12345");
        assertEquals(screen.getString(R.string.invalid_mobile_phone), dialogMessage());
        assertNull(screen.mobilePhone);

        // A number with a +39 prefix and spaces passes and is stored exactly as typed. The visible
        // progress bar shows that the location lookup has started.
        enterPhone(screen, "+39 333 1234567");
        assertEquals("+39 333 1234567", screen.mobilePhone);
        assertEquals(View.VISIBLE, screen.progressBar.getVisibility());
    }

    @Test
    public void aLocationWithASingleVehicleOpensTheMapShowingThem() {
        VehiclesTest.startedAs(backend, PAOLO, PAOLO_TOKEN);
        AssistanceActivity screen = assistance();
        enterPhone(screen, "3331234567");
        // A null location stops the flow with the location-unavailable message instead of opening
        // the map.
        screen.onLocationFound(null);
        assertEquals(screen.getString(R.string.location_unavailable_error_message_api22), dialogMessage());

        screen.onLocationFound(fix(45.4642, 9.19));
        Intent opened = shadowOf(screen).getNextStartedActivity();
        AssistanceMapActivity map = Robolectric.buildActivity(AssistanceMapActivity.class, opened).setup().get();
        // The title joins the user's name, the phone as typed, the position as "latitude,
        // longitude" and the single vehicle's plate and model.
        assertEquals("Paolo Gialli\nCellulare: 3331234567\nPosizione: 45.4642, 9.19\nVeicolo: ST246UV (ALFA ROMEO GIULIETTA 1.6 JTDM)",
                map.titleTextView.getText().toString());

        // From where Play services would hand over the ready map: the user's marker, the camera on it.
        RecordingMap host = new RecordingMap();
        // RecordingMap's map stands in for the one Play services would pass. It keeps the marker
        // options and camera targets so they can be checked.
        map.onMapReady(host.map);
        MarkerOptions marker = host.markers.get(0);
        assertEquals(new LatLng(45.4642, 9.19), marker.getPosition());
        assertEquals("(45.4642, 9.19)", marker.getTitle());
        assertEquals(new LatLng(45.4642, 9.19), host.cameraTargets.get(0));

        // The call button dials a fixed assistance number, not the contact phone shown in the
        // title.
        map.sendCallTextView.performClick();
        assertEquals("tel:+391234567890", shadowOf(map).getNextStartedActivity().getDataString());
    }

    @Test
    public void aUserWithAMobileNumberGoesStraightToTheFixAndPicksOneOfHisVehicles() {
        VehiclesTest.startedAs(backend, Backend.MARIO, Backend.MARIO_TOKEN);
        AssistanceActivity screen = assistance();
        // Remembers the latest dialog so the next assertion can prove the push button opened none:
        // this user has a mobile number already.
        Dialog before = ShadowDialog.getLatestDialog();
        screen.findViewById(R.id.pushButtonTextView).performClick();
        assertSame(before, ShadowDialog.getLatestDialog());
        assertEquals(View.VISIBLE, screen.progressBar.getVisibility());

        // With more than one vehicle, the fix leads to picking one from the vehicles screen,
        // started for a result with request code 1001.
        screen.onLocationFound(fix(45.5, 9.2));
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(GestioneVeicoliActivity.class.getName(), pick.intent.getComponent().getClassName());
        assertEquals(1001, pick.requestCode);
        // Consumes the plain started-intent entry left next to the for-result one, so the next
        // read finds the map intent.
        shadowOf(screen).getNextStartedActivity();
        // Hands back ArchiveTest.vehicle(1) as if the user had tapped it. The screen then opens
        // the map for that vehicle.
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().putExtra(screen.getString(R.string.bundle_extra_selected_vechicle), ArchiveTest.vehicle(1)));
        Intent opened = shadowOf(screen).getNextStartedActivity();
        AssistanceMapActivity map = Robolectric.buildActivity(AssistanceMapActivity.class, opened).setup().get();
        assertEquals("Mario Rossi\nCellulare: 3331234567\nPosizione: 45.5, 9.2\nVeicolo: EF45678 (HONDA SH 125)",
                map.titleTextView.getText().toString());
    }
}
