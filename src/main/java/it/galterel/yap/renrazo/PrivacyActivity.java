/*
 * Shows up to three privacy consents in the shared hamburger-menu frame, lets the user accept or
 * refuse each, and submits the answers. onCreate adds the privacy layout, reads the settings, home
 * and user flags from the intent, hides all three slots and starts PrivacyTask, and the confirm
 * button then validates the radios. From settings or home a valid form goes straight to
 * sendConsents. From user it first runs LoginTask, and onLoginResult either sends at once or, when
 * a QR pin is stored, loads the profile with UserProfileTask and sends from onUserProfileLoaded.
 * sendConsents writes answer codes into privacyConsents and runs PrivacyConsentTask, and
 * openNextScreen restarts the app at SplashActivity for the home and user flows.
 */
package it.galterel.yap.renrazo;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.drawerlayout.widget.DrawerLayout;

import lib.core.common.support.util.PrefsUtils;

import app.renrazo.ui.AppUtils;
import app.renrazo.ui.HamburgerMenuActivity;
import app.task.LoginTask;
import app.task.PrivacyTask;
import app.task.PrivacyConsentTask;
import app.task.UserProfileTask;

import io.swagger.client.model.AnagraficaAppUtenteApiModel;
import io.swagger.client.model.ConfermePrivacyApiModel;
import io.swagger.client.model.ContestoForExport;
import io.swagger.client.model.LoginResponse;
import io.swagger.client.model.QrCodeResponseForExport;

import it.galterel.yap.renrazo.object.ObjectResult;

import java.util.ArrayList;
import java.util.List;

public class PrivacyActivity extends HamburgerMenuActivity implements PrivacyTask.PrivacyListener, PrivacyConsentTask.PrivacyConsentCallback, LoginTask.LoginListener, UserProfileTask.UserProfileListener {

    /**
     * Title, body, radio group and divider for each of three consent slots; slot n maps to entry
     * n-1 of the consent list, as both sendConsents and the confirm check read them.
     */
    public TextView titleTextView1;
    public TextView titleTextView2;
    public TextView titleTextView3;
    public TextView bodyTextView1;
    public TextView bodyTextView2;
    public TextView bodyTextView3;

    public RadioGroup radioGroup1;
    public RadioGroup radioGroup2;
    public RadioGroup radioGroup3;
    public RadioButton acceptRadio1;
    public RadioButton notAcceptRadio1;
    public RadioButton acceptRadio2;
    public RadioButton notAcceptRadio2;
    public RadioButton acceptRadio3;
    public RadioButton notAcceptRadio3;
    public View divider1;
    public View divider2;
    public View divider3;

    /**
     * Consent model read by sendConsents and by the confirm check; it stays null until assigned,
     * which the check reports as result 3.
     */
    public ConfermePrivacyApiModel privacyConsents;
    /**
     * Session token: loaded from shared preferences in onCreate, cleared before the user-flow
     * login, replaced by the login result and passed to SplashActivity in openNextScreen.
     */
    public String token;
    /**
     * Entry flags read from intent extras, where a missing extra leaves them false; the confirm
     * handler tests settings first, then user, then home, so only one flow runs even if several
     * are set.
     */
    public Boolean fromSettings = false;
    public Boolean fromHome = false;
    public Boolean fromUser = false;

