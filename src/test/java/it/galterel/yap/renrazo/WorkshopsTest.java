/*
 * Robolectric tests that drive the workshop search, map, services and detail screens against the
 * fake server held by the Backend rule. Each test starts signed in as MARIO with a paid account
 * and builds an activity from the intent extras the home screen would send. It then waits with
 * Backend.await for the asynchronous load before checking list rows, dialogs or started intents.
 * Screens are chained by hand: the intent one activity starts is popped from its shadow and used
 * to build the next, and results are passed back with receiveResult. Location fixes and permission
 * answers are injected by calling the activity's callbacks directly.
 */
package it.galterel.yap.renrazo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.location.Location;
import android.net.Uri;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import com.google.android.gms.location.LocationResult;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import io.swagger.client.model.CompanyGaApiModel;

@RunWith(RobolectricTestRunner.class)
public class WorkshopsTest {
    /**
     * The rule owns the fake server; tests read and change its state through backend.server, for
     * example the user record read by revisioniAssociation.
     */
    @Rule public Backend backend = new Backend();

    private final Context context = Backend.context();

    @Before
    public void signedIn() {
        // Order matters: the server is put online and MARIO is marked paid before signIn, so the
        // session starts against that server state.
        Backend.online();
        backend.server.setPaid(Backend.MARIO, true);
        Backend.signIn(Backend.MARIO_TOKEN);
    }

    /** The list as the home's search by CAP opens it: the CAP and the user's network. */
    private AziendaListActivity listByCap(String cap, int network) {
        // The extras are keyed by string resources, so the keys match whatever AziendaListActivity
        // reads as long as both use the same resources.
        Intent intent = new Intent(context, AziendaListActivity.class)
                .putExtra(context.getString(R.string.bundle_extra_search_workshop_by_cap), cap)
                .putExtra(context.getString(R.string.bundle_extra_search_workshop_network), network);
        // setup() runs the full create/start/resume cycle, so the search request is already sent
        // when this returns.
        AziendaListActivity list = Robolectric.buildActivity(AziendaListActivity.class, intent).setup().get();
        // listView stays null until the search result arrives, so its being set is the signal that
        // loading has finished.
        Backend.await(() -> list.listView != null);
        return list;
    }

