/*
 * Tests a new user's registration, with static helpers QrVehicleLinkTest reuses. open checks an
 * intent's target and builds it; welcome goes through SplashActivity to MainActivity;
 * registrationForm takes the QR entry, which without a saved PIN leads to UtenteActivity; fill,
 * confirm and accept complete the form and the consents. Each helper builds the next screen from
 * the intent the previous one started, so they must be called in that order. A successful
 * registration restarts at SplashActivity with a token and the user stored; the failures checked
 * here start nothing and leave the token empty.
 */
package it.galterel.yap.renrazo;

import static it.galterel.yap.renrazo.Backend.awaitMessage;
import static it.galterel.yap.renrazo.Backend.message;
import static it.galterel.yap.renrazo.Backend.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.renrazo.ui.AppUtils;
import io.swagger.client.model.AnagraficaAppUtenteApiModel;
import lib.core.common.support.util.PrefsUtils;

/** Registration of a new user: welcome screen or workshop PIN, UtenteActivity, PrivacyActivity(from_user). */
@RunWith(RobolectricTestRunner.class)
public class RegistrationTest {
    /**
     * Used as both email and username of the new account.
     */
    static final String NEW_USER = "elena.galli@example.it";

    @Rule public Backend backend = new Backend();

    @Before
    public void online() {
        Backend.online();
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        // Comparing class names first makes a wrong route fail with both names instead of an odd
        // error inside the wrong screen.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The welcome screen the app reaches without a session: Splash, then MainActivity. */
    static MainActivity welcome() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        return open(MainActivity.class, next(splash));
    }

    static UtenteActivity registrationForm(MainActivity main) {
        // With no PIN saved from a link, the QR entry leads to the registration form, unlike the
        // workshop route of QrVehicleLinkTest.
        main.findViewById(R.id.mainQrTextView).performClick();
        UtenteActivity form = open(UtenteActivity.class, next(main));
        // The spinner gets its adapter once the licence categories have loaded; selecting before
        // that has nothing to select.
        Backend.await(() -> form.licenseCategorySpinner.getAdapter() != null);
        return form;
    }

    static void fill(UtenteActivity form, String email) {
        form.surnameEditText.setText("Galli");
        form.nameEditText.setText("Elena");
        form.phoneEditText.setText("3471112233");
        form.emailEditText.setText(email);
        form.emailRepeatEditText.setText(email);
        form.passwordEditText.setText("Segreta1");
        // Both pairs match here; tests change one side afterwards to make the form refuse.
        form.passwordRepeatEditText.setText("Segreta1");
    }

    static PrivacyActivity confirm(UtenteActivity form) {
        form.findViewById(R.id.userDataConfirmButton).performClick();
        PrivacyActivity privacy = open(PrivacyActivity.class, next(form));
        Backend.await(() -> privacy.privacyConsents != null);
        return privacy;
    }

    static void accept(PrivacyActivity privacy) {
        privacy.acceptRadio1.setChecked(true);
        privacy.acceptRadio2.setChecked(true);
        privacy.notAcceptRadio3.setChecked(true);
        // Consents 1 and 2 accepted, 3 refused: consent 1 must be accepted and each other one
        // answered, or PrivacyActivity refuses.
        privacy.findViewById(R.id.privacyConsentsConfirmButton).performClick();
    }

    @Test
    public void aNewUserRegistersFromTheWelcomeScreenAndReachesHome() {
        UtenteActivity form = registrationForm(welcome());
        fill(form, NEW_USER);
        // Position 6 of the categories is stored as "C1", as the assertion on the saved user
        // shows.
        form.licenseCategorySpinner.setSelection(6);

        PrivacyActivity privacy = confirm(form);
        assertEquals("Trattamento dei dati personali", privacy.titleTextView1.getText().toString());
        accept(privacy);

        Intent restart = next(privacy);
        assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());
        // The token is saved before the restart, so the splash finds a session.
        assertFalse(PrefsUtils.getSharedPreference(Backend.context(), Backend.context().getString(R.string.shared_preferences_token)).isEmpty());
        AnagraficaAppUtenteApiModel user = AppUtils.getUserInfo(Backend.context());
        assertEquals(NEW_USER, user.getUsername());
        assertEquals("C1", user.getCategoriaPatente());
        assertEquals(Integer.valueOf(2), user.getPromozioniAccettate());
        assertEquals(Integer.valueOf(1), user.getPromozioniTerziAccettate());

