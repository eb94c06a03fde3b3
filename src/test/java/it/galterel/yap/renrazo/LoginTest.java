package it.galterel.yap.renrazo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.renrazo.ui.AppUtils;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    @Rule public Backend backend = new Backend();

    @Before
    public void online() {
        Backend.online();
    }

    /** The login screen as a user reaches it: the start-up screen, the welcome screen, its Login entry. */
    static LoginActivity openLogin() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent main = next(splash);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        MainActivity welcome = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        welcome.findViewById(R.id.mainLoginTextView).performClick();
        Intent login = shadowOf(welcome).getNextStartedActivity();
        return Robolectric.buildActivity(LoginActivity.class, login).setup().get();
    }

    /** The next screen the activity starts, once its background tasks have ended. */
    static Intent next(Activity activity) {
        Backend.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    static void submit(LoginActivity login, String username, String password) {
        login.emailEditText.setText(username);
        login.passwordEditText.setText(password);
        login.loginTextView.performClick();
    }

    @Test
    public void aSeededUserLogsInAndReachesHome() {
        LoginActivity login = openLogin();
        submit(login, Backend.MARIO, "Password1");
        Intent home = next(login);
        assertEquals(Home2Activity.class.getName(), home.getComponent().getClassName());
        assertNotEquals("", AppUtils.getFcmToken(login));
        assertNotEquals(Backend.MARIO_TOKEN, AppUtils.getFcmToken(login));
        assertEquals("Mario", AppUtils.getUserInfo(login).getNome());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertTrue(login.isFinishing());
    }
}