    private static List<String> names(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each adapter item is a server CompanyGaApiModel; the test compares rows by company
            // name only, in adapter order.
            names.add(((CompanyGaApiModel) adapter.getItem(i)).getRagSoc());
        }
        return names;
    }

    @Test
    public void aCapSearchListsThatCapsWorkshopsAndTheTabsFilterThemByService() {
        // CAP 20123 on network 2 yields two workshops; the tabs below narrow that same result
        // without a new search.
        AziendaListActivity list = listByCap("20123", 2);
        assertEquals(Arrays.asList("Autofficina Rossi Srl", "Centro Revisioni Lombardo"), names(list.listView));

        // Tab 1 keeps only the second workshop and tab 3 only the first, so each tab is a filter
        // over the loaded list.
        list.filterTabLayout.getTabAt(1).select();
        assertEquals(Arrays.asList("Centro Revisioni Lombardo"), names(list.listView));
        list.filterTabLayout.getTabAt(3).select();
        assertEquals(Arrays.asList("Autofficina Rossi Srl"), names(list.listView));
        // Going back to tab 0 restores both rows, which shows that filtering never drops rows from
        // the loaded list.
        list.filterTabLayout.getTabAt(0).select();
        assertEquals(2, list.listView.getAdapter().getCount());
    }

    @Test
    public void anotherNetworksListOpensNoDetailButGivesDirections() {
        // Network 40 differs from the network 2 used elsewhere; the row that opens shows a
        // workshop of another network.
        AziendaListActivity list = listByCap("10143", 40);
        assertEquals(Arrays.asList("Gommista Express"), names(list.listView));
        View row = list.listView.getChildAt(0);
        list.listView.performItemClick(row, 0, 0);
        // A row tap on this list starts nothing, whereas on a same-network list it opens
        // AziendaDetailActivity.
        assertNull(shadowOf(list).getNextStartedActivity());

        // The package manager must resolve this exact intent, so a fake maps activity is
        // registered for it before the link is tapped.
        Intent directions = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.google.com/maps/dir/?api=1&destination=45.0781,7.639"));
        ResolveInfo maps = new ResolveInfo();
        maps.activityInfo = new ActivityInfo();
        maps.activityInfo.packageName = "com.example.maps";
        maps.activityInfo.name = "com.example.maps.Directions";
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(directions, maps);
        row.findViewById(R.id.workshopListMapLinkTextView).performClick();
        // Only the data URI is compared, so the check holds whatever action or flags the app adds
        // to the intent.
        assertEquals(directions.getData(), shadowOf(list).getNextStartedActivity().getData());
    }

    /** The list waiting for a position, as the home's search by position opens it. */
    private AziendaListActivity waitingForPosition() {
        Intent intent = new Intent(context, AziendaListActivity.class)
                .putExtra(context.getString(R.string.bundle_extra_search_workshop_show_drawer), true)
                .putExtra(context.getString(R.string.bundle_extra_search_workshop_network), 2);
        // No CAP is passed, so the list has nothing to search until a location arrives.
        return Robolectric.buildActivity(AziendaListActivity.class, intent).setup().get();
    }

    /** That list once the host has answered its location request with a fix. */
    private AziendaListActivity listByPosition(double latitude, double longitude) {
        AziendaListActivity list = waitingForPosition();
        Location location = new Location("fused");
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        // The fix is handed straight to the activity's locationCallback; no location service is
        // involved.
        list.locationCallback.onLocationResult(LocationResult.create(Collections.singletonList(location)));
        Backend.await(() -> list.listView != null);
        return list;
    }

    @Test
    public void aPositionListsTheNearestWorkshopsFirst() {
        AziendaListActivity list = listByPosition(45.5845, 9.2744);
        // The order is not alphabetical: it follows distance from the given fix.
        assertEquals(Arrays.asList("Autofficina Rossi - Monza", "Centro Revisioni Lombardo", "Autofficina Rossi Srl"),
                names(list.listView));
    }

    @Test
    public void theMapShowsTheCurrentTabsWorkshopsAndFitsTheCameraToThem() {
        // Only this test grants fine location up front, before the list and the map screen are
        // created.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        AziendaListActivity list = listByPosition(45.4642, 9.19);
        // Tab 2 keeps the two workshops whose markers are checked below.
        list.filterTabLayout.getTabAt(2).select();
        shadowOf(list).clickMenuItem(R.id.action_mapmenu);
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(MapsActivity.class.getName(), intent.getComponent().getClassName());

        // The map screen is built from the intent the menu item started, so it gets the workshops
        // of the selected tab only.
        MapsActivity maps = Robolectric.buildActivity(MapsActivity.class, intent).setup().get();
        // RecordingMap stands in for the Google map and records the markers, hues and camera
        // targets the screen sends to it.
        RecordingMap host = new RecordingMap();
        maps.onMapReady(host.map);
        List<String> titles = new ArrayList<>();
        for (MarkerOptions marker : host.markers) {
            titles.add(marker.getTitle());
        }
        assertEquals(Arrays.asList("Autofficina Rossi Srl", "Autofficina Rossi - Monza"), titles);
        // Both markers get the same hue.
        assertEquals(Arrays.asList(210f, 210f), host.hues);
        // The first camera move centres on the fix itself, before the map reports it has loaded.
        assertEquals(new LatLng(45.4642, 9.19), host.cameraTargets.get(0));

        // The bounds fit only happens after the load callback, so the second camera target exists
        // only after this call.
        host.loaded();
        LatLngBounds bounds = (LatLngBounds) host.cameraTargets.get(1);
        // The bounds span the smallest and largest latitude and longitude of the shown points:
        // south-west 45.4627, 9.186 and north-east 45.5845, 9.2744.
        assertEquals(new LatLngBounds(new LatLng(45.4627, 9.186), new LatLng(45.5845, 9.2744)), bounds);
    }

    /** The services screen as the home's settings open it, after revisioni is changed to the fourth row. */
    private GestioneServiziActivity servicesWithRevisioniChanged() {
        GestioneServiziActivity services = Robolectric.buildActivity(GestioneServiziActivity.class).setup().get();
        ListView rows = services.findViewById(R.id.serviceManagementListView);
        // Three service rows must be laid out before the first one can be clicked.
        Backend.await(() -> rows.getChildCount() == 3);
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        // Robolectric records a start for result in the plain queue too; popping it here lets a
        // later check of the next started activity see the screen started after it.
        shadowOf(services).getNextStartedActivity();
        ShadowActivity.IntentForResult forDetail = shadowOf(services).getNextStartedActivityForResult();
        // The detail is built from the intent the services screen sent, so it lists the companies
        // for the tapped service.
        GestioneDettaglioServiziActivity detail = Robolectric.buildActivity(GestioneDettaglioServiziActivity.class, forDetail.intent).setup().get();
        ListView companies = detail.findViewById(R.id.serviceDetailListView);
        Backend.await(() -> companies.getChildCount() == 4);
        assertEquals("Euro Car Service Roma", ((TextView) companies.getChildAt(3).findViewById(R.id.serviceDetailRowTitleTextView)).getText().toString());
        // Choosing the fourth company sets the detail's result, which is passed back by hand just
        // below.
        companies.performItemClick(companies.getChildAt(3), 3, 3);
        // This stands in for onActivityResult: the services screen now holds the change, but
        // nothing is saved until confirm.
        shadowOf(services).receiveResult(forDetail.intent, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        return services;
    }

    private long revisioniAssociation() {
        // Reads the stored association from the first user record on the fake server.
        return backend.server.items("users", Backend.MARIO).get(0).get("parentCompanyRevisioneKey").getAsLong();
    }

    @Test
    public void aChangedAssociationIsSavedOnConfirmAndItsNetworksThemeApplied() {
        GestioneServiziActivity services = servicesWithRevisioniChanged();
        services.findViewById(R.id.serviceManagementConfirmButton).performClick();
        assertEquals(Home2Activity.class.getName(), Backend.next(services).getComponent().getClassName());
        // 400 is the company chosen in the detail; the leave test below shows the value without
        // saving is 200.
        assertEquals(400, revisioniAssociation());
        // Mode 0 is MODE_PRIVATE; the empty default makes the check fail if no theme was written.
        assertEquals("euroTheme", context.getSharedPreferences("app_theme", 0).getString("theme", ""));
    }

    @Test
    public void leavingWithAChangeAsksFirstAndSavesNothing() {
        GestioneServiziActivity services = servicesWithRevisioniChanged();
        // With a pending change, back shows a confirmation instead of finishing.
        services.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(context.getString(R.string.exit_without_saving), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // The positive button means leave without saving.
        assertFalse(services.isFinishing());
        ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The dialog's click work is posted to the main looper, so it must run before isFinishing
        // can turn true.
        ShadowLooper.idleMainLooper();
        assertTrue(services.isFinishing());
        assertEquals(200, revisioniAssociation());
    }

    @Test
    public void aWorkshopsDetailShowsItsServicesAndDialsItsPhoneOnceConfirmed() {
        AziendaListActivity list = listByPosition(45.4642, 9.19);
        // At this fix the first row is the workshop checked by name below.
        list.listView.performItemClick(list.listView.getChildAt(0), 0, 0);
        AziendaDetailActivity detail = Robolectric.buildActivity(AziendaDetailActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        assertEquals("Autofficina Rossi Srl", ((TextView) detail.findViewById(R.id.textViewRagSoc)).getText().toString());
        // Each service section shows only for services the workshop offers; here two of the three
        // are shown.
        assertEquals(View.GONE, detail.findViewById(R.id.revLinearLayout).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.offLinearLayout).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.pneLinearLayout).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.workshopDetailConfirm).getVisibility());

        // Tapping the phone only opens a confirmation; the call intent starts after its positive
        // button.
        detail.telTextView.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent dial = shadowOf(detail).getNextStartedActivity();
        // The call uses ACTION_VIEW on a tel: URI rather than ACTION_DIAL.
        assertEquals(Intent.ACTION_VIEW, dial.getAction());
        assertEquals("tel:0212345678", dial.getDataString());
    }

    /**
     * The order here matches the order of the grant results passed with it.
     */
    private static final String[] LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    @Test
    public void aRefusedLocationPermissionExplainsAndCancelClosesTheList() {
        AziendaListActivity list = waitingForPosition();
        // Both permissions denied leads to the explanation dialog rather than a location request.
        list.onRequestPermissionsResult(200, LOCATION, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(context.getString(R.string.location_permission_error_message), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // The negative button closes the list, since it has no other way to search.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(list.isFinishing());
    }

    @Test
    public void noFixInTimeShowsTheLocationUnavailableDialog() {
        AziendaListActivity list = waitingForPosition();
        // Permission is granted but no fix is ever delivered, so the request times out.
        list.onRequestPermissionsResult(200, LOCATION, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        Backend.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()
                && context.getString(R.string.location_unavailable_error_message_api22).equals(Backend.dialogMessage()));
        // The list view is never created because no search was made.
        assertNull(list.listView);
    }
}
