/*
 * Shows a user-profile form split into three tab-switched sections. It fills the form's spinners
 * from the app configuration and, when a token is stored, its fields from the server, then
 * validates and submits the entered data. onCreate wires the views, tab switching, date pickers,
 * municipality lookup and confirm button, and starts ConfigAppTask, plus AnagraficaTask when
 * logged in; their results come back through deliver and onAnagraficaResult. The confirm button
 * builds an AnagraficaAppUtenteApiModel from the fields: a logged-out user is sent on to
 * PrivacyActivity with it, while a logged-in user's model is sent by LoginTask, whose result
 * reaches onLoginResult. The token, read once in onCreate, decides which of these paths each login
 * check takes.
 */
package it.galterel.yap.renrazo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;

import com.google.android.material.tabs.TabLayout;

import common.support.util.params.ParamUtils;

import app.renrazo.ui.AppUtils;
import app.renrazo.ui.UtenteBirthdayClickListener;
import app.renrazo.ui.HamburgerMenuActivity;
import app.renrazo.ui.UtenteLicenseExpiryClickListener;
import app.renrazo.ui.UtenteLicenseReleaseClickListener;

import app.ui.sheet.DatePickerSheet;

import app.task.AnagraficaTask;
import app.task.ConfigAppTask;
import app.task.LoginTask;

import app.date.DateUtils;

import lib.core.common.support.util.PrefsUtils;

import io.swagger.client.model.AnagraficaAppUtenteApiModel;
import io.swagger.client.model.ConfigApp;
import io.swagger.client.model.QrCodeResponseForExport;

import it.galterel.yap.renrazo.object.ObjectResult;

import java.util.List;
import java.util.Objects;

import org.joda.time.DateTime;

/**
 * Implements the callbacks of the three tasks it starts and of the date pickers, so each task
 * result and each picked date is delivered back to this same instance.
 */
