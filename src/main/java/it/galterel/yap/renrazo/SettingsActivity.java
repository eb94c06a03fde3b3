/*
 * Shows the settings screen inside the hamburger-menu layout and keeps a promotion-notifications
 * switch in step with the stored user profile. onResume reads the profile, decides whether
 * promotion consent is present, then either syncs the switch or shows a dialog. The switch
 * listener compares the new state with the profile and calls updatePromoConsent, which starts an
 * EnablePromoTask, only when the two differ and consent allows it. The privacy and delete-account
 * links start other activities.
 */
package it.galterel.yap.renrazo;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import common.support.util.params.ParamUtils;
import lib.core.common.support.util.PrefsUtils;

import app.renrazo.ui.AppUtils;
import app.renrazo.ui.HamburgerMenuActivity;
import app.task.EnablePromoTask;

import io.swagger.client.model.AnagraficaAppUtenteApiModel;

import it.galterel.yap.renrazo.object.EnableDisablePromoEntity;
import it.galterel.yap.renrazo.object.ObjectResult;

public class SettingsActivity extends HamburgerMenuActivity implements EnablePromoTask.SettingsListener {

    public SwitchCompat promotionSwitch = null;
    /**
     * Starts as true but is recomputed in onResume, which runs after onCreate and before the user
     * can touch the switch.
     */
    public Boolean promoAccepted = true;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The anonymous listeners below need the activity itself as their context and dialog
        // owner.
        final SettingsActivity that = this;

        ParamUtils.addViewToLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT,
                1.0f,
                (LinearLayout)findViewById(R.id.bodyLayout), getLayoutInflater().inflate(R.layout.activity_settings, null));

        String title = getResources().getString(R.string.settings_toolbar_title);

        toolbar.setTitle(title);

        // The listener uses this token, captured once here, for every request it sends.
        final String token = PrefsUtils.getSharedPreference(this, getString(R.string.shared_preferences_token));

        promotionSwitch = findViewById(R.id.activatePromotionNotificationSwitch);

        promotionSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                AnagraficaAppUtenteApiModel userInfo = AppUtils.getUserInfo(getBaseContext());
                // The switch state is compared with the profile flag, so a request is only sent
                // when the two disagree.
                Boolean promoOn = userInfo != null ? userInfo.getPromozioniAttive() : false;

                if (isChecked) {
                    if (!promoOn) {
                        // Turning on is allowed only when onResume found consent; otherwise the
                        // dialog's confirm resets the switch.
                        if(promoAccepted) {
                            updatePromoConsent(true, token);
                        } else {
                            AppUtils.showCancelableMessageDialog(that.getString(R.string.info), that.getString(R.string.promo_switch_error), that, new AppUtils.ConfirmCallback() {
                                @Override
                                public void execute() {
                                    // Unchecking fires this listener again with promoOn false, so
                                    // no request is sent.
                                    promotionSwitch.setChecked(false);
                                }
                            }, true);
                        }
                    } else {
                        // The profile already has promotions on, so no request is sent; the dialog
                        // is shown only if consent is now missing.
                        if(!promoAccepted)
                            AppUtils.showCancelableMessageDialog(that.getString(R.string.info), that.getString(R.string.promo_switch_error), that, new AppUtils.ConfirmCallback() {
                                @Override
                                public void execute() {
                                    promotionSwitch.setChecked(false);
                                }
                            }, true);
                    }
                } else {
                    // Unchecking sends a disable request only if the profile still has promotions
                    // on.
                    if (promoOn)
                        updatePromoConsent(false, token);
                }
            }
        });

        // Set listener on Chevron image view
        ImageView chevron = findViewById(R.id.settingsPrivacyChevronImageView);
        chevron.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPrivacyScreen(that);
            }
        });

        // Set listener on privacyTextView
        TextView privacyTextView = findViewById(R.id.settingsPrivacyTextView);
        privacyTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPrivacyScreen(that);
            }
        });

        // Danger zone handler
        TextView deleteAccountLink = (TextView)findViewById(R.id.settingsDeleteAccountTextView);
        deleteAccountLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDangerZone(that);
            }
        });
    }

    @Override
    public void onResume(){
        super.onResume();

        AnagraficaAppUtenteApiModel userInfo = AppUtils.getUserInfo(this.getBaseContext());
        Boolean isSwitchEnabled = userInfo != null ? userInfo.getPromozioniAttive() : false;

        // Consent counts as given when either the own or the third-party acceptance field equals
        // 2; a missing profile means no consent.
        promoAccepted = userInfo != null && (userInfo.getPromozioniAccettate() == 2 || userInfo.getPromozioniTerziAccettate() == 2);

        // if consent have changed tell user
        if(isSwitchEnabled && !promoAccepted) {
            final SettingsActivity that = this;

            // Shown with cancel disabled, so the user must confirm. If the switch is on,
            // unchecking it makes the listener send the disable request with the preferences
            // token. If it is already off, the request is sent here with the FCM token.
            AppUtils.showCancelableMessageDialog(
                    that.getString(R.string.info),
                    that.getString(R.string.promo_switch_error),
                    that,
                    new AppUtils.ConfirmCallback() {
                        @Override
                        public void execute() {
                            if (promotionSwitch.isChecked()) {
                                promotionSwitch.setChecked(false);
                            } else {
                                updatePromoConsent(false, AppUtils.getFcmToken(that.getBaseContext()));
                            }
                        }
                    },
                    false // can not cancel the message
            );
        } else {
            // The value equals the profile flag, so the listener sees no difference and sends no
            // request.
            promotionSwitch.setChecked(isSwitchEnabled);
        }
    }

    public static void openPrivacyScreen(SettingsActivity activity) {
        Intent i = new Intent(activity, PrivacyActivity.class);
        // Puts a boolean true extra under the from-settings key for PrivacyActivity.
        i.putExtra(activity.getString(R.string.bundle_extra_from_settings), true);
        activity.startActivity(i);
    }

    public static void openDangerZone(SettingsActivity activity) {
        Intent i = new Intent(activity, DangerZoneActivity.class);
        activity.startActivity(i);
    }

    public void updatePromoConsent(Boolean enable, String token) {
        String verifyMsg = getResources().getString(R.string.common_validation_verify);
        // A new task is built on every call, since an AsyncTask instance can be executed only
        // once.
        EnablePromoTask task = new EnablePromoTask(this, verifyMsg, this);
        // Carries the requested state and the token the caller passed.
        EnableDisablePromoEntity consent = new EnableDisablePromoEntity(enable, token);
        try {
            task.execute(consent);
        } catch(Exception ex) {
            ex.getMessage();
        }
    }

}