    /**
     * Copies the radio state of each shown slot into the matching consent entry and sends the
     * whole model. Refuse gives 1, accept gives 2 and neither gives 0; for example a list of two
     * with slot 1 accepted and slot 2 refused gets answers 2 and 1. Only the first three entries
     * are written, and a shorter list skips the absent slots through the size checks.
     */
    public final void sendConsents() {
        String fcmToken = AppUtils.getFcmToken(this);
        String paramForProgress = this.getResources().getString(R.string.common_validation_verify);
        PrivacyConsentTask privacyConsentTask = new PrivacyConsentTask(this, paramForProgress, this);

        if (privacyConsents.getConfermePrivacy().size() >= 1) {
            if (notAcceptRadio1.isChecked()) {
                privacyConsents.getConfermePrivacy().get(0).setAnswer(1);
            } else if (acceptRadio1.isChecked()) {
                privacyConsents.getConfermePrivacy().get(0).setAnswer(2);
            } else {
                privacyConsents.getConfermePrivacy().get(0).setAnswer(0);
            }
        }

        if (privacyConsents.getConfermePrivacy().size() >= 2) {
            if (notAcceptRadio2.isChecked()) {
                privacyConsents.getConfermePrivacy().get(1).setAnswer(1);
            } else if (acceptRadio2.isChecked()) {
                privacyConsents.getConfermePrivacy().get(1).setAnswer(2);
            } else {
                privacyConsents.getConfermePrivacy().get(1).setAnswer(0);
            }
        }

        if (privacyConsents.getConfermePrivacy().size() >= 3) {
            if (notAcceptRadio3.isChecked()) {
                privacyConsents.getConfermePrivacy().get(2).setAnswer(1);
            } else if (acceptRadio3.isChecked()) {
                privacyConsents.getConfermePrivacy().get(2).setAnswer(2);
            } else {
                privacyConsents.getConfermePrivacy().get(2).setAnswer(0);
            }
        }

        try {
            // The task receives the FCM token and the same model instance whose answers were just
            // set.
            privacyConsentTask.execute(fcmToken, privacyConsents);
        } catch (Exception e) {
            String errorForLog = e.getMessage();
        }
    }

    /**
     * Called by PrivacyConsentTask once the consents are saved (opened from settings, the task
     * finishes the screen itself). The registration of a new user already ran before the consents
     * were sent, so both the user and the home flow start the app again from SplashActivity with
     * the stored token.
     */
    public void openNextScreen() {
        if (this.fromUser || this.fromHome) {
            Intent intent = new Intent(PrivacyActivity.this, SplashActivity.class);
            final Bundle extras = new Bundle();
            // The token goes under the from-home extra key in both the home and the user flow.
            extras.putString(getString(R.string.bundle_extra_from_home),this.token);
            intent.putExtras(extras);
            // With CLEAR_TOP, SplashActivity becomes the new start, and finishAffinity also closes
            // this screen and the activities below it with the same affinity in the task.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finishAffinity();
        }
    }

    @Override
    public void onLoginResult(ObjectResult resultCall) {
        if (resultCall != null && resultCall.getObject() != null) {
            LoginResponse logged = (LoginResponse) resultCall.getObject();
            this.token = logged.getToken();
            AppUtils.saveFcmToken(PrivacyActivity.this, this.token);

            String pinQrCode = PrefsUtils.getSharedPreference(this, getString(R.string.shared_preferences_qr_pin_from_dynlinks));
            boolean isEmptyQrCodePin = TextUtils.isEmpty(pinQrCode);

            if (isEmptyQrCodePin) {
                sendConsents();
            } else {
                try {
                    // The QR data comes from the intent that opened this screen; with no company,
                    // the contexts stay an empty list and the parent company id stays 0.
                    QrCodeResponseForExport qrCodeResponseForExport = (QrCodeResponseForExport) getIntent().getSerializableExtra(getString(R.string.bundle_extra_qrcode_response_for_export));
                    List<ContestoForExport> availableContexts = new ArrayList<>();
                    Long parentCompanyId = 0L;
                    if (qrCodeResponseForExport.getAzienda() != null) {
                        availableContexts = qrCodeResponseForExport.getAzienda().getContesti();
                        parentCompanyId = qrCodeResponseForExport.getAzienda().getIdParentCompany();
                    }
                    // Vehicle key and QR code id feed UserProfileTask together with the new token;
                    // an exception anywhere in this block, such as a missing extra, is caught and
                    // no consents are sent.
                    String qrCode = qrCodeResponseForExport.getVeicolo().getVeicoloKey();
                    String cic = qrCodeResponseForExport.getQrCodeId();

                    String paramForProgress = this.getResources().getString(R.string.common_validation_verify);
                    UserProfileTask userProfileTask = new UserProfileTask(this, paramForProgress, this.token, qrCode, parentCompanyId, availableContexts, cic, this);
                    try {
                        userProfileTask.execute();
                    } catch (Exception e) {
                        String errorForLog = e.getMessage();
                    }
                } catch (Exception e) {
                    String errorForLog = e.getMessage();
                }

            }

        } else if(resultCall != null) {
            handleErrorResponse(null, resultCall.getMessage(), resultCall.getErrorcode());
        } else {
            handleErrorResponse(null, getString(R.string.asynctask_noconnection), -1);
        }

    }

