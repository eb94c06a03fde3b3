/*
 * Exercises LoginActivity against the Backend server. It covers reaching the login from the
 * start-up and welcome screens, a paid login that stores the FCM token, the user info and the
 * network theme, refusals for an unpaid account or a wrong password, checks made on the form
 * itself, and a server that cannot be reached. The static helpers openLogin, logIn, submit,
 * pressOk and snackbar are visible to the package, so other tests can reuse them to get past the
 * login.
 */
package it.galterel.yap.renrazo;

import static it.galterel.yap.renrazo.Backend.awaitMessage;
import static it.galterel.yap.renrazo.Backend.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.renrazo.ui.AppUtils;
import lib.core.common.support.util.PrefsUtils;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    @Rule public Backend backend = new Backend();

    @Before
    public void online() {
        Backend.online();
    }

    /** The login screen as a user reaches it: the start-up screen, the welcome screen, its Login entry. */
    static LoginActivity openLogin() {
        // setup() runs the full start-up, after which the splash screen starts the welcome screen,
        // which is then built from that very intent.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent main = next(splash);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        MainActivity welcome = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        welcome.findViewById(R.id.mainLoginTextView).performClick();
        // Building the login from the intent the welcome screen started keeps whatever extras it
        // passed.
        return Robolectric.buildActivity(LoginActivity.class, shadowOf(welcome).getNextStartedActivity()).setup().get();
    }

    /** Logs in on the login screen; returns the screen the login opens. */
    static Intent logIn(String username, String password) {
        // Built without an intent, unlike openLogin, so it skips the splash and welcome screens.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        submit(login, username, password);
        return next(login);
    }

    static void submit(LoginActivity login, String username, String password) {
        login.emailEditText.setText(username);
        login.passwordEditText.setText(password);
        // Validation runs on this click, before any request is sent.
        login.loginTextView.performClick();
    }

    /** Presses OK on the dialog shown last. */
    static void pressOk() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The text of the Snackbar shown on the screen, once one shows. */
    static String snackbar(Activity activity) {
        // The snackbar is attached asynchronously, so the decor view is polled until its text view
        // exists.
        Backend.await(() -> activity.getWindow().getDecorView()
                .findViewById(com.google.android.material.R.id.snackbar_text) != null);
        TextView text = activity.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_text);
        return text.getText().toString();
    }

    @Test
    public void aSeededUserLogsInAndReachesHome() {
        // The MARIO account is unpaid unless it is set here, as the unpaid test relies on.
        backend.server.setPaid(Backend.MARIO, true);
        LoginActivity login = openLogin();
        submit(login, Backend.MARIO, "Password1");
        assertEquals(Home2Activity.class.getName(), next(login).getComponent().getClassName());
        // The stored FCM token is not empty and differs from the session token, so the two are
        // kept apart.
        assertNotEquals("", AppUtils.getFcmToken(login));
        assertNotEquals(Backend.MARIO_TOKEN, AppUtils.getFcmToken(login));
        assertEquals("Mario", AppUtils.getUserInfo(login).getNome());
        // The theme saved under app_theme is the one mapped from the user's network.
        assertEquals(PrefsUtils.getThemeForNetwork(AppUtils.getUserInfo(login).getNetwork()).toString(),
                login.getSharedPreferences("app_theme", 0).getString("theme", ""));
        // The login reports RESULT_OK and finishes, handing over to the home.
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertTrue(login.isFinishing());
    }

    @Test
    public void anUnpaidUserIsToldSoAndDoesNotReachHome() {
        LoginActivity login = openLogin();
        submit(login, Backend.MARIO, "Password1");
        assertEquals("Abbonamento non attivo: completa il pagamento per usare l'app", snackbar(login));
        assertNull(shadowOf(login).getNextStartedActivity());
        // No token is stored when the login is refused.
        assertEquals("", AppUtils.getFcmToken(login));
    }

    @Test
    public void aWrongPasswordShowsTheServersMessage() {
        LoginActivity login = openLogin();
        submit(login, Backend.MARIO, "Password9");
        // The message text is the one the server returned.
        assertEquals("Username o password non validi", awaitMessage());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertEquals("", AppUtils.getFcmToken(login));
        assertFalse(login.isFinishing());
    }

    @Test
    public void theFormSendsNothingWithABadEmailOrAnEmptyPassword() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // An address without a domain fails the email check, and the error is set on that field.
        submit(login, "mario.rossi", "Password1");
        assertEquals(login.getString(R.string.utente_validation_emailnotvalid), login.emailEditText.getError().toString());
        // The upper-case address is accepted and written back in lower case, so only the empty
        // password is refused.
        submit(login, "MARIO.ROSSI@EXAMPLE.IT", "");
        assertEquals(Backend.MARIO, login.emailEditText.getText().toString());
        assertNull(login.emailEditText.getError());
        assertEquals(login.getString(R.string.validation_password), login.passwordEditText.getError().toString());
        // Idling shows that neither attempt queued a dialog or a start.
        ShadowLooper.idleMainLooper();
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void aMissingServerShowsNoConnectionInASnackbar() {
        // With the server stopped the request cannot connect, and the screen reports this as no
        // connection.
        backend.server.stop();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        submit(login, Backend.MARIO, "Password1");
        assertEquals(login.getString(R.string.asynctask_noconnection), snackbar(login));
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
