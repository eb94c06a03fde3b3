/*
 * Robolectric tests of the password-change screen, driven through LoginTest's helpers against the
 * stub server. They cover a forced change after login, which hides the old-password field, locks
 * the drawer and leads home. They also cover the local form checks, which must send nothing, a
 * voluntary change that just finishes, and a session the server no longer knows, which ends on the
 * welcome screen. @Before puts the device online and marks both accounts paid, so each test starts
 * from a login.
 */
package it.galterel.yap.renrazo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ChangePassTest {
    /**
     * Logging in with this account's current password leads to a forced change rather than home.
     */
    private static final String GIULIA = "giulia.bianchi@example.it";

    @Rule public Backend backend = new Backend();

    @Before
    public void online() {
        Backend.online();
        backend.server.setPaid(GIULIA, true);
        backend.server.setPaid(Backend.MARIO, true);
    }

    /**
     * Sets all three fields and taps confirm; the form is checked on that tap.
     */
    private static void fill(ChangePassActivity screen, String old, String password, String repeat) {
        screen.oldPasswordInput.setText(old);
        screen.newPasswordInput.setText(password);
        screen.repeatPasswordInput.setText(repeat);
        screen.confirmTextView.performClick();
    }

    /** Presses OK on the success dialog. */
    private static void confirmSuccess(ChangePassActivity screen) {
        // Waits past the progress dialog for the success text, then presses OK.
        assertEquals(screen.getString(R.string.validation_changepassword_ok), Backend.awaitMessage());
        LoginTest.pressOk();
    }

    @Test
    public void aForcedChangeLeadsHomeAndOnlyTheNewPasswordLogsIn() {
        Intent intent = LoginTest.logIn(GIULIA, "Password2");
        assertEquals(ChangePassActivity.class.getName(), intent.getComponent().getClassName());
        // The clear-task flag leaves nothing from the login behind the change screen.
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        ChangePassActivity screen = Robolectric.buildActivity(ChangePassActivity.class, intent).setup().get();
        // In a forced change the old password is not asked and the drawer cannot be opened.
        assertEquals(View.GONE, screen.oldPasswordInput.getVisibility());
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, screen.drawerLayout.getDrawerLockMode(GravityCompat.START));

        fill(screen, "", "Nuova2024", "Nuova2024");
        confirmSuccess(screen);
        assertEquals(Home2Activity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        LoginTest.submit(login, GIULIA, "Password2");
        // After the change the old password is refused with the server's message, and only the new
        // one leads home.
        assertEquals("Username o password non validi", Backend.awaitMessage());
        assertEquals(Home2Activity.class.getName(), LoginTest.logIn(GIULIA, "Nuova2024").getComponent().getClassName());
    }

    @Test
    public void theChecksSendNothingUntilTheFormIsRight() {
        LoginTest.logIn(Backend.MARIO, "Password1");
        // Built with no intent, the screen is a voluntary change, so the old-password field is
        // shown.
        ChangePassActivity screen = Robolectric.buildActivity(ChangePassActivity.class).setup().get();
        assertEquals(View.VISIBLE, screen.oldPasswordInput.getVisibility());
        // The baseline count of dialogs: no invalid attempt may show one, since a request would
        // show its progress dialog.
        int dialogs = ShadowDialog.getShownDialogs().size();

        fill(screen, "Password1", "Nuova2024", "Nuova2025");
        // A mismatched repeat is reported in a snackbar; the other checks are read from
        // validationMessage.
        assertEquals(screen.getString(R.string.changepass_validation_notequal), LoginTest.snackbar(screen));
        fill(screen, "", "Nuova2024", "Nuova2024");
        assertEquals(screen.getString(R.string.changepass_validation_notempty), screen.validationMessage);
        fill(screen, "Password1", "Password1", "Password1");
        assertEquals(screen.getString(R.string.changepass_validation_different), screen.validationMessage);
        // A wrong old password passes the local checks and leaves validationMessage empty. The
        // unchanged dialog count then shows that it, too, is stopped before any request.
        fill(screen, "Password7", "Nuova2024", "Nuova2024");
        assertEquals("", screen.validationMessage);
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());

        fill(screen, "Password1", "Nuova2024", "Nuova2024");
        confirmSuccess(screen);
        // A voluntary change only finishes the screen and starts no activity.
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertTrue(screen.isFinishing());
        assertEquals(Home2Activity.class.getName(), LoginTest.logIn(Backend.MARIO, "Nuova2024").getComponent().getClassName());
    }

    @Test
    public void anExpiredSessionEndsOnTheWelcomeScreenWithTheServersMessage() {
        LoginTest.logIn(Backend.MARIO, "Password1");
        // The stored token is replaced with one the server does not know, so the change request is
        // refused as an expired session.
        Backend.signIn("no-such-token");
        ChangePassActivity screen = Robolectric.buildActivity(ChangePassActivity.class).setup().get();
        fill(screen, "Password1", "Nuova2024", "Nuova2024");
        // The screen hands over to MainActivity with a logout flag and the server's message, then
        // finishes.
        Intent main = Backend.next(screen);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(main.getBooleanExtra(screen.getString(R.string.bundle_extra_execute_logout), false));
        assertEquals("Sessione scaduta: accedi di nuovo", main.getStringExtra(screen.getString(R.string.bundle_extra_logout_message)));
        assertTrue(screen.isFinishing());
    }
}
