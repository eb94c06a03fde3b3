/*
 * Lets the signed-in user change their password inside the hamburger-menu shell. The confirm
 * button validates the three inputs and checks the typed old password against the hash stored in
 * the profile. It then hands the new password and the session token to ChangePassTask, which
 * reports failures back through onTaskError. The passwordChangeRequired flag is read from the
 * stored profile in onCreate and switches the screen to a forced mode, where the old password is
 * neither shown nor checked and the menu is locked. The click handler reads the flag at click
 * time, so setting it after the listener is attached still takes effect.
 */
package it.galterel.yap.renrazo;

import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.snackbar.Snackbar;

import lib.core.common.support.util.PrefsUtils;

import app.renrazo.ui.AppUtils;
import app.renrazo.ui.HamburgerMenuActivity;
import app.task.ChangePassTask;

import io.swagger.client.model.AnagraficaAppUtenteApiModel;

import it.galterel.yap.renrazo.object.ObjectResult;

import java.net.HttpURLConnection;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Implements ChangePassTask.Callback so the task it starts can report errors back here through
 * onTaskError.
 */
public class ChangePassActivity extends HamburgerMenuActivity
        implements ChangePassTask.Callback {

    public EditText oldPasswordInput;

    public EditText newPasswordInput;

    public EditText repeatPasswordInput;

    public TextView confirmTextView;

    /**
     * Holds the text of the last input-validation failure; when validation fails without setting
     * it, the generic message further down is shown instead.
     */
    public String validationMessage;

    public TextView oldPasswordLabel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LinearLayout bodyLayout = findViewById(R.id.bodyLayout);
        // The screen's own layout is inflated into the shared body container, filling it with
        // weight 1.
        bodyLayout.addView(getLayoutInflater().inflate(R.layout.activity_changepass, null),
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1f));

        oldPasswordLabel = findViewById(R.id.changePasswordOldPasswordLabel);

        oldPasswordInput = findViewById(R.id.input_oldpassword);
        // Each password field is given the default typeface so the three inputs share the form's
        // font.
        oldPasswordInput.setTypeface(Typeface.DEFAULT);

        newPasswordInput = findViewById(R.id.input_newpassword);
        newPasswordInput.setTypeface(Typeface.DEFAULT);

        repeatPasswordInput = findViewById(R.id.input_repeatpassword);
        repeatPasswordInput.setTypeface(Typeface.DEFAULT);

        confirmTextView = findViewById(R.id.changePasswordConfirmTextView);

        Drawable img = AppCompatResources.getDrawable(this, R.drawable.ic_check);
        confirmTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, img, null);
        confirmTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset on every tap so a message from an earlier attempt cannot suppress the
                // generic one below.
                validationMessage = "";
                String oldPassword = oldPasswordInput.getText().toString();
                String newPassword = newPasswordInput.getText().toString();
                String repeatNewPassword = repeatPasswordInput.getText().toString();

                AnagraficaAppUtenteApiModel userProfile = AppUtils.getUserInfo(ChangePassActivity.this);
                // The stored password is upper-cased because the typed old password is hashed to
                // upper-case hex; with no stored profile the comparison target is empty.
                String savedEncryptedPassword = userProfile != null ? userProfile.getPassword().toUpperCase() : "";
                boolean valid = false;

                // Checks run in order and stop at the first failure: blanks (the old password may
                // be blank only in forced mode), a mismatched repeat, then a new password equal to
                // the old (ignored in forced mode). Example: old "a", new "b", repeat "c" fails
                // only the second check.
                if ((oldPassword.isEmpty() && !passwordChangeRequired) || newPassword.isEmpty() || repeatNewPassword.isEmpty()) {
                    validationMessage = getString(R.string.changepass_validation_notempty);
                    Snackbar.make(getBodyLayout(), validationMessage, Snackbar.LENGTH_LONG).show();
                } else if (!repeatNewPassword.equals(newPassword)) {
                    validationMessage = getString(R.string.changepass_validation_notequal);
                    Snackbar.make(getBodyLayout(), validationMessage, Snackbar.LENGTH_LONG).show();
                } else if (oldPassword.equals(newPassword) && !passwordChangeRequired) {
                    validationMessage = getString(R.string.changepass_validation_different);
                    Snackbar.make(getBodyLayout(), validationMessage, Snackbar.LENGTH_LONG).show();
                } else {
                    // If MD5 is unavailable md stays null, hexString stays empty, and only forced
                    // mode can pass the check below.
                    MessageDigest md = null;
                    try {
                        md = MessageDigest.getInstance("MD5");
                    } catch (NoSuchAlgorithmException e) {
                        e.printStackTrace();
                    }

                    // convert the bytes to hex format
                    StringBuilder hexString = new StringBuilder();
                    if (md != null) {
                        md.update(oldPassword.getBytes());
                        byte byteData[] = md.digest();
                        for (byte byteDatum : byteData) {
                            // Each digest byte becomes two upper-case hex digits, so a 16-byte MD5
                            // digest gives a 32-character string; the byte 0x0A appends "0A".
                            hexString.append(String.format("%02X", byteDatum));
                        }
                    }

                    // In forced mode the old-password comparison is skipped, so any typed or empty
                    // old value is accepted.
                    if (hexString.toString().equals(savedEncryptedPassword) || passwordChangeRequired) {
                        valid = true;
                    } else {
                        String errorOldPwdNotMatch = getString(R.string.changepass_validation_old_password_not_match);
                        Snackbar.make(getBodyLayout(), errorOldPwdNotMatch, Snackbar.LENGTH_LONG).show();
                    }
                }
                if (!valid) {
                    if (PrefsUtils.isEmpty(validationMessage)) {
                        String message = getResources().getString(R.string.validation_changepassword_no);
                        Snackbar.make(getBodyLayout(), message, Snackbar.LENGTH_LONG).show();
                    }
                } else {
                    // The session token from shared preferences goes to the task together with the
                    // new password; the old password is not sent.
                    String token = PrefsUtils.getSharedPreference(ChangePassActivity.this,
                            getString(R.string.shared_preferences_token));
                    String password = newPasswordInput.getText().toString();
                    String progressDialogMessage = getResources().getString(R.string.common_validation_verify);
                    ChangePassTask changePassTask = new ChangePassTask(ChangePassActivity.this,
                            progressDialogMessage,
                            ChangePassActivity.this);
                    try {
                        // Arguments are passed in the order new password, then token.
                        changePassTask.execute(password, token);
                    } catch (Exception e) {
                        e.getMessage();
                    }
                }
            }
        });

        toolbar.setTitle(getResources().getString(R.string.password_reset).toUpperCase());
        try {
            AnagraficaAppUtenteApiModel userProfile = AppUtils.getUserInfo(this);
            if (userProfile != null) {
                // The profile's getObbligoCambioPwd value decides forced mode; without a profile
                // the flag keeps its previous value.
                passwordChangeRequired = userProfile.getObbligoCambioPwd();
            }
            if (passwordChangeRequired) {
                // Hiding the old-password row matches the click handler, which allows an empty old
                // password only in forced mode.
                oldPasswordLabel.setVisibility(View.GONE);
                oldPasswordInput.setVisibility(View.GONE);
                // L'utente non deve aprire il menu in caso di cambio password forzato
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                // Removing the navigation icon together with locking the drawer leaves no toolbar
                // route into the menu.
                toolbar.setNavigationIcon(null);
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Cleared on each return to the screen so a stale validation message does not carry over.
        validationMessage = "";
    }

    /**
     * After the OK of the success dialog: a forced change goes on to the home screen (nothing else
     * is left in the task); a voluntary one returns to the screen that opened it.
     */
    public void onConfirm() {
        if (passwordChangeRequired) {
            Intent intent = new Intent(this, Home2Activity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
        finish();
    }

    @Override
    public void onTaskError(String errorMessage, int statusCode) {
        // A 401 means the session is over: MainActivity is opened with extras asking it to log out
        // and show the server message, and this screen finishes first.
        if(statusCode == HttpURLConnection.HTTP_UNAUTHORIZED){
            Intent intent = new Intent(getBaseContext(), MainActivity.class);
            intent.putExtra(getString(R.string.bundle_extra_execute_logout), true);
            intent.putExtra(getString(R.string.bundle_extra_logout_message), errorMessage);
            finish();
            startActivity(intent);
        } else if(statusCode == HttpURLConnection.HTTP_FORBIDDEN){
            // A 403 is handed to handleForbidden.
            handleForbidden();
        } else {
            // Any other status shows the server message, or the generic task error when that
            // message is empty.
            String message = errorMessage.equals("") ? getResources().getString(R.string.generic_task_error) : errorMessage;
            Snackbar.make(getBodyLayout(), message, Snackbar.LENGTH_LONG).show();
        }
    }
}
