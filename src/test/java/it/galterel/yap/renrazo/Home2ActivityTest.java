/*
 * Drives Home2Activity under Robolectric against the Backend rule's test server and checks its
 * tiles, badges, dialogs, started screens, theme, dynamic-link PIN, broadcast reload, background
 * work and home-screen widget. Each test reaches the home through Backend.home or
 * Backend.reachHome, then reads views through the page, tile and text helpers. Started screens are
 * taken from Robolectric's shadow queues, and each getNextStartedActivity call removes one entry,
 * so the order of those calls matters. Dialog clicks go through the main looper, which confirm
 * idles before the test checks what followed.
 */
package it.galterel.yap.renrazo;

import static it.galterel.yap.renrazo.Backend.dialogMessage;
import static it.galterel.yap.renrazo.Backend.home;
import static it.galterel.yap.renrazo.Backend.reachHome;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.appwidget.AppWidgetManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.google.android.gms.common.internal.safeparcel.SafeParcelableSerializer;
import com.google.firebase.dynamiclinks.internal.DynamicLinkData;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.List;

import app.galvarex.AppGalvaRexWidget;
import app.renrazo.ui.AppUtils;
import app.theme.AppTheme;
import app.theme.ThemeUtilsKt;
import io.swagger.client.model.AnagraficaAppUtenteApiModel;
import io.swagger.client.model.ContatoriApp;
import io.swagger.client.model.VeicoloForExport;
import it.galterel.yap.renrazo.workmanager.NotificationWorker;
import lib.core.common.support.util.PrefsUtils;

