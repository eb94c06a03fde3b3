/*
 * Covers the settings screen reached from the home pager: the promotions switch, the privacy
 * consents and account deletion. Each outcome is checked on screen and also on the server, through
 * the same AutomobilistaApi client the application injects. Every test switches the network on,
 * signs a seed user in and opens settings through the home tile. The test then waits, with
 * Backend.await or for an activity to finish, before reading server state, so the screen's
 * background calls have returned. Tests that pass between screens keep the settings
 * ActivityController so they can stop and restart it as a device would.
 */
package it.galterel.yap.renrazo;

import static it.galterel.yap.renrazo.Backend.dialog;
import static it.galterel.yap.renrazo.Backend.home;
import static it.galterel.yap.renrazo.Backend.message;
import static it.galterel.yap.renrazo.Backend.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.application.AppComponent;
import app.automobilista.api.AutomobilistaApi;
import app.renrazo.ui.AppUtils;
import io.swagger.client.ApiException;
import io.swagger.client.model.ConfermePrivacyApiModel;

/** Job 6: settings with the promotions switch, privacy consents, account deletion. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class SettingsPrivacyAccountTest {
    /**
     * A seed user with promotions off and no consent that allows them, which makes the switch
     * refuse to turn on.
     */
    private static final String GIULIA = "giulia.bianchi@example.it";

    @Rule public Backend backend = new Backend();

    @Before
    public void online() {
        Backend.online();
    }

    /** SettingsActivity from the home's second page (the privacy tile). */
    private ActivityController<SettingsActivity> openSettings(String username, String token) {
        // home() signs the user in and opens Home2Activity. On page 1 of its pager, position 4 is
        // the tile that opens settings.
        Home2Activity home = home(backend, username, token);
        ViewPager pager = home.findViewById(R.id.homePager);
        RecyclerView page = (RecyclerView) pager.getChildAt(1);
        page.findViewHolderForAdapterPosition(4).itemView.performClick();
        // Fails early if the tile started anything other than settings.
        Intent intent = next(home);
        assertEquals(SettingsActivity.class.getName(), intent.getComponent().getClassName());
        // Returns the controller and not the activity, so a test can pause, stop and restart
        // settings around another screen.
        return Robolectric.buildActivity(SettingsActivity.class, intent).setup();
    }

    private SettingsActivity settings(String username, String token) {
        return openSettings(username, token).get();
    }

    private PrivacyActivity privacyFromSettings(SettingsActivity settings) {
        // Opening PrivacyActivity from settings, it waits until the consents have come from the
        // server, because the radio buttons are meaningless until then.
        settings.findViewById(R.id.settingsPrivacyTextView).performClick();
        PrivacyActivity privacy = next(settings, PrivacyActivity.class);
        Backend.await(() -> privacy.privacyConsents != null);
        return privacy;
    }

    /**
     * Presses OK and drains the main looper so that any work the button posts has run before the
     * caller goes on.
     */
    private static void ok(AlertDialog dialog) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static AutomobilistaApi api() {
        // Reads and writes server state directly, bypassing the cached user info that the screens
        // show, so assertions see what the server really stored.
        return ((AppComponent) RenraZoApplication.component).serviceProvider.get();
    }

    @Test
    public void promotionsSwitchedOffThenOnReachTheServer() throws Exception {
        SettingsActivity settings = settings(Backend.MARIO, Backend.MARIO_TOKEN);
        // The MARIO seed starts with promotions on.
        assertTrue(settings.promotionSwitch.isChecked());

        settings.promotionSwitch.performClick();
        // The stored user info changes only after the server call returns, so the wait ends when
        // the save is done and the server can be asked.
        Backend.await(() -> !AppUtils.getUserInfo(settings).getPromozioniAttive());
        assertFalse(api().getAnagrafica(Backend.MARIO_TOKEN).getPromozioniAttive());

        settings.promotionSwitch.performClick();
        Backend.await(() -> AppUtils.getUserInfo(settings).getPromozioniAttive());
        assertTrue(api().getAnagrafica(Backend.MARIO_TOKEN).getPromozioniAttive());
    }

    @Test
    public void promotionsWithoutConsentShowTheDialogAndStayOff() throws Exception {
        SettingsActivity settings = settings(GIULIA, "tok-giulia-bianchi");
        assertFalse(settings.promotionSwitch.isChecked());
        // Counts the dialogs shown so far. Afterwards exactly one more must exist, the refusal
        // message.
        int dialogs = ShadowDialog.getShownDialogs().size();

        settings.promotionSwitch.performClick();
        AlertDialog dialog = dialog();
        assertEquals(settings.getString(R.string.promo_switch_error), message(dialog));
        ok(dialog);
        assertFalse(settings.promotionSwitch.isChecked());
        // Only the message: no task (each shows its progress dialog) went to the server.
        assertEquals(dialogs + 1, ShadowDialog.getShownDialogs().size());
        // The server still has promotions off, so nothing was sent.
        assertFalse(api().getAnagrafica("tok-giulia-bianchi").getPromozioniAttive());
    }

    @Test
    public void consentsSavedFromSettingsAreReadBack() {
        SettingsActivity settings = settings(Backend.MARIO, Backend.MARIO_TOKEN);
        PrivacyActivity privacy = privacyFromSettings(settings);
        // Seed: consent 1 and 2 accepted, 3 declined.
        assertEquals("Trattamento dei dati personali", privacy.titleTextView1.getText().toString());
        // Consents 1 and 2 accepted, 3 declined, as the server returns them for this user.
        assertTrue(privacy.acceptRadio1.isChecked() && privacy.acceptRadio2.isChecked() && privacy.notAcceptRadio3.isChecked());

        privacy.notAcceptRadio2.setChecked(true);
        privacy.acceptRadio3.setChecked(true);
        privacy.findViewById(R.id.privacyConsentsConfirmButton).performClick();
        // Confirming saves and then finishes the screen, so waiting for isFinishing means the save
        // has come back.
        Backend.await(privacy::isFinishing);

        // A fresh privacy screen reloads from the server, so the changed answers must have been
        // stored there.
        PrivacyActivity again = privacyFromSettings(settings);
        assertTrue(again.acceptRadio1.isChecked() && again.notAcceptRadio2.isChecked() && again.acceptRadio3.isChecked());
        // The cached profile is refreshed by the save too, and now holds 2 in
        // getPromozioniTerziAccettate.
        assertEquals(2, (int) AppUtils.getUserInfo(settings).getPromozioniTerziAccettate());
    }

    @Test
    public void withdrawnConsentTurnsPromotionsOffBackInSettings() throws Exception {
        ActivityController<SettingsActivity> controller = openSettings(Backend.MARIO, Backend.MARIO_TOKEN);
        SettingsActivity settings = controller.get();
        PrivacyActivity privacy = privacyFromSettings(settings);
        // Settings goes to the background while privacy is in front, so its later restart and
        // resume run its checks again.
        controller.pause().stop();
        // Consent 3 is declined already: declining 2 leaves no consent to promotions.
        privacy.notAcceptRadio2.setChecked(true);
        privacy.findViewById(R.id.privacyConsentsConfirmButton).performClick();
        Backend.await(privacy::isFinishing);
        // Saving consents alone leaves promotions on at the server. It is settings, on resume,
        // that turns them off.
        assertTrue(api().getAnagrafica(Backend.MARIO_TOKEN).getPromozioniAttive());

        // On resume, settings finds no consent covering promotions, shows promo_switch_error and,
        // after OK, switches promotions off on the server and in the cached profile.
        controller.restart().resume();
        AlertDialog dialog = dialog();
        assertEquals(settings.getString(R.string.promo_switch_error), message(dialog));
        ok(dialog);
        Backend.await(() -> !AppUtils.getUserInfo(settings).getPromozioniAttive());
        assertFalse(settings.promotionSwitch.isChecked());
        assertFalse(api().getAnagrafica(Backend.MARIO_TOKEN).getPromozioniAttive());
    }

    @Test
    public void confirmNeedsTheFirstConsentAcceptedAndTheOthersAnswered() {
        PrivacyActivity privacy = privacyFromSettings(settings(Backend.MARIO, Backend.MARIO_TOKEN));

        // Declining consent 1 is refused with privacy_validation_first before anything is saved.
        privacy.notAcceptRadio1.setChecked(true);
        privacy.findViewById(R.id.privacyConsentsConfirmButton).performClick();
        AlertDialog dialog = dialog();
        assertEquals(privacy.getString(R.string.privacy_validation_first), message(dialog));
        dialog.dismiss();

        privacy.acceptRadio1.setChecked(true);
        // With consent 1 accepted but consent 3 cleared, the other message is shown and the screen
        // stays open.
        privacy.radioGroup3.clearCheck();
        privacy.findViewById(R.id.privacyConsentsConfirmButton).performClick();
        assertEquals(privacy.getString(R.string.privacy_validation_other), message(dialog()));
        assertFalse(privacy.isFinishing());
    }

    @Test
    public void unconfirmedPrivacyAtHomeLeadsThroughConsentsBackToSplash() throws Exception {
        // The terms changed since the user answered: consent 1 is no longer accepted.
        ConfermePrivacyApiModel consents = api().getPrivacyConsents(Backend.MARIO_TOKEN);
        // setAnswer(0) marks the first consent as not accepted. Saving it makes the server report
        // privacy as unconfirmed, which home checks at start.
        consents.getConfermePrivacy().get(0).setAnswer(0);
        api().savePrivacyConsent(Backend.MARIO_TOKEN, consents);

        Home2Activity home = home(backend, Backend.MARIO, Backend.MARIO_TOKEN);
        AlertDialog dialog = dialog();
        assertEquals(home.getString(R.string.privacy_changed_warning_message), message(dialog));
        // OK on the warning sends the user to the privacy screen.
        ok(dialog);
        PrivacyActivity privacy = next(home, PrivacyActivity.class);
        Backend.await(() -> privacy.privacyConsents != null);

        privacy.acceptRadio1.setChecked(true);
        privacy.findViewById(R.id.privacyConsentsConfirmButton).performClick();
        // Once confirmed, the privacy screen starts the splash again and finishes, and the server
        // reports privacy as confirmed.
        assertEquals(SplashActivity.class.getName(), next(privacy).getComponent().getClassName());
        assertTrue(privacy.isFinishing());
        assertTrue(api().getAnagrafica(Backend.MARIO_TOKEN).getConfermePrivacy());
    }

    @Test
    public void deletingTheAccountEndsOnMainAndTheOldTokenIsRefused() {
        SettingsActivity settings = settings(Backend.MARIO, Backend.MARIO_TOKEN);
        settings.findViewById(R.id.settingsDeleteAccountTextView).performClick();
        DangerZoneActivity danger = next(settings, DangerZoneActivity.class);
        assertEquals(Backend.MARIO, danger.usernameView.getText().toString());

        EditText retyped = danger.findViewById(R.id.dangerZoneEmailValidationEditText);
        int dialogs = ShadowDialog.getShownDialogs().size();
        // An address that is not the user's is refused after the confirm dialog. The field shows
        // the error and only that one dialog was shown, so no deletion was started.
        retyped.setText("mario@example.it");
        danger.findViewById(R.id.dangerZoneConfirmTextView).performClick();
        ok(dialog());
        assertEquals(danger.getString(R.string.danger_zone_validation_error), retyped.getError().toString());
        assertEquals(dialogs + 1, ShadowDialog.getShownDialogs().size());

        // Retyping the exact username lets the deletion go ahead after the confirm dialog.
        retyped.setText(Backend.MARIO);
        danger.findViewById(R.id.dangerZoneConfirmTextView).performClick();
        ok(dialog());
        assertEquals(MainActivity.class.getName(), next(danger).getComponent().getClassName());
        // Deletion clears local data: the FCM token is read back as empty and the user info as
        // null.
        assertEquals("", AppUtils.getFcmToken(danger));
        assertNull(AppUtils.getUserInfo(danger));
        // The server must now answer 401 to the old token. Any other outcome fails.
        try {
            api().getAnagrafica(Backend.MARIO_TOKEN);
            fail("the old token still works");
        } catch (ApiException e) {
            assertEquals(401, e.getCode());
        }
    }
}
