/*
 * Starts SplashActivity against the server in different states and checks which screen it opens or
 * which message it leaves. The states are a paid or unpaid session, an unknown token, a minimum
 * version above the app's, and incoming deep links. Deep links are built as Firebase Dynamic Links
 * intents, so the splash reads them as if Play services had resolved them. Their effect is then
 * checked in the stored PIN and theme preferences.
 */
package it.galterel.yap.renrazo;

import static it.galterel.yap.renrazo.Backend.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.google.android.gms.common.internal.safeparcel.SafeParcelableSerializer;
import com.google.firebase.dynamiclinks.internal.DynamicLinkData;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import lib.core.common.support.util.PrefsUtils;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    @Rule public Backend backend = new Backend();

    @Before
    public void online() {
        Backend.online();
    }

    private SplashActivity start(Intent intent) {
        // Passing null builds the splash with its default launch intent.
        return Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
    }

    /** The text of the latest dialog that shows one (a task's progress dialog has none). */
    private static String message() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView message = dialog == null ? null : dialog.findViewById(android.R.id.message);
        // A missing dialog, a missing message view or an empty text all give null, so
        // Backend.await can poll until a real message is up.
        return message == null || message.getText().length() == 0 ? null : message.getText().toString();
    }

    @Test
    public void aPaidUserWithASessionReachesHome() {
        // Only setPaid differs from the next test. Without it, the same session stops at the
        // payment message and no screen is started.
        backend.server.setPaid(Backend.MARIO, true);
        Backend.signIn(Backend.MARIO_TOKEN);
        SplashActivity splash = start(null);
        assertEquals(Home2Activity.class.getName(), next(splash).getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void anUnpaidUserIsStoppedByThePaymentCheck() {
        Backend.signIn(Backend.MARIO_TOKEN);
        SplashActivity splash = start(null);
        Backend.await(() -> message() != null);
        assertEquals("Abbonamento non attivo: completa il pagamento per usare l'app", message());
        // No next screen is started while the payment message is shown.
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void anUnknownTokenEndsOnTheWelcomeScreenWithTheLogoutDialog() {
        // A token the server does not know sends the user to MainActivity, which then shows
        // main_logout_message once it is built from that intent.
        Backend.signIn("no-such-token");
        Intent main = next(start(null));
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        Robolectric.buildActivity(MainActivity.class, main).setup();
        Backend.await(() -> message() != null);
        assertEquals(Backend.context().getString(R.string.main_logout_message), message());
    }

    @Test
    public void anOutdatedVersionOpensNewVersion() {
        // A minimum version of 9.0.0, above the app's own version, makes the splash send the user
        // to NewVersionActivity.
        backend.server.setMinVersion("9.0.0");
        assertEquals(NewVersionActivity.class.getName(), next(start(null)).getComponent().getClassName());
    }

    private static Intent link(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Serializes the link data into the extra that Firebase Dynamic Links reads from an
        // intent. The same URL fills the first two fields, with zeros and nulls for the rest.
        SafeParcelableSerializer.serializeToIntentExtra(new DynamicLinkData(url, url, 0, 0L, null, null),
                intent, "com.google.firebase.dynamiclinks.DYNAMIC_LINK_DATA");
        return intent;
    }

    private static String storedPin() {
        // Reads the PIN the splash keeps from a dynamic link. An empty value means none was kept.
        return PrefsUtils.getSharedPreference(Backend.context(),
                Backend.context().getString(R.string.shared_preferences_qr_pin_from_dynlinks));
    }

    @Test
    public void anAcceptedDeepLinkStoresItsPinAndARejectedOneNone() {
        // A link on the expected host with pin 246810 and network 40 stores the PIN and switches
        // the theme preference to caatTheme.
        start(link("https://www.mobileapp.example/mobileapp?pin=246810&network=40"));
        Backend.await(() -> !storedPin().isEmpty());
        assertEquals("246810", storedPin());
        assertEquals("caatTheme", Backend.context().getSharedPreferences("app_theme", 0).getString("theme", ""));

        // A link from another host keeps no PIN. The wait only ends once the stored PIN is empty
        // again, so this start also clears the PIN left by the first link.
        start(link("https://www.elsewhere.example/mobileapp?pin=135790"));
        Backend.await(() -> storedPin().isEmpty());
    }

    @Test
    public void aLinkWithAnEmptyNetworkStoresItsPinWithTheDefaultTheme() {
        // An empty network value still stores the PIN but leaves the theme at mmbTheme.
        start(link("https://www.mobileapp.example/mobileapp?pin=246810&network="));
        Backend.await(() -> !storedPin().isEmpty());
        assertEquals("246810", storedPin());
        assertEquals("mmbTheme", Backend.context().getSharedPreferences("app_theme", 0).getString("theme", ""));
    }
}
