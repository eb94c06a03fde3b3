/*
 * Covers the side drawer shared by the app's screens and the home actions reached from it, for
 * users who log in through LoginTest's login flow against a fake server. home() marks the user as
 * paid and builds Home2Activity from the intent the login returns. choose() finds a drawer entry
 * by the icon stored in its row tag and clicks it. Tests cover logout and the session it revokes,
 * which entries each user sees, where each entry leads, the workshop sheet's two searches, how
 * error codes are handled, theme-driven recreation and sharing a downloaded PDF.
 */
package it.galterel.yap.renrazo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ListAdapter;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import app.application.AppComponent;
import app.renrazo.ui.AppUtils;
import app.renrazo.ui.HamburgerMenuActivity;
import app.ui.dialog.TextInputDialogFragment;
import io.swagger.client.model.AnagraficaAppUtenteApiModel;
import io.swagger.client.ApiException;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DrawerTest {
    @Rule public Backend backend = new Backend();

    @Before
    public void online() {
        Backend.online();
    }

    /** The home screen as a paid user reaches it after logging in. */
    private Home2Activity home(String username, String password) {
        // The paid flag is set before logging in so the login leads to the home screen.
        backend.server.setPaid(username, true);
        Intent home = LoginTest.logIn(username, password);
        return Robolectric.buildActivity(Home2Activity.class, home).setup().get();
    }

    private static void choose(HamburgerMenuActivity screen, int icon) {
        ListAdapter adapter = screen.drawerListView.getAdapter();
        // Rows are built with getView and no reused view so their tags can be read even when the
        // list isn't laid out.
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, screen.drawerListView);
            // Each row's tag holds its icon resource; a row with no tag would fail when the tag is
            // unboxed.
            if ((Integer) row.getTag() == icon) {
                screen.drawerListView.performItemClick(row, i, i);
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        // Reached only when no row carries the icon, which fails the test and names the missing
        // entry.
        fail("no drawer entry " + icon);
    }

    @Test
    public void logoutFromTheDrawerRevokesTheSession() throws Exception {
        Home2Activity home = home(Backend.MARIO, "Password1");
        String token = AppUtils.getFcmToken(home);
        choose(home, R.drawable.menu_logout);
        Intent main = Backend.next(home);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(home.isFinishing());
        // After logout the stored FCM token is an empty string and the stored user profile is
        // gone.
        assertEquals("", AppUtils.getFcmToken(home));
        assertNull(AppUtils.getUserInfo(home));
        // The old token is sent straight to the server, which must refuse it with 401.
        try {
            ((AppComponent) RenraZoApplication.component).serviceProvider.get().getAnagrafica(token);
            fail("the token still works");
        } catch (ApiException e) {
            assertEquals(401, e.getCode());
        }
    }

    @Test
    public void theNextUserAfterALogoutSeesTheirOwnProfile() {
        Home2Activity home = home(Backend.MARIO, "Password1");
        assertEquals("Rossi", ProfileEditTest.profile().surnameEditText.getText().toString());
        choose(home, R.drawable.menu_logout);
        Backend.next(home);
        home(Backend.LUCA, "Password3");
        // The second user's profile shows Verdi, so nothing from Mario's session is left behind.
        assertEquals("Verdi", ProfileEditTest.profile().surnameEditText.getText().toString());
    }

    private static List<String> labels(HamburgerMenuActivity screen) {
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < screen.drawerListView.getAdapter().getCount(); i++) {
            labels.add((String) screen.drawerListView.getAdapter().getItem(i));
        }
        return labels;
    }

    @Test
    public void theMenuOffersTheWorkshopListOnlyToUsersWhoHaveItAndIsLockedWithoutASession() {
        Home2Activity home = home(Backend.MARIO, "Password1");
        // Mario's account gets the Lista consorziati entry, while Luca's menu below lacks it.
        assertEquals(Arrays.asList("Home", "Lista consorziati", "Migliora l'app", "Consiglia l'app", "Versione", "Esci"), labels(home));
        assertEquals("Mario Rossi\n" + Backend.MARIO, home.usernameView.getText().toString());
        assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, home.drawerLayout.getDrawerLockMode(GravityCompat.START));

        home = home("luca.verdi@example.it", "Password3");
        assertEquals(Arrays.asList("Home", "Migliora l'app", "Consiglia l'app", "Versione", "Esci"), labels(home));

        // An empty token leaves no session, so the registration screen opened from the welcome
        // screen's QR link keeps the drawer locked closed.
        AppUtils.saveToken(home, "");
        MainActivity welcome = Robolectric.buildActivity(MainActivity.class).setup().get();
        welcome.findViewById(R.id.mainQrTextView).performClick();
        UtenteActivity registration = Robolectric.buildActivity(UtenteActivity.class,
                shadowOf(welcome).getNextStartedActivity()).setup().get();
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, registration.drawerLayout.getDrawerLockMode(GravityCompat.START));
    }

    @Test
    public void eachEntryOpensItsScreenAndTheInfoScreensDoNotPileUp() {
        Home2Activity home = home(Backend.MARIO, "Password1");
        choose(home, R.drawable.menu_home);
        // Choosing Home while already on home starts no new screen.
        assertNull(shadowOf(home).getNextStartedActivity());

        ChangePassActivity screen = Robolectric.buildActivity(ChangePassActivity.class).setup().get();
        // The two arrays pair by index: each entry's icon with the screen it must start.
        int[] entries = {R.drawable.menu_home, R.drawable.menu_improve, R.drawable.menu_suggest, R.drawable.menu_version};
        Class<?>[] screens = {Home2Activity.class, MiglioraAppActivity.class, PresentaYapActivity.class, VersionActivity.class};
        for (int i = 0; i < entries.length; i++) {
            choose(screen, entries[i]);
            assertEquals(screens[i].getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        }
        // The password screen stays open after starting each of the other screens.
        assertFalse(screen.isFinishing());

        VersionActivity version = Robolectric.buildActivity(VersionActivity.class).setup().get();
        choose(version, R.drawable.menu_improve);
        assertEquals(MiglioraAppActivity.class.getName(), shadowOf(version).getNextStartedActivity().getComponent().getClassName());
        // Unlike the password screen, the version screen finishes when it leaves for another info
        // screen, so these screens don't pile up.
        assertTrue(version.isFinishing());
    }

    @Test
    public void theWorkshopSheetSearchesByPositionOrByAValidCap() {
        Home2Activity home = home(Backend.MARIO, "Password1");
        // The stored user's network is passed on to both workshop searches.
        int network = AppUtils.getUserInfo(home).getNetwork();
        choose(home, R.drawable.menu_lista_consorziati);
        home.bottomSheet.getView().findViewById(R.id.bottomSheetDualChoiceFirstButton).performClick();
        Intent byPosition = shadowOf(home).getNextStartedActivity();
        assertEquals(AziendaListActivity.class.getName(), byPosition.getComponent().getClassName());
        assertTrue(byPosition.getBooleanExtra(home.getString(R.string.bundle_extra_search_workshop_show_drawer), false));
        assertEquals(network, byPosition.getIntExtra(home.getString(R.string.bundle_extra_search_workshop_network), -1));

        // A four-digit CAP is refused with a message and starts nothing; the five-digit one below
        // opens the workshop list.
        enterCap(home, "2012");
        assertEquals(home.getString(R.string.invalid_cap), Backend.awaitMessage());
        assertNull(shadowOf(home).getNextStartedActivity());

        enterCap(home, "20121");
        Intent byCap = shadowOf(home).getNextStartedActivity();
        assertEquals(AziendaListActivity.class.getName(), byCap.getComponent().getClassName());
        assertEquals("20121", byCap.getStringExtra(home.getString(R.string.bundle_extra_search_workshop_by_cap)));
        assertEquals(network, byCap.getIntExtra(home.getString(R.string.bundle_extra_search_workshop_network), -1));
    }

    private static void enterCap(Home2Activity home, String cap) {
        choose(home, R.drawable.menu_lista_consorziati);
        home.bottomSheet.getView().findViewById(R.id.bottomSheetDualChoiceSecondButton).performClick();
        ShadowLooper.idleMainLooper();
        TextInputDialogFragment input = null;
        // Keeps the last TextInputDialogFragment found; if none is open the later calls fail with
        // a NullPointerException.
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof TextInputDialogFragment) {
                input = (TextInputDialogFragment) fragment;
            }
        }
        input.codeEditText.setText(cap);
        ((AlertDialog) input.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void errorCodesEndTheSessionChangeThePasswordOfferTheLoginOrExplain() {
        Home2Activity home = home(Backend.MARIO, "Password1");
        // Status 500 shows only the generic error message.
        home.handleErrorResponse("", "", 500);
        assertEquals(home.getString(R.string.generic_task_error), Backend.awaitMessage());

        home.handleErrorResponse("Registrazione", "Utente presente", 409);
        assertEquals(home.getString(R.string.user_registration_add_data_error_user_already_exists), Backend.awaitMessage());
        // A 409 shows its message, and pressing OK opens login with FLAG_ACTIVITY_CLEAR_TASK set.
        LoginTest.pressOk();
        Intent login = shadowOf(home).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);

        home.handleErrorResponse("", "Vietato", 403);
        // A 403 does nothing while the user isn't required to change password; once that flag is
        // saved, it opens the password screen.
        assertNull(shadowOf(home).getNextStartedActivity());
        AnagraficaAppUtenteApiModel user = AppUtils.getUserInfo(home);
        user.setObbligoCambioPwd(true);
        AppUtils.saveUser(home, user);
        home.handleErrorResponse("", "Vietato", 403);
        assertEquals(ChangePassActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        home.handleErrorResponse("", "Sessione scaduta", 401);
        Intent main = shadowOf(home).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // A 401 sends the user to the main screen with the logout extra and the server's message,
        // and finishes home.
        assertTrue(main.getBooleanExtra(home.getString(R.string.bundle_extra_execute_logout), false));
        assertEquals("Sessione scaduta", main.getStringExtra(home.getString(R.string.bundle_extra_logout_message)));
        assertTrue(home.isFinishing());
    }

    @Test
    public void aDrawerScreenRecreatesItselfWhenTheThemeChanged() {
        backend.server.setPaid(Backend.MARIO, true);
        LoginTest.logIn(Backend.MARIO, "Password1");
        ActivityController<ChangePassActivity> controller = Robolectric.buildActivity(ChangePassActivity.class).setup();
        ChangePassActivity first = controller.get();
        controller.pause().resume();
        // Pausing and resuming with no theme change keeps the same activity instance.
        assertSame(first, controller.get());
        Backend.context().getSharedPreferences("app_theme", 0).edit().putString("theme", "euroTheme").commit();
        controller.pause().resume();
        // After the theme preference changes, resuming recreates the screen; idling runs that
        // recreation, so the controller then holds a new instance.
        ShadowLooper.idleMainLooper();
        assertNotSame(first, controller.get());
    }

    @Test
    public void aDownloadedPdfIsSharedThroughTheFileProviderAndAFailedOneReported() throws Exception {
        Home2Activity home = home(Backend.MARIO, "Password1");
        // The file is saved under docs with the name fattura-tagliando.pdf, not under the id
        // passed in, and shared through the file provider's content URI.
        home.startDownload(backend.server.getBaseUrl() + "files/DOC-1", "DOC-1", true);
        Intent chooser = Backend.next(home);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("application/pdf", send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content://it.galterel.yap.renrazo.fileprovider/docs/fattura-tagliando.pdf", uri.toString());
        byte[] head = new byte[4];
        try (InputStream in = new FileInputStream(new File(home.getFilesDir(), "docs/fattura-tagliando.pdf"))) {
            assertEquals(4, in.read(head));
        }
        // The first four bytes of the saved file must be the PDF signature "%PDF".
        assertEquals("%PDF", new String(head, StandardCharsets.US_ASCII));

        home.startDownload(backend.server.getBaseUrl() + "files/DOC-0", "DOC-0", false);
        // The DOC-0 download fails: a snackbar reports the data error and no share chooser is
        // started.
        assertEquals(home.getString(R.string.getdataerror), LoginTest.snackbar(home));
        assertNull(shadowOf(home).getNextStartedActivity());
    }
}
