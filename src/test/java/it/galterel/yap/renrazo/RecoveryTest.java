/*
 * Tests the password recovery screen. send fills the address field and confirms; one test comes
 * from the login screen's link, expects a non-cancelable success dialog whose OK finishes the
 * screen, then takes the temporary password from the fake server's outbox and logs in with it,
 * landing on ChangePassActivity. The other sends an unknown address and a blank one, expecting the
 * failure snackbar and no mail.
 */
package it.galterel.yap.renrazo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RecoveryTest {
    @Rule public Backend backend = new Backend();

    @Before
    public void online() {
        Backend.online();
    }

    private static RecoveryActivity send(RecoveryActivity recovery, String username) {
        recovery.emailEditText.setText(username);
        recovery.confirmButton.performClick();
        // Returns the same screen so a test can build, send and assert in one expression.
        return recovery;
    }

    @Test
    public void aKnownUserGetsATemporaryPasswordThatForcesAChange() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.recoveryLinkTextView.performClick();
        Intent link = shadowOf(login).getNextStartedActivity();
        RecoveryActivity recovery = send(Robolectric.buildActivity(RecoveryActivity.class, link).setup().get(), Backend.MARIO);
        assertEquals(recovery.getString(R.string.validation_recovery_ok), Backend.awaitMessage());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Not cancelable, so the dialog can only be left through OK, which finishes the screen.
        assertFalse(shadowOf(dialog).isCancelable());
        LoginTest.pressOk();
        assertTrue(recovery.isFinishing());

        List<JsonObject> outbox = backend.server.outbox();
        // The newest mail, the one this recovery sent; it carries the temporary password.
        JsonObject mail = outbox.get(outbox.size() - 1);
        assertEquals(Backend.MARIO, mail.get("to").getAsString());
        // The account is set paid before logging in; with that the expected destination is
        // ChangePassActivity, the forced change.
        backend.server.setPaid(Backend.MARIO, true);
        assertEquals(ChangePassActivity.class.getName(),
                LoginTest.logIn(Backend.MARIO, mail.get("password").getAsString()).getComponent().getClassName());
    }

    @Test
    public void anUnknownOrEmptyAddressShowsTheRecoveryFailure() {
        RecoveryActivity recovery = send(Robolectric.buildActivity(RecoveryActivity.class).setup().get(), "nessuno@example.it");
        assertEquals(recovery.getString(R.string.validation_recovery_no), LoginTest.snackbar(recovery));
        assertTrue(backend.server.outbox().isEmpty());

        // Blank input: the field gets the username error and the failure snackbar still shows.
        recovery = send(Robolectric.buildActivity(RecoveryActivity.class).setup().get(), "  ");
        assertEquals(recovery.getString(R.string.validation_username), recovery.emailEditText.getError().toString());
        assertEquals(recovery.getString(R.string.validation_recovery_no), LoginTest.snackbar(recovery));
    }
}
