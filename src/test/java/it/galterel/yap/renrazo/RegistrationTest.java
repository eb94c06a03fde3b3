package it.galterel.yap.renrazo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.renrazo.ui.AppUtils;
import lib.core.common.support.util.PrefsUtils;

/** Registration of a new user: welcome screen or workshop PIN, UtenteActivity, PrivacyActivity(from_user). */
@RunWith(RobolectricTestRunner.class)
public class RegistrationTest {
    static final String NEW_USER = "anna.neri@example.it";

    @Rule public Backend backend = new Backend();

    @Before
    public void online() {
        Backend.online();
    }

    static Intent next(Activity activity) {
        Backend.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The welcome screen the app reaches without a session: Splash, then MainActivity. */
    static MainActivity welcome() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        return open(MainActivity.class, next(splash));
    }

    static UtenteActivity registrationForm(MainActivity main) {
        main.findViewById(R.id.mainQrTextView).performClick();
        UtenteActivity form = open(UtenteActivity.class, next(main));
        Backend.await(() -> form.licenseCategorySpinner.getAdapter() != null);
        return form;
    }

    static void fill(UtenteActivity form, String email) {
        form.surnameEditText.setText("Neri");
        form.nameEditText.setText("Anna");
        form.phoneEditText.setText("3471112233");
        form.emailEditText.setText(email);
        form.emailRepeatEditText.setText(email);
        form.passwordEditText.setText("Segreta1");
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
        privacy.findViewById(R.id.privacyConsentsConfirmButton).performClick();
    }

    static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void aNewUserRegistersFromTheWelcomeScreenAndReachesHome() {
        UtenteActivity form = registrationForm(welcome());
        fill(form, NEW_USER);
        form.municipalityEditText.performClick();
        Intent comuni = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals(ComuniActivity.class.getName(), comuni.getComponent().getClassName());
        shadowOf(form).receiveResult(comuni, Activity.RESULT_OK, new Intent().putExtra("search", "Monza (MB) - Lombardia"));
        form.licenseCategorySpinner.setSelection(6);

        PrivacyActivity privacy = confirm(form);
        assertEquals("Trattamento dei dati personali", privacy.titleTextView1.getText().toString());
        accept(privacy);

        Intent restart = next(privacy);
        String token = PrefsUtils.getSharedPreference(Backend.context(), Backend.context().getString(R.string.shared_preferences_token));
        assertFalse(token.isEmpty());
        assertEquals(NEW_USER, AppUtils.getUserInfo(Backend.context()).getUsername());
        assertEquals("Monza", AppUtils.getUserInfo(Backend.context()).getComune());
        assertEquals("C1", AppUtils.getUserInfo(Backend.context()).getCategoriaPatente());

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
        Backend.await(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(android.R.id.message) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(Backend.context().getString(R.string.user_registration_add_data_error_user_already_exists), message(dialog));
        ((androidx.appcompat.app.AlertDialog) dialog).getButton(Dialog.BUTTON_POSITIVE).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(privacy).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", PrefsUtils.getSharedPreference(Backend.context(), Backend.context().getString(R.string.shared_preferences_token)));
    }
}