    @Override
    public void onUserProfileLoaded(ObjectResult resultCall) {
        boolean response;
        if (resultCall != null && resultCall.getObject() != null) {
            response = true;
        } else if(resultCall != null) {
            handleErrorResponse(null, resultCall.getMessage(), resultCall.getErrorcode());
            response = false;
        } else {
            handleErrorResponse(null, getString(R.string.asynctask_noconnection), -1);
            response = false;
        }

        if (response) {
            //logged!
            sendConsents();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LinearLayout layout = findViewById(R.id.bodyLayout);
        LayoutInflater inflater = getLayoutInflater();
        // The privacy layout fills bodyLayout with weight 1; every findViewById below relies on it
        // having been added here first.
        layout.addView(inflater.inflate(R.layout.activity_privacy, null), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f));
        String title = this.getResources().getString(R.string.privacy_toolbar_title);
        this.toolbar.setTitle(title);

        this.token = PrefsUtils.getSharedPreference(this, getString(R.string.shared_preferences_token));
        Bundle b = getIntent().getExtras();
        if(b != null) {
            this.fromSettings = b.getBoolean(getString(R.string.bundle_extra_from_settings), false);
            this.fromHome = b.getBoolean(getString(R.string.bundle_extra_from_home), false);
            this.fromUser = b.getBoolean(getString(R.string.bundle_extra_from_user), false);
        }

        // The confirm button is a TextView with a check icon drawn on its right side.
        TextView button = findViewById(R.id.privacyConsentsConfirmButton);

        Drawable checkIcon = AppCompatResources.getDrawable(this, R.drawable.ic_check);
        button.setCompoundDrawablesWithIntrinsicBounds(null,null,checkIcon,null);

        button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                //0= ok, 1= primo consenso non accettato, 2= altri consensi senza risposta, 3= consensi non caricati
                int result;
                // Result codes: 3 means consents are not loaded yet (PrivacyTask stores no model
                // without a list). 1 means the first consent is not accepted. 2 means the first is
                // accepted but a shown group 2 or 3 has neither radio checked. 0 means the form
                // passes.
                if (privacyConsents != null) {
                    // A loaded model whose list is null or empty passes with result 0 even though
                    // no slot is checked.
                    if (privacyConsents.getConfermePrivacy() != null && privacyConsents.getConfermePrivacy().size() >= 1) {
                        if (acceptRadio1.isChecked()) {
                            // Slots 2 and 3 are checked only when the list is that long, so absent
                            // slots never block. Example: a list of three with slot 1 accepted,
                            // slot 2 refused and slot 3 unanswered gives 2.
                            if ((privacyConsents.getConfermePrivacy().size() >= 2 && !acceptRadio2.isChecked() && !notAcceptRadio2.isChecked())
                                    || (privacyConsents.getConfermePrivacy().size() >= 3 && !acceptRadio3.isChecked() && !notAcceptRadio3.isChecked())) {
                                result = 2;
                            } else {
                                result = 0;
                            }
                        } else {
                            result = 1;
                        }
                    } else {
                        result = 0;
                    }
                } else {
                    result = 3;
                }

                // A valid form does nothing when none of the three flags is set.
                if (result == 0) {
                    if (fromSettings) {
                        sendConsents();
                    } else if (fromUser) {
                        // The user flow logs in with an empty token and the user passed in the
                        // intent; if reading that extra fails, user stays null and is still handed
                        // to LoginTask.
                        token="";
                        AnagraficaAppUtenteApiModel user = null;
                        try {
                            user = (AnagraficaAppUtenteApiModel) getIntent().getSerializableExtra(getString(R.string.bundle_extra_user));
                        } catch (Exception e) {
                            String errorForLog = e.getMessage();
                        }
                        String paramForProgress = getResources().getString(R.string.common_validation_verify);
                        LoginTask loginTask = new LoginTask(PrivacyActivity.this, paramForProgress, token, PrivacyActivity.this);
                        try {
                            loginTask.execute(user);
                        } catch (Exception e) {
                            String errorForLog = e.getMessage();
                        }
                    } else if (fromHome) {
                        sendConsents();
                    }
                } else if (result == 1){
                    // Each failing code shows a cancelable error dialog with its own message, and
                    // code 3 falls to the generic one.
                    String errorString = PrivacyActivity.this.getResources().getString(R.string.privacy_validation_first);
                    AppUtils.showCancelableMessageDialog(PrivacyActivity.this.getString(R.string.error),errorString,PrivacyActivity.this, null, true);
                } else if (result == 2){
                    String errorString = PrivacyActivity.this.getResources().getString(R.string.privacy_validation_other);
                    AppUtils.showCancelableMessageDialog(PrivacyActivity.this.getString(R.string.error),errorString,PrivacyActivity.this, null, true);
                } else {
                    String errorString = PrivacyActivity.this.getResources().getString(R.string.privacy_validation_generic_error);
                    AppUtils.showCancelableMessageDialog(PrivacyActivity.this.getString(R.string.error),errorString,PrivacyActivity.this, null, true);
                }

            }
        });

        QrCodeResponseForExport qrCodeResponseForExport = (QrCodeResponseForExport)getIntent().getSerializableExtra(getString(R.string.bundle_extra_qrcode_response_for_export));

        //RECUPERO TUTTI I TEXTVIEW;
        bodyTextView1 = findViewById(R.id.privacyBodyTextView1);
        titleTextView1 = findViewById(R.id.privacyTextView1);
        radioGroup1 = findViewById(R.id.radiogroup1);
        acceptRadio1 = findViewById(R.id.radio1_accept);
        notAcceptRadio1 = findViewById(R.id.radio1_notaccept);
        divider1 = findViewById(R.id.view1);
        // Every section starts hidden, and PrivacyTask reveals only the entries it receives.
        titleTextView1.setVisibility(View.GONE);
        bodyTextView1.setVisibility(View.GONE);
        radioGroup1.setVisibility(View.GONE);
        divider1.setVisibility(View.GONE);

        bodyTextView2 = findViewById(R.id.privacyBodyTextView2);
        titleTextView2 = findViewById(R.id.privacyTextView2);
        radioGroup2 = findViewById(R.id.radiogroup2);
        acceptRadio2 = findViewById(R.id.radio2_accept);
        notAcceptRadio2 = findViewById(R.id.radio2_notaccept);
        divider2 = findViewById(R.id.view2);
        titleTextView2.setVisibility(View.GONE);
        bodyTextView2.setVisibility(View.GONE);
        radioGroup2.setVisibility(View.GONE);
        divider2.setVisibility(View.GONE);

        bodyTextView3 = findViewById(R.id.privacyBodyTextView3);
        titleTextView3 = findViewById(R.id.privacyTextView3);
        radioGroup3 = findViewById(R.id.radiogroup3);
        acceptRadio3 = findViewById(R.id.radio3_accept);
        notAcceptRadio3 = findViewById(R.id.radio3_notaccept);
        divider3 = findViewById(R.id.view3);
        titleTextView3.setVisibility(View.GONE);
        bodyTextView3.setVisibility(View.GONE);
        radioGroup3.setVisibility(View.GONE);
        divider3.setVisibility(View.GONE);

        // Only the settings flow enables the radios of slots 2 and 3 here; in other flows they
        // keep the enabled state the layout gives them.
        if (this.fromSettings) {
            acceptRadio2.setEnabled(true);
            notAcceptRadio2.setEnabled(true);
            acceptRadio3.setEnabled(true);
            notAcceptRadio3.setEnabled(true);
        }

        if (this.fromHome) {
            // From home the drawer is locked closed and its toggle icon hidden, so the menu cannot
            // be opened from this screen.
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            drawerToggle.setDrawerIndicatorEnabled(false);
        }

        //RECUPERO I CONSENSI PRIVACY
        String fcmToken = AppUtils.getFcmToken(this);
        String paramForProgress = this.getResources().getString(R.string.common_validation_verify);
        // Loading starts last, after every slot has been found and hidden, and sends the FCM token
        // from AppUtils.
        PrivacyTask privacyTask = new PrivacyTask(this, paramForProgress, this, true, ConfermePrivacyApiModel.class, true);
        try {
            privacyTask.execute(fcmToken);
        } catch (Exception e) {
            String errorForLog = e.getMessage();
        }

    }
}