public class UtenteActivity
        extends HamburgerMenuActivity implements AnagraficaTask.AnagraficaCallback, ConfigAppTask.ConfigAppCallback, LoginTask.LoginListener, DatePickerSheet.DateSelectedListener {

    public static final String TAG = UtenteActivity.class.getName();

    /**
     * Each date field has its own sheet, so each can be preset with its own saved date in
     * onCreate; all three report back to onDateSelected.
     */
    public DatePickerSheet birthdayDatePicker = new DatePickerSheet();
    public DatePickerSheet licenseReleaseDatePicker = new DatePickerSheet();
    public DatePickerSheet licenseExpiryDatePicker = new DatePickerSheet();

    /**
     * Kept as a field so the confirm handler can switch back to the first tab when validation
     * fails.
     */
    public TabLayout tabLayout;
    /**
     * The tab listener chooses which one of the three field sections is visible; the credential
     * section is shown alongside the mandatory one only for logged-out users.
     */
    public LinearLayout mandatoryFieldsSectionLayout;
    public LinearLayout optionalFieldsSectionLayout;
    public LinearLayout drivingLicenseSectionLayout;
    public LinearLayout credentialSectionLayout;

    /**
     * Read from the launching intent and passed on unchanged to PrivacyActivity on the new-user
     * path.
     */
    public QrCodeResponseForExport qrCodeResponse;

    /**
     * Read from shared preferences in onCreate; empty means logged out (see isLoggedIn), and when
     * present it is passed to AnagraficaTask and LoginTask.
     */
    public String token;

    /**
     * Each of these views is looked up in onCreate; the confirm handler reads them and
     * onAnagraficaResult fills them.
     */
    public EditText surnameEditText;
    public EditText nameEditText;
    public TextView birthdayTextView;
    public EditText companyEditText;
    public EditText phoneEditText;
    public EditText municipalityEditText;
    public EditText addressEditText;
    public EditText capEditText;
    public EditText fiscalCodeEditText;
    public EditText vatNumberEditText;
    public EditText licenseNumberEditText;
    public TextView licenseReleaseDateTextView;
    /**
     * Both spinners start without an adapter and get their items from the app configuration in
     * deliver.
     */
    public Spinner licenseCategorySpinner;
    public Spinner licenseAbilitySpinner;
    public TextView licenseExpiryDateTextView;
    public EditText emailEditText;
    public EditText emailRepeatEditText;
    public EditText passwordEditText;
    public EditText passwordRepeatEditText;
    /**
     * Rebuilt from scratch on each confirm that passes validation, then handed to PrivacyActivity
     * or LoginTask.
     */
    public AnagraficaAppUtenteApiModel userModel;

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Request code 1001 matches the municipality lookup started from the municipality field's
        // click listener; a cancelled lookup leaves the field unchanged.
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            final String comuneProvincia = data.getStringExtra("search");
            // The confirm handler later splits this text into comune, provincia and regione, so
            // its shape must match what that parse expects.
            this.municipalityEditText.setText(comuneProvincia);
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Add a specific content view
        LinearLayout bodyLayout = findViewById(R.id.bodyLayout);
        // Inflated with no parent and then added to bodyLayout with full width, full height and
        // weight 1, so it fills the space the base layout gives it.
        View contentView = getLayoutInflater().inflate(R.layout.activity_utente2, null);
        ParamUtils.addViewToLayout(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT,
                1.0F,
                bodyLayout,
                contentView);

        // Set title activity
        String labelToolbar = getResources().getString(R.string.utente_toolbar_title);
        this.toolbar.setTitle(labelToolbar);

        // The listeners are set before any sheet can be shown, so a date picked on any of them is
        // routed to onDateSelected.
        this.birthdayDatePicker.listener = this;
        this.licenseReleaseDatePicker.listener = this;
        this.licenseExpiryDatePicker.listener = this;

        // Find views
        this.credentialSectionLayout = findViewById(R.id.userCredentialSectionLayout);
        this.mandatoryFieldsSectionLayout = findViewById(R.id.userMandatoryFieldsSectionLayout);
        this.optionalFieldsSectionLayout = findViewById(R.id.userOptionalFieldsSectionLayout);
        this.drivingLicenseSectionLayout = findViewById(R.id.userDrivingLicenseSectionLayout);

        // Set TabLayout
        TabLayout tabLayout = findViewById(R.id.userDataTabBarLayout);
        this.tabLayout = tabLayout;
        // Only selection matters: reselecting or leaving a tab changes nothing, because the next
        // selection sets all four sections explicitly.
        TabLayout.OnTabSelectedListener listener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Position 1 shows the optional fields, 2 the driving-license fields, and any
                // other position, including 0, the mandatory fields.
                final int position = tab.getPosition();
                switch (position) {
                    case 1: // Campi opzionali
                        mandatoryFieldsSectionLayout.setVisibility(View.GONE);
                        credentialSectionLayout.setVisibility(View.GONE);
                        optionalFieldsSectionLayout.setVisibility(View.VISIBLE);
                        drivingLicenseSectionLayout.setVisibility(View.GONE);
                        break;
                    case 2: // Patente
                        mandatoryFieldsSectionLayout.setVisibility(View.GONE);
                        credentialSectionLayout.setVisibility(View.GONE);
                        optionalFieldsSectionLayout.setVisibility(View.GONE);
                        drivingLicenseSectionLayout.setVisibility(View.VISIBLE);
                        break;
                    default: // Campi obbligatori
                        mandatoryFieldsSectionLayout.setVisibility(View.VISIBLE);
                        // The credential section joins the mandatory one only when no token is
                        // stored; a logged-in user never sees it from this branch.
                        if (isLoggedIn()) {
                            credentialSectionLayout.setVisibility(View.GONE);
                        } else {
                            credentialSectionLayout.setVisibility(View.VISIBLE);
                        }
                        optionalFieldsSectionLayout.setVisibility(View.GONE);
                        drivingLicenseSectionLayout.setVisibility(View.GONE);
                }
            }
        };
        tabLayout.addOnTabSelectedListener(listener);

        // Find intent
        Intent intent = getIntent();
        this.qrCodeResponse = (QrCodeResponseForExport) intent.getSerializableExtra(getString(R.string.bundle_extra_qrcode_response_for_export));

        // Find views
        this.surnameEditText = findViewById(R.id.editTextCognome);
        // The form views are found here, before the confirm listener, text watcher and date click
        // listeners that use them are attached.
        this.nameEditText = findViewById(R.id.editTextNome);
        this.birthdayTextView = findViewById(R.id.birthdayDateTextView);
        this.companyEditText = findViewById(R.id.editTextRagSoc);
        this.phoneEditText = findViewById(R.id.editTextTelefono);
        this.municipalityEditText = findViewById(R.id.editTextComuneProvRegione);
        this.addressEditText = findViewById(R.id.editTextIndirizzo);
        this.capEditText = findViewById(R.id.editTextCap);
        this.fiscalCodeEditText = findViewById(R.id.editTextCodFisc);
        this.vatNumberEditText = findViewById(R.id.editTextPartitaIva);
        this.licenseNumberEditText = findViewById(R.id.editTextNumeroPatente);
        this.licenseReleaseDateTextView = findViewById(R.id.drivingLicenseReleaseDateTextView);
        this.licenseCategorySpinner = findViewById(R.id.spinnerCategoria);
        this.licenseAbilitySpinner = findViewById(R.id.spinnerAbilitazione);
        this.licenseExpiryDateTextView = findViewById(R.id.drivingLicenseExpireDateTextView);
        this.emailEditText = findViewById(R.id.editTextEmail);
        this.emailRepeatEditText = findViewById(R.id.editTextRipetiEmail);
        this.passwordEditText = findViewById(R.id.editTextPassword);
        this.passwordRepeatEditText = findViewById(R.id.editTextRipetiPassword);

        // Get token
        String key = getString(R.string.shared_preferences_token);
        // Read before the confirm button and the tasks are set up, because isLoggedIn,
        // AnagraficaTask and LoginTask all use this value.
        this.token = PrefsUtils.getSharedPreference(this, key);

        // Set onClickListener for confirm button
        TextView confirmButton = findViewById(R.id.userDataConfirmButton);
        // Puts the check icon at the right end of the button text.
        confirmButton.setCompoundDrawablesWithIntrinsicBounds(
                null, null, AppCompatResources.getDrawable(this, R.drawable.ic_check), null);
        // Clicking validates the form and reports the first failed check on its field; otherwise
        // it builds userModel and sends it on according to login state.
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {

                // Reset errors
                surnameEditText.setError(null);
                // Together with the line above, clears every earlier error so that only the error
                // found by this attempt is shown.
                nameEditText.setError(null);
                emailEditText.setError(null);
                emailRepeatEditText.setError(null);
                passwordEditText.setError(null);
                passwordRepeatEditText.setError(null);

                // Validations
                int error = 0;

                String password = ParamUtils.textOf(passwordEditText);
                String passwordRepeat = ParamUtils.textOf(passwordRepeatEditText);
                String email = ParamUtils.textOf(emailEditText);
                String emailRepeat = ParamUtils.textOf(emailRepeatEditText);
                String name = ParamUtils.textOf(nameEditText);

                // The checks run in a fixed order and stop at the first failure, so one error code
                // is set: 1 empty surname, 11 empty name and, for logged-out users only, 12 empty
                // email, 13 empty password, 14 empty repeat, 2 passwords differ, 3 invalid email,
                // 4 emails differ. For example, password "x" with repeat "y" gives 2 even if the
                // email would also fail the format check, since the password comparison runs
                // first.
                if (surnameEditText.getText().toString().trim().isEmpty()) {
                    error = 1;
                } else if (name.isEmpty()) {
                    error = 11;
                } else if (!isLoggedIn()) {
                    // A logged-in user skips every credential check, so with surname and name
                    // filled the form passes.
                    if (email.isEmpty()) {
                        error = 12;
                    } else if (password.isEmpty()) {
                        error = 13;
                    } else if (passwordRepeat.isEmpty()) {
                        error = 14;
                    } else if (!password.equals(passwordRepeat)) {
                        error = 2;
                    } else if (!AppUtils.isValidEmail(email)) {
                        error = 3;
                    } else if (!email.equals(emailRepeat)) {
                        error = 4;
                    }
                }

                // Zero means every check passed.
                if (error == 0) {
                    // No errors

                    // Set up data
                    userModel = new AnagraficaAppUtenteApiModel();

                    // Surname and name are copied straight from the fields, not from the trimmed
                    // text used by the surname check.
                    userModel.setCognome(surnameEditText.getText().toString());
                    userModel.setNome(nameEditText.getText().toString());
                    String dataNascita = birthdayTextView.getText().toString();
                    // An empty date field leaves the date unset on the model; a text that
                    // DateUtils cannot parse is caught and also leaves it unset, and the
                    // submission goes on without it.
                    if (!PrefsUtils.isEmpty(dataNascita)) {
                        try {
                            DateTime dataNascitaDate = DateUtils.parseDate(dataNascita);
                            userModel.setDataNascita(dataNascitaDate);
                        } catch (Exception e) {
                            e.getMessage();
                        }
                    }
                    // Optional text fields are copied as typed, empty strings included.
                    userModel.setSocieta(companyEditText.getText().toString());
                    userModel.setTelCell(phoneEditText.getText().toString());

                    final String comuneProvincia = ParamUtils.textOf(municipalityEditText);
                    if (!comuneProvincia.isEmpty()) {
                        String comune, provincia, regione;
                        String[] parts;
                        // The text is read as the comune and provincia before the "-" and the
                        // regione after it. From the part before the "-", the comune drops the
                        // last six characters and the provincia is the two characters starting
                        // four from the end. For example, "Milano (MI) - Lombardia" gives a part
                        // of 12 characters, so comune "Milano" is 0..6, provincia "MI" is 8..10,
                        // and regione is "Lombardia". The split stops at the first "-", so a
                        // regione such as "Emilia-Romagna" stays whole.
                        parts = comuneProvincia.split("-", 2);
                        regione = parts[1].trim();
                        comune = parts[0].substring(0, parts[0].length() - 6);
                        provincia = parts[0].substring(parts[0].length() - 4, parts[0].length() - 2);

                        userModel.setComune(comune);
                        userModel.setProvincia(provincia);
                        userModel.setRegione(regione);
                    } else {
                        // An empty municipality field sends empty strings for all three parts
                        // rather than leaving them unset.
                        userModel.setComune("");
                        userModel.setProvincia("");
                        userModel.setRegione("");
                    }

                    userModel.setIndirizzo(addressEditText.getText().toString());
                    userModel.setCap(capEditText.getText().toString());
                    userModel.setCodiceFiscale(fiscalCodeEditText.getText().toString());
                    userModel.setPartitaIva(vatNumberEditText.getText().toString());
                    userModel.setNumeroPatente(licenseNumberEditText.getText().toString());
                    String dataRilascioPat = licenseReleaseDateTextView.getText().toString();
                    if (!PrefsUtils.isEmpty(dataRilascioPat)) {
                        try {
                            DateTime dataRilascioPatDate = DateUtils.parseDate(dataRilascioPat);
                            userModel.setDataRilascioPatente(dataRilascioPatDate);
                        } catch (Exception e) {
                            e.getMessage();
                        }
                    }
                    // The selected items come from the configuration lists that deliver loaded
                    // into the spinners.
                    userModel.setCategoriaPatente(licenseCategorySpinner.getSelectedItem().toString());
                    userModel.setAbilitazioneA(licenseAbilitySpinner.getSelectedItem().toString());
                    String dataScadenzaPat = licenseExpiryDateTextView.getText().toString();
                    if (!PrefsUtils.isEmpty(dataScadenzaPat)) {
                        try {
                            DateTime dataScadenzaPatDate = DateUtils.parseDate(dataScadenzaPat);
                            userModel.setDataScadenzaPatente(dataScadenzaPatDate);
                        } catch (Exception e) {
                            e.getMessage();
                        }
                    }

                    // The value stored under "regId" is sent as the model's Firebase id; it is
                    // null when nothing has been stored.
                    SharedPreferences prefs = getSharedPreferences("ah_firebase", Context.MODE_PRIVATE);
                    String regId = prefs.getString("regId", null);
                    userModel.setIdFirebase(regId);

                    // Only a new user sends credentials, with the email as username and privacy
                    // confirmation already set to true.
                    if (!isLoggedIn()) {
                        userModel.setUsername(emailEditText.getText().toString());
                        userModel.setPassword(passwordEditText.getText().toString());
                        userModel.setConfermePrivacy(true);
                    }

                    // A new user's model is not sent to the server here; it travels to
                    // PrivacyActivity with a flag marking that it comes from this screen, together
                    // with the QR code response. A logged-in user's model is sent right away by
                    // LoginTask with the stored token.
                    if (!isLoggedIn()) {
                        // New user: continue to the privacy screen
                        try {
                            Intent intent = new Intent(UtenteActivity.this, PrivacyActivity.class);
                            intent.putExtra(getString(R.string.bundle_extra_from_user), true);
                            intent.putExtra(getString(R.string.bundle_extra_user), userModel);
                            intent.putExtra(getString(R.string.bundle_extra_qrcode_response_for_export), qrCodeResponse);
                            startActivity(intent);
                        } catch (Exception e) {
                            e.getMessage();
                        }
                    } else {
                        // Send user data
                        String dialogTitle = getResources().getString(R.string.common_validation_verify);
                        // This activity is passed as the listener, so the outcome arrives in
                        // onLoginResult.
                        AsyncTask task = new LoginTask(UtenteActivity.this, dialogTitle, token, UtenteActivity.this);
                        try {
                            task.execute(userModel);
                        } catch (Exception e) {
                            e.getMessage();
                        }
                    }
                } else {
                    // Error
                    String errorTitle;
                    // Selecting the first tab runs the default branch of the tab listener, which
                    // shows the mandatory section, and the credentials when logged out, before
                    // focus moves to the field in error.
                    if (tabLayout.getSelectedTabPosition() > 0) {
                        Objects.requireNonNull(tabLayout.getTabAt(0)).select();
                    }
                    // Each code puts a message on the field it concerns and moves focus there;
                    // codes 1 and 11 to 14 share the not-empty message.
                    if (error == 1) {
                        errorTitle = getResources().getString(R.string.utente_validation_notempty);
                        surnameEditText.requestFocus();
                        surnameEditText.setError(errorTitle);
                    } else if (error == 11) {
                        errorTitle = getResources().getString(R.string.utente_validation_notempty);
                        nameEditText.requestFocus();
                        nameEditText.setError(errorTitle);
                    } else if (error == 12) {
                        errorTitle = getResources().getString(R.string.utente_validation_notempty);
                        emailEditText.requestFocus();
                        emailEditText.setError(errorTitle);
                    } else if (error == 13) {
                        errorTitle = getResources().getString(R.string.utente_validation_notempty);
                        passwordEditText.requestFocus();
                        passwordEditText.setError(errorTitle);
                    } else if (error == 14) {
                        errorTitle = getResources().getString(R.string.utente_validation_notempty);
                        passwordRepeatEditText.requestFocus();
                        passwordRepeatEditText.setError(errorTitle);
                    } else if (error == 2) {
                        // Both password fields get the message; focus ends on the repeat field
                        // because it is requested last.
                        errorTitle = getResources().getString(R.string.utente_validation_passwordnotconfirmed);
                        passwordEditText.requestFocus();
                        passwordEditText.setError(errorTitle);
                        passwordRepeatEditText.requestFocus();
                        passwordRepeatEditText.setError(errorTitle);
                    } else if (error == 3) {
                        errorTitle = getResources().getString(R.string.utente_validation_emailnotvalid);
                        emailEditText.requestFocus();
                        emailEditText.setError(errorTitle);
                    } else if (error == 4) {
                        // As with the passwords, both email fields show the mismatch and focus
                        // ends on the repeat field.
                        errorTitle = getResources().getString(R.string.email_validation_not_confirmed);
                        emailEditText.requestFocus();
                        emailEditText.setError(errorTitle);
                        emailRepeatEditText.requestFocus();
                        emailRepeatEditText.setError(errorTitle);
                    }
                }
            }
        });

        // Set municipality click
        this.municipalityEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chosen value comes back to onActivityResult under request code 1001, which
                // writes it into this field.
                Intent intent = new Intent(UtenteActivity.this, ComuniActivity.class);
                startActivityForResult(intent, 1001);
            }
        });

        // Convert all text to lowercase for email
        emailEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String textEmail = editable.toString();
                if (!textEmail.equals(textEmail.toLowerCase())) {
                    textEmail = textEmail.toLowerCase();
                    emailEditText.setText(textEmail);
                    emailEditText.setSelection(emailEditText.getText().toString().length());
                }
            }
        });

        // Show saved values
        AnagraficaAppUtenteApiModel userModel = AppUtils.getUserInfo(UtenteActivity.this);
        // The saved user info only presets the initial date of each picker. The text views are
        // filled by onAnagraficaResult, and only for logged-in users.
        if (userModel != null) {
            // This local userModel is the saved profile, separate from the field of the same name
            // that the confirm button fills.
            DateTime dataNascita = userModel.getDataNascita();
            if (dataNascita != null) {
                // Presets the sheet's initial date from the saved birthday; with no saved date the
                // sheet keeps the state it was created with.
                this.birthdayDatePicker.setInitialDate(dataNascita);
            }
        }

        // Set click listener for datepicker
        this.birthdayTextView.setOnClickListener(new UtenteBirthdayClickListener(this));

        if (userModel != null) {
            DateTime dataRilascioPatente = userModel.getDataRilascioPatente();
            if (dataRilascioPatente != null) {
                // Same preset for the license release date.
                this.licenseReleaseDatePicker.setInitialDate(dataRilascioPatente);
            }
        }

        // Set click listener for datepicker
        this.licenseReleaseDateTextView.setOnClickListener(new UtenteLicenseReleaseClickListener(this));

        if (userModel != null) {
            DateTime dataScadenzaPatente = userModel.getDataScadenzaPatente();
            if (dataScadenzaPatente != null) {
                // Same preset for the license expiry date.
                this.licenseExpiryDatePicker.setInitialDate(dataScadenzaPatente);
            }
        }

        // Set click listener for datepicker
        this.licenseExpiryDateTextView.setOnClickListener(new UtenteLicenseExpiryClickListener(this));

        // Fetch spinners data
        String dialogTitle = getResources().getString(R.string.common_validation_verify);
        // Loads the license category and ability lists; the result reaches deliver, which fills
        // the two spinners.
        AsyncTask task = new ConfigAppTask(UtenteActivity.this, dialogTitle, UtenteActivity.this);
        try {
            task.execute();
        } catch (Exception e) {
            e.getMessage();
        }

        // Fetch user data
        if (isLoggedIn()) {
            // Only a logged-in user's data is fetched, and the result reaches onAnagraficaResult.
            // A logged-out user sees the credential section straight away instead, because the tab
            // listener runs only on a later tab selection.
            dialogTitle = getResources().getString(R.string.common_validation_verify);
            task = new AnagraficaTask(UtenteActivity.this, dialogTitle, this.token, UtenteActivity.this, false);
            try {
                task.execute();
            } catch (Exception e) {
                e.getMessage();
            }
        } else {
            // Show credentials
            credentialSectionLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Depends only on the token read in onCreate, so the answer stays the same for the life of
     * this activity unless token is reassigned.
     */
    public final boolean isLoggedIn() {
        // Logged in when a token is stored
        return !PrefsUtils.isEmpty(this.token);
    }

    /**
     * Receives the ConfigAppTask result; the carried object is cast to ConfigApp.
     */
    @Override
    public void deliver(final ObjectResult result) {

        // There are three outcomes: an object fills the spinners; a result without an object shows
        // its message and error code; no result at all is shown as no connection with code -1.
        // Both failure cases then call finish, closing this screen.
        if (result != null && result.getObject() != null) {

            final ConfigApp appConfig = (ConfigApp) result.getObject();

            List<String> categoriePatente = appConfig.getCategoriePatente();
            List<String> abilitazioniPatenteA = appConfig.getAbilitazioniPatenteA();

            // Categoria Patente
            ArrayAdapter<String> licenseCategoryDataAdapter = new ArrayAdapter<String>(
                    this, android.R.layout.simple_spinner_item, categoriePatente);
            // Each adapter uses the platform's simple spinner layouts, one for the closed view and
            // one for the dropdown list.
            licenseCategoryDataAdapter.setDropDownViewResource(
                    android.R.layout.simple_spinner_dropdown_item);
            licenseCategorySpinner.setAdapter(licenseCategoryDataAdapter);

            // Abilitazione Patente
            ArrayAdapter<String> licenseAbilityDataAdapter = new ArrayAdapter<String>(
                    this, android.R.layout.simple_spinner_item, abilitazioniPatenteA);
            licenseAbilityDataAdapter.setDropDownViewResource(
                    android.R.layout.simple_spinner_dropdown_item);
            licenseAbilitySpinner.setAdapter(licenseAbilityDataAdapter);

        } else if (result != null) {
            // Show error
            this.handleErrorResponse(null, result.getMessage(), result.getErrorcode());
            finish();
        } else {
            // Show error
            this.handleErrorResponse(null, getString(R.string.asynctask_noconnection), -1);
            finish();
        }
    }

    /**
     * Fills the form with the user's stored data; it is reached only for logged-in users, because
     * AnagraficaTask is started only then.
     */
    @Override
    public void onAnagraficaResult(final ObjectResult result) {

        if (result != null && result.getObject() != null) {

            final AnagraficaAppUtenteApiModel user;
            user = (AnagraficaAppUtenteApiModel) result.getObject();

            this.surnameEditText.setText(user.getCognome());
            this.nameEditText.setText(user.getNome());
            this.birthdayTextView.setText(DateUtils.formatDate(user.getDataNascita()));
            this.companyEditText.setText(user.getSocieta());
            this.phoneEditText.setText(user.getTelCell());

            // The municipality field is filled only when comune, provincia and regione are all
            // non-null and non-empty; otherwise it keeps its current text.
            if (user.getComune() != null && user.getProvincia() != null && user.getRegione() != null && user.getComune().length() > 0 && user.getProvincia().length() > 0 && user.getRegione().length() > 0) {
                // The three parts are joined by the comune_regione_provincia string resource, and
                // the confirm handler later splits that text again.
                this.municipalityEditText.setText(
                        getString(
                                R.string.comune_regione_provincia,
                                user.getComune(),
                                user.getProvincia(),
                                user.getRegione()));
            }

            this.addressEditText.setText(user.getIndirizzo());
            this.capEditText.setText(user.getCap());
            this.fiscalCodeEditText.setText(user.getCodiceFiscale());
            this.vatNumberEditText.setText(user.getPartitaIva());
            this.licenseNumberEditText.setText(user.getNumeroPatente());
            this.licenseReleaseDateTextView.setText(DateUtils.formatDate(user.getDataRilascioPatente()));
            if (user.getCategoriaPatente() != null) {
                // getPosition looks the saved value up in the adapter that deliver installed,
                // matching by equals, and the spinner then selects that index.
                ArrayAdapter spinnerAdapter = (ArrayAdapter) this.licenseCategorySpinner.getAdapter();
                int spinnerPosition = spinnerAdapter.getPosition(user.getCategoriaPatente());
                this.licenseCategorySpinner.setSelection(spinnerPosition);
            }
            if (user.getAbilitazioneA() != null) {
                ArrayAdapter spinnerAdapterA = (ArrayAdapter) this.licenseAbilitySpinner.getAdapter();
                int spinnerPositionA = spinnerAdapterA.getPosition(user.getAbilitazioneA());
                this.licenseAbilitySpinner.setSelection(spinnerPositionA);
            }
            this.licenseExpiryDateTextView.setText(DateUtils.formatDate(user.getDataScadenzaPatente()));
        } else if (result != null) {
            // Show error
            this.handleErrorResponse(null, result.getMessage(), result.getErrorcode());
            // As in deliver, a failed load shows the error and closes the screen.
            finish();
        } else {
            // Show error
            this.handleErrorResponse(null, getString(R.string.asynctask_noconnection), -1);
            finish();
        }
    }

    @Override
    public void onLoginResult(ObjectResult result) {
        // On success the home screen opens. On failure the error is shown, but unlike the two load
        // callbacks the activity stays open, so the form can be sent again.
        if (result != null && result.getObject() != null) {
            // Success
            openHome();
        } else if (result != null) {
            // Show error
            this.handleErrorResponse(null, result.getMessage(), result.getErrorcode());
        } else {
            // Show error
            this.handleErrorResponse(null, getString(R.string.asynctask_noconnection), -1);
        }
    }

    ///////////////////////////////////// UTILITY //////////////////////////////////////////////////

    @Override
    public void onDateSelected(View dateTextView, String dateFormatted, DateTime date) {
        // A null date changes nothing, so the field keeps its previous text. The view's id picks
        // which of the three date fields gets the formatted text, and an unmatched id is ignored.
        if (date != null) {
            // Valid date
            if (dateTextView.getId() == R.id.birthdayDateTextView) {
                birthdayTextView.setText(dateFormatted);
            } else if (dateTextView.getId() == R.id.drivingLicenseReleaseDateTextView) {
                licenseReleaseDateTextView.setText(dateFormatted);
            } else if (dateTextView.getId() == R.id.drivingLicenseExpireDateTextView) {
                licenseExpiryDateTextView.setText(dateFormatted);
            }
        }
    }

    /**
     * Show date picker dialog
     *
     * @param activity     {@link UtenteActivity}
     * @param dateTextView {@link View}
     * @param datePicker   DatePickerSheet
     */
    public static void showDatePickerDialog(UtenteActivity activity, View dateTextView, DatePickerSheet datePicker) {
        // anchorView records which date field opened the sheet. All three sheets are shown under
        // the birthday sheet's tag.
        datePicker.anchorView = dateTextView;
        datePicker.show(activity.getSupportFragmentManager(),
                activity.birthdayDatePicker.getTag());
    }

}