/** Job 5: the home screen a paid user reaches from the splash screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class Home2ActivityTest {
    /**
     * Address and token handed to Backend.home for the user whose privacy is not confirmed; the
     * other users come from Backend's own constants.
     */
    static final String ANNA = "anna.neri@example.it";
    static final String ANNA_TOKEN = "tok-anna-neri";

    /**
     * JUnit builds a new test object, and so a new Backend, for each test method.
     */
    @Rule public Backend backend = new Backend();

    /**
     * Every test starts with the emulated network online; the daily-work test turns it off and
     * back on within itself.
     */
    @Before
    public void online() {
        Backend.online();
    }

    /**
     * Idles 100 ms of virtual time so the pager has laid out its pages, then returns the
     * RecyclerView held as that child: 0 is the main tiles, 1 the settings tiles.
     */
    private static RecyclerView page(Home2Activity home, int position) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ViewPager pager = home.findViewById(R.id.homePager);
        return (RecyclerView) pager.getChildAt(position);
    }

    /**
     * findViewHolderForAdapterPosition returns null for a tile that is not laid out, which would
     * throw here; the 411x891dp qualifiers give a screen tall enough to bind every tile the tests
     * use.
     */
    private static View tile(RecyclerView page, int position) {
        return page.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The text of a tile's view, "" while the view is not shown. */
    private static String text(View tile, int id) {
        TextView view = tile.findViewById(id);
        // A hidden badge counts as empty, so the tests compare it with "" without checking its
        // visibility.
        return view.getVisibility() == View.VISIBLE ? view.getText().toString() : "";
    }

    /** Taps a dialog's OK: AlertDialog hands the tap to its listener through the main looper. */
    private static void confirm(Dialog dialog) {
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void aPaidUserSeesTheMainTilesWithTheServersCountsAndOpensDeadlines() {
        Home2Activity home = home(backend, Backend.MARIO, Backend.MARIO_TOKEN);
        RecyclerView page = page(home, 0);
        // The labels are listed in adapter order, and the count check fails first if a tile is
        // added or removed.
        int[] labels = {R.string.tile_appointment, R.string.tile_sos, R.string.tile_deadlines, R.string.tile_archive,
                R.string.tile_notifications, R.string.tile_coupon};
        assertEquals(labels.length, page.getAdapter().getItemCount());
        for (int i = 0; i < labels.length; i++) {
            assertEquals(home.getString(labels[i]), text(tile(page, i), R.id.tileText));
        }
        // Seed: one workshop booking; unread notifications 1001 and 1003 plus promotion 501.
        assertEquals("1", text(tile(page, 0), R.id.tileBadgeCountRound));
        // 3 comes from the two unread notifications plus the one promotion, summed into a single
        // badge.
        assertEquals("3", text(tile(page, 4), R.id.tileBadgeCountRound));
        // No count reaches the deadlines tile, so its round badge stays hidden and text() returns
        // "".
        assertEquals("", text(tile(page, 2), R.id.tileBadgeCountRound));

        // The deadlines tile starts its screen directly, not for a result, so the start appears in
        // the plain-start queue.
        tile(page, 2).performClick();
        assertEquals(DeadlinesActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theMainTilesBranchOnVehiclesAndFeatures() {
        Home2Activity home = home(backend, Backend.MARIO, Backend.MARIO_TOKEN);
        RecyclerView page = page(home, 0);
        // Roadside assistance is enabled for Mario, who has two vehicles: the vehicle is chosen first.
        assertEquals("", text(tile(page, 1), R.id.subtitleTextView));
        tile(page, 1).performClick();
        // The for-result entry keeps the request, so receiveResult below can route the answer back
        // to the same request.
        ShadowActivity.IntentForResult selection = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(GestioneVeicoliActivity.class.getName(), selection.intent.getComponent().getClassName());
        shadowOf(home).getNextStartedActivity(); // the same start, also listed among plain starts
        // The second vehicle is chosen, so the test also proves that the selected vehicle is
        // forwarded and not simply the first one.
        VeicoloForExport chosen = AppUtils.getUserInfo(home).getVeicoli().get(1);
        // Returning RESULT_OK with the chosen vehicle makes the home go on to the roadside screen.
        shadowOf(home).receiveResult(selection.intent, Activity.RESULT_OK,
                new Intent().putExtra(home.getString(R.string.bundle_extra_selected_vechicle), chosen));
        Intent sos = shadowOf(home).getNextStartedActivity();
        assertEquals(InfodriveDataActivity.class.getName(), sos.getComponent().getClassName());
        // The vehicles are compared by key because the extra is read back from the intent and is
        // not the same object.
        assertEquals(chosen.getVeicoloKey(), ((VeicoloForExport) sos.getSerializableExtra(
                home.getString(R.string.bundle_extra_selected_vechicle))).getVeicoloKey());

        // The coupon tile shows only the "available soon" message and starts nothing.
        tile(page, 5).performClick();
        assertEquals(home.getString(R.string.feature_available_soon_info_text), dialogMessage());
        assertNull(shadowOf(home).getNextStartedActivity());

        // Tile 2 of the settings page opens vehicle management in editable mode, unlike the
        // selection started from the roadside tile.
        RecyclerView settings = page(home, 1);
        tile(settings, 2).performClick();
        Intent vehicles = shadowOf(home).getNextStartedActivity();
        assertEquals(GestioneVeicoliActivity.class.getName(), vehicles.getComponent().getClassName());
        assertTrue(vehicles.getBooleanExtra(home.getString(R.string.bundle_extra_vechicle_management_editable), false));
    }

    @Test
    public void aUserWithoutVehiclesIsAskedToAddOneBeforeBooking() {
        // Because the LUCA user has no vehicles, the roadside tile shows the "available soon"
        // subtitle and booking is refused.
        Home2Activity home = home(backend, Backend.LUCA, Backend.LUCA_TOKEN);
        RecyclerView page = page(home, 0);
        assertEquals(home.getString(R.string.feature_available_soon), text(tile(page, 1), R.id.subtitleTextView));
        tile(page, 0).performClick();
        assertEquals(home.getString(R.string.you_need_at_least_a_vehicle_to_make_an_appointment), dialogMessage());
        // Confirming the refusal starts vehicle management for a result.
        confirm(ShadowDialog.getLatestDialog());
        assertEquals(GestioneVeicoliActivity.class.getName(),
                shadowOf(home).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void theBadgesAddUpAllBookingsOfAllVehiclesAndNotificationsWithPromotions() {
        Home2Activity home = home(backend, Backend.MARIO, Backend.MARIO_TOKEN);
        // The counters are set on the stored user object and pushed with updateBadges, with no
        // server round trip.
        AnagraficaAppUtenteApiModel user = AppUtils.getUserInfo(home);
        ContatoriApp first = new ContatoriApp().contatorePrenotazioniRevisione(1).contatorePrenotazioneOfficina(2)
                .contatorePrenotazionePneumatici(0);
        // A null workshop count must add nothing, or the total checked below would not be 100.
        ContatoriApp second = new ContatoriApp().contatorePrenotazioniRevisione(3).contatorePrenotazioneOfficina(null)
                .contatorePrenotazionePneumatici(94);
        user.getVeicoli().get(0).setContatori(first);
        user.getVeicoli().get(1).setContatori(second);
        user.setContNotifiche(4);
        user.setContPromo(3);
        // updateBadges runs before page() idles the looper, so the tiles are bound with the new
        // counts.
        home.updateBadges(user);
        RecyclerView page = page(home, 0);
        // 1 + 2 + 3 + 94 = 100 bookings: above 99 the count moves to the other badge.
        assertEquals("", text(tile(page, 0), R.id.tileBadgeCountRound));
        assertEquals("100", text(tile(page, 0), R.id.tileBadgeCount));
        // 4 notifications plus 3 promotions make 7, which stays in the round badge because it is
        // not above 99.
        assertEquals("7", text(tile(page, 4), R.id.tileBadgeCountRound));
    }

    @Test
    public void aUserWhosePrivacyIsNotConfirmedIsLedToThePrivacyScreen() {
        // The privacy dialog appears only after the home has loaded, so the test polls for it
        // instead of reading it at once.
        Home2Activity home = home(backend, ANNA, ANNA_TOKEN);
        Backend.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && home.getString(R.string.privacy_changed_warning_message).equals(dialogMessage()));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Because the dialog is not cancelable, back or an outside tap cannot skip the privacy
        // screen.
        assertFalse(shadowOf(dialog).isCancelable());
        confirm(dialog);
        Intent privacy = shadowOf(home).getNextStartedActivity();
        assertEquals(PrivacyActivity.class.getName(), privacy.getComponent().getClassName());
        // This extra tells the privacy screen that it was opened from the home.
        assertTrue(privacy.getBooleanExtra(home.getString(R.string.bundle_extra_from_home), false));
    }

    @Test
    public void theUsersNetworkThemeIsApplied() {
        // Luca belongs to network 20.
        home(backend, Backend.LUCA, Backend.LUCA_TOKEN);
        assertEquals(AppTheme.euroTheme, ThemeUtilsKt.getCurrentTheme(Backend.context()));
    }

    @Test
    public void aPinFromAWorkshopLinkOpensTheWorkshopOnce() {
        // The PIN travels in the link's query string.
        String url = "https://www.mobileapp.example/mobileapp?pin=246810";
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Firebase Dynamic Links reads the link data from this intent extra, so the home treats
        // the intent as a received dynamic link without Play services.
        SafeParcelableSerializer.serializeToIntentExtra(new DynamicLinkData(url, url, 0, 0L, null, null),
                link, "com.google.firebase.dynamiclinks.DYNAMIC_LINK_DATA");
        // setup() runs create, start, resume and visible, so the PIN is handled while the activity
        // starts up.
        Home2Activity home = Robolectric.buildActivity(Home2Activity.class,
                reachHome(backend, Backend.MARIO, Backend.MARIO_TOKEN, link)).setup().get();
        Intent workshop = shadowOf(home).getNextStartedActivity();
        assertEquals(OfficinaActivity.class.getName(), workshop.getComponent().getClassName());
        assertEquals("246810", workshop.getStringExtra(home.getString(R.string.bundle_extra_qr_code)));
        // The stored PIN is emptied once used, so a later start finds nothing to open again.
        assertEquals("", PrefsUtils.getSharedPreference(home,
                home.getString(R.string.shared_preferences_qr_pin_from_dynlinks)));
    }

    @Test
    public void aCounterBroadcastReloadsTheBadges() throws Exception {
        Home2Activity home = home(backend, Backend.MARIO, Backend.MARIO_TOKEN);
        assertEquals("3", text(tile(page(home, 0), 4), R.id.tileBadgeCountRound));
        // Mario reads notification 1001 on another device.
        HttpURLConnection read = (HttpURLConnection) new URL(backend.server.getBaseUrl() + "notifications/1001/read")
                .openConnection();
        // The read goes straight to the test server and not through the app, so the home's counts
        // are stale until the broadcast below.
        read.setRequestMethod("POST");
        read.setRequestProperty("Authorization", "Bearer " + Backend.MARIO_TOKEN);
        // getResponseCode sends the request, and a 200 means the server accepted the read.
        assertEquals(200, read.getResponseCode());

        // This local broadcast makes the home fetch its counts again, and 3 becomes 2 now that
        // notification 1001 is read.
        LocalBroadcastManager.getInstance(home)
                .sendBroadcast(new Intent("it.galterel.yap.appedrivenotification_counter_increased"));
        // The reload is asynchronous, so the badge is polled until it shows the new count.
        Backend.await(() -> "2".equals(text(tile(page(home, 0), 4), R.id.tileBadgeCountRound)));
    }

    @Test
    public void theDailyWorkIsEnqueuedOnceAndOnlyOnline() throws Exception {
        WorkManager work = WorkManager.getInstance(Backend.context());
        String name = NotificationWorker.class.getName();
        // WorkManager is one per process, and Robolectric keeps it from test to test: start from none.
        work.cancelUniqueWork(name).getResult().get();
        // pruneWork also drops the finished and cancelled records, so the unique-work list starts
        // empty.
        work.pruneWork().getResult().get();
        // The same intent is reused for all three launches, so they differ only in network state.
        Intent intent = reachHome(backend, Backend.MARIO, Backend.MARIO_TOKEN);

        ConnectivityManager manager = Backend.context().getSystemService(ConnectivityManager.class);
        // Empty NetworkCapabilities make the active network look offline to the app.
        shadowOf(manager).setNetworkCapabilities(manager.getActiveNetwork(), ShadowNetworkCapabilities.newInstance());
        Home2Activity offline = Robolectric.buildActivity(Home2Activity.class, intent).setup().get();
        // Other dialogs may also be showing, so the no-connection dialog is picked out by its
        // message text.
        Dialog dialog = ShadowDialog.getShownDialogs().stream().filter(d -> d.<TextView>findViewById(android.R.id.message)
                .getText().toString().equals(offline.getString(R.string.noconnection_text))).findFirst().get();
        // An offline start enqueues nothing.
        assertTrue(work.getWorkInfosForUniqueWork(name).get().isEmpty());
        confirm(dialog);
        // Confirming the no-connection dialog closes the home.
        assertTrue(offline.isFinishing());

        Backend.online();
        Robolectric.buildActivity(Home2Activity.class, intent).setup();
        List<WorkInfo> first = work.getWorkInfosForUniqueWork(name).get();
        assertEquals(1, first.size());
        assertEquals(WorkInfo.State.ENQUEUED, first.get(0).getState());
        // A second online start leaves the first request in place, with the same id, and neither
        // adds nor replaces one.
        Robolectric.buildActivity(Home2Activity.class, intent).setup();
        List<WorkInfo> again = work.getWorkInfosForUniqueWork(name).get();
        assertEquals(1, again.size());
        assertEquals(first.get(0).getId(), again.get(0).getId());
    }

    @Test
    public void theWidgetShowsTheUnreadCountAndOpensTheApp() {
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(Backend.context()));
        // createWidget builds a widget of this layout for the provider and runs its update for the
        // new id.
        int id = widgets.createWidget(AppGalvaRexWidget.class, R.layout.widget_app_galvarex);
        // No user is stored before the first login: no badge.
        assertEquals(View.INVISIBLE, widgets.getViewFor(id).findViewById(R.id.widgetBadgeCountTextView).getVisibility());

        // Loading the home with a logged-in user refreshes the widget with the unread count.
        home(backend, Backend.MARIO, Backend.MARIO_TOKEN);
        View widget = widgets.getViewFor(id);
        TextView badge = widget.findViewById(R.id.widgetBadgeCountTextView);
        assertEquals(View.VISIBLE, badge.getVisibility());
        // 3 matches the notifications tile: two unread notifications and one promotion.
        assertEquals("3", badge.getText().toString());

        widget.findViewById(R.id.widgetApplicationIcon).performClick();
        // The start is read from the application's shadow, because the widget's click is not tied
        // to the home activity.
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), start.getComponent().getClassName());
    }
}
