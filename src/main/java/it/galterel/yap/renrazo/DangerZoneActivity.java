/*
 * Account deletion screen: it shows the signed-in user's name and username, and deletes the
 * account only after the user confirms a warning dialog and retypes the username. The confirm
 * button opens the AppUtils confirm dialog with this activity as its ConfirmCallback. The
 * callback's execute method checks the typed text and starts DangerZoneTask with the session
 * token. When the task reports success through onAccountDeleted, the local session data is wiped
 * and the app restarts at MainActivity. The cancel button just closes the screen.
 */
package it.galterel.yap.renrazo;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;

import lib.core.common.support.util.PrefsUtils;

import app.renrazo.ui.AppUtils;
import app.renrazo.ui.HamburgerMenuActivity;
import app.task.DangerZoneTask;

import io.swagger.client.model.AnagraficaAppUtenteApiModel;

public class DangerZoneActivity extends HamburgerMenuActivity
        implements AppUtils.ConfirmCallback, DangerZoneTask.DangerZoneListener {

    public static final String  TAG = DangerZoneActivity.class.getName();
    public AnagraficaAppUtenteApiModel user;
    public TextView descriptionView;
    public TextView usernameView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LinearLayout bodyLayout = findViewById(R.id.bodyLayout);
        bodyLayout.addView(getLayoutInflater().inflate(R.layout.activity_dangerzone, null),
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1f));

        String dangerZoneToolbarTitle = getResources().getString(R.string.danger_zone_toolbar_title);
        toolbar.setTitle(dangerZoneToolbarTitle.toUpperCase());

        // The profile is read once here; without one, the name and username views keep the text
        // from the layout.
        user = AppUtils.getUserInfo(this);
        descriptionView = findViewById(R.id.settingsUserDescriptionTextView);
        usernameView = findViewById(R.id.settingsUsernameTextView);

        if (user != null) {
            descriptionView.setText(getString(R.string.user_profile_name_surname,
                    user.getNome(),
                    user.getCognome()));
            usernameView.setText(user.getUsername());
        }

        TextView confirmTextView = findViewById(R.id.dangerZoneConfirmTextView);
        Drawable img = AppCompatResources.getDrawable(this, R.drawable.ic_check);
        confirmTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, img, null);
        confirmTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This activity is passed both as the context and as the ConfirmCallback, so
                // confirming the dialog leads back to execute.
                AppUtils.showConfirmDialog(R.string.warning,
                        R.string.delete_account_dialog_message,
                        DangerZoneActivity.this,
                        null,
                        DangerZoneActivity.this);
            }
        });

        TextView cancelTextView = findViewById(R.id.dangerZoneCancelTextView);
        img = AppCompatResources.getDrawable(this, R.drawable.ic_clear);
        cancelTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, img, null);
        cancelTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void execute() {
        EditText emailValidationInput = findViewById(R.id.dangerZoneEmailValidationEditText);
        // Both sides are trimmed, so spaces around the typed text do not cause a mismatch; the
        // comparison is case-sensitive.
        if (!usernameView.getText().toString().trim().equals(emailValidationInput.getText().toString().trim())) {
            // On a mismatch the error is shown on the field and no request is made.
            emailValidationInput.setError(getString(R.string.danger_zone_validation_error));
        } else {
            String progressDialogMessage = getString(R.string.progress_dialog_default_message);
            DangerZoneTask task = new DangerZoneTask(this, progressDialogMessage, DangerZoneActivity.this);

            String token = PrefsUtils.getSharedPreference(this, getString(R.string.shared_preferences_token));
            // The task is given only the session token.
            task.execute(token);
        }
    }

    /**
     * Called by DangerZoneTask once the account is deleted: the stored session and user are
     * cleared and the app starts again from MainActivity, with nothing left behind it.
     */
    public void onAccountDeleted() {
        // The stored FCM token is overwritten before the user data is cleared.
        AppUtils.saveFcmToken(this, "");
        AppUtils.clearUserData(this);
        // MainActivity is started before finishAffinity closes this activity and the ones below it
        // in the task.
        startActivity(new Intent(this, MainActivity.class));
        finishAffinity();
    }
}
