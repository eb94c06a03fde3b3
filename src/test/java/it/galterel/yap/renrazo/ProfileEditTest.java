/*
 * Edits a signed-in user's profile in UtenteActivity and checks both the fields it shows and the
 * profile it stores. The setup marks the account as paid on the stub server and signs in with its
 * token. start runs Splash so the municipalities are present, profile opens the form and waits for
 * it to load, and pick opens a date sheet and returns its view for the test to fill.
 */
package it.galterel.yap.renrazo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.DatePicker;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.date.DateUtils;
import app.renrazo.ui.AppUtils;
import app.ui.sheet.DatePickerSheet;
import io.swagger.client.model.AnagraficaAppUtenteApiModel;

/** A logged-in user edits the profile in UtenteActivity, opened as the home screen's profile tile opens it. */
@RunWith(RobolectricTestRunner.class)
public class ProfileEditTest {
    @Rule public Backend backend = new Backend();

    @Before
    public void signedIn() {
        Backend.online();
        backend.server.setPaid(Backend.MARIO, true);
        Backend.signIn(Backend.MARIO_TOKEN);
    }

    /** The app's start with a session: Splash downloads the municipalities and opens home. */
    static void start() {
        // setup runs Splash through resume, and Backend.next yields the screen it then starts,
        // which must be home.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent home = Backend.next(splash);
        assertEquals(Home2Activity.class.getName(), home.getComponent().getClassName());
    }

    static UtenteActivity profile() {
        UtenteActivity form = Robolectric.buildActivity(UtenteActivity.class,
                new Intent(Backend.context(), UtenteActivity.class)).setup().get();
        // A non-empty surname shows that the profile request answered and filled the form.
        Backend.await(() -> form.surnameEditText.getText().length() > 0);
        return form;
    }

    /**
     * Clicks the field and idles the main looper so the sheet is shown. requireView throws if the
     * sheet has no view yet.
     */
    static View pick(UtenteActivity form, View field, DatePickerSheet sheet) {
        field.performClick();
        ShadowLooper.idleMainLooper();
        return sheet.requireView();
    }

    @Test
    public void aLoggedInUsersEditReachesTheServerAndOpensHome() {
        start();
        UtenteActivity form = profile();
        // The credentials section is hidden because the user is already logged in.
        assertEquals(View.GONE, form.credentialSectionLayout.getVisibility());
        assertEquals("Milano (MI) - Lombardia", form.municipalityEditText.getText().toString());
        assertEquals("B", form.licenseCategorySpinner.getSelectedItem());
        assertEquals("01/01/1980", form.birthdayTextView.getText().toString());

        form.phoneEditText.setText("3330001111");
        View sheet = pick(form, form.birthdayTextView, form.birthdayDatePicker);
        ((DatePicker) sheet.findViewById(R.id.datePicker)).updateDate(1981, 1, 3);
        sheet.findViewById(R.id.confirmButton).performClick();
        assertEquals("03/02/1981", form.birthdayTextView.getText().toString());

        form.municipalityEditText.performClick();
        Intent search = Backend.next(form);
        ComuniActivity comuni = Robolectric.buildActivity(ComuniActivity.class, search).setup().get();
        // The search filters as the query changes, without submitting; "bolo" is awaited until it
        // narrows the list to one entry.
        comuni.searchView.setQuery("bolo", false);
        Backend.await(() -> comuni.adapter.getCount() == 1);
        comuni.comuniListView.performItemClick(null, 0, 0);
        // Robolectric does not return results between activities by itself, so ComuniActivity's
        // result code and intent are fed to the form by hand.
        shadowOf(form).receiveResult(search, shadowOf(comuni).getResultCode(), shadowOf(comuni).getResultIntent());

        form.findViewById(R.id.userDataConfirmButton).performClick();
        Intent home = Backend.next(form);
        assertEquals(Home2Activity.class.getName(), home.getComponent().getClassName());
        // The profile stored after confirming carries the edited phone, date and the
        // municipality's name, province and region.
        AnagraficaAppUtenteApiModel saved = AppUtils.getUserInfo(Backend.context());
        assertEquals("3330001111", saved.getTelCell());
        assertEquals("03/02/1981", DateUtils.formatDate(saved.getDataNascita()));
        assertEquals("Bologna", saved.getComune());
        assertEquals("BO", saved.getProvincia());
        assertEquals("Emilia-Romagna", saved.getRegione());
    }

    @Test
    public void aCancelledDatePickerLeavesItsFieldAndEachPickerFillsItsOwn() {
        // No Splash run here, because the form alone is enough to check the date pickers.
        UtenteActivity form = profile();
        View sheet = pick(form, form.licenseReleaseDateTextView, form.licenseReleaseDatePicker);
        ((DatePicker) sheet.findViewById(R.id.datePicker)).updateDate(2001, 5, 15);
        sheet.findViewById(R.id.confirmButton).performClick();
        // Idling lets the first sheet close before the second one opens.
        ShadowLooper.idleMainLooper();
        sheet = pick(form, form.licenseExpiryDateTextView, form.licenseExpiryDatePicker);
        sheet.findViewById(R.id.cancelButton).performClick();
        assertEquals("15/06/2001", form.licenseReleaseDateTextView.getText().toString());
        // The cancelled expiry sheet writes nothing, and the birthday keeps its loaded value.
        assertEquals("", form.licenseExpiryDateTextView.getText().toString());
        assertEquals("01/01/1980", form.birthdayTextView.getText().toString());
    }
}