        // Once the account is paid, the restarted splash goes to Home2Activity.
        backend.server.setPaid(NEW_USER, true);
        SplashActivity splash = open(SplashActivity.class, restart);
        assertEquals(Home2Activity.class.getName(), next(splash).getComponent().getClassName());
    }

    @Test
    public void anEmailAlreadyRegisteredShowsAlreadyExistsAndLeadsToLogin() {
        UtenteActivity form = registrationForm(welcome());
        fill(form, Backend.MARIO);
        PrivacyActivity privacy = confirm(form);
        accept(privacy);
        assertEquals(Backend.context().getString(R.string.user_registration_add_data_error_user_already_exists), awaitMessage());
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((androidx.appcompat.app.AlertDialog) dialog).getButton(Dialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(LoginActivity.class.getName(), shadowOf(privacy).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", PrefsUtils.getSharedPreference(Backend.context(), Backend.context().getString(R.string.shared_preferences_token)));
    }

    @Test
    public void theFormRefusesAnEmptyRequiredFieldOrCredentialsThatDoNotMatch() {
        UtenteActivity form = registrationForm(welcome());
        fill(form, NEW_USER);
        // A single space counts as an empty required field.
        form.surnameEditText.setText(" ");
        // Tab 2 hides the mandatory section, so the refusal must bring the user back to tab 0 to
        // see the error.
        form.tabLayout.getTabAt(2).select();
        assertEquals(View.GONE, form.mandatoryFieldsSectionLayout.getVisibility());
        assertEquals(View.VISIBLE, form.drivingLicenseSectionLayout.getVisibility());
        View confirm = form.findViewById(R.id.userDataConfirmButton);

        confirm.performClick();
        assertEquals(0, form.tabLayout.getSelectedTabPosition());
        assertEquals(View.VISIBLE, form.credentialSectionLayout.getVisibility());
        assertEquals(Backend.context().getString(R.string.utente_validation_notempty), String.valueOf(form.surnameEditText.getError()));

        form.surnameEditText.setText("Galli");
        form.passwordRepeatEditText.setText("Segreta2");
        confirm.performClick();
        assertEquals(Backend.context().getString(R.string.utente_validation_passwordnotconfirmed), String.valueOf(form.passwordRepeatEditText.getError()));

        form.passwordRepeatEditText.setText("Segreta1");
        form.emailRepeatEditText.setText("elena@example.it");
        confirm.performClick();
        assertEquals(Backend.context().getString(R.string.email_validation_not_confirmed), String.valueOf(form.emailRepeatEditText.getError()));
        // None of the three refused confirms started a screen.
        assertNull(shadowOf(form).getNextStartedActivity());
    }

    @Test
    public void privacyRefusesWithoutTheFirstConsentOrAnAnswerToEachOtherAndRegistersNobody() {
        UtenteActivity form = registrationForm(welcome());
        fill(form, NEW_USER);
        PrivacyActivity privacy = confirm(form);
        View confirm = privacy.findViewById(R.id.privacyConsentsConfirmButton);

        privacy.notAcceptRadio1.setChecked(true);
        privacy.acceptRadio2.setChecked(true);
        privacy.acceptRadio3.setChecked(true);
        confirm.performClick();
        // Refusing consent 1 gives the first-consent message whatever the other answers are.
        assertEquals(Backend.context().getString(R.string.privacy_validation_first), message(ShadowDialog.getLatestDialog()));

        privacy.acceptRadio1.setChecked(true);
        // Clearing group 3 leaves a consent unanswered, which gives the other-consents message.
        privacy.radioGroup3.clearCheck();
        confirm.performClick();
        assertEquals(Backend.context().getString(R.string.privacy_validation_other), message(ShadowDialog.getLatestDialog()));
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(privacy).getNextStartedActivity());
        assertEquals("", PrefsUtils.getSharedPreference(Backend.context(), Backend.context().getString(R.string.shared_preferences_token)));
    }
}
