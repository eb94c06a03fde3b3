/*
 * Logs a user in from an email and password form. The login button validates the fields, reads a
 * stored registration id from the ah_firebase preferences and runs LoginTask2 with a LoginEntity,
 * passing this activity as the callback. A text watcher keeps the email lower case while typing,
 * and the recovery link opens RecoveryActivity. showError picks the feedback from the error code:
 * a dialog for 401, a redirect to password change for 403, and a snackbar for anything else. Back
 * goes to the parent activity instead of just finishing this one.
 */
package it.galterel.yap.renrazo;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.snackbar.Snackbar;

import androidx.core.app.NavUtils;

import app.renrazo.ui.AppUtils;
import app.renrazo.ui.PasswordChangeCheckActivity;
import app.task.LoginTask2;
import app.theme.ThemeUtilsKt;

import it.galterel.yap.renrazo.object.LoginEntity;
import it.galterel.yap.renrazo.object.ObjectResult;
import common.support.util.params.ParamUtils;

import java.net.HttpURLConnection;

public class LoginActivity extends PasswordChangeCheckActivity implements LoginTask2.Callback {

    public ConstraintLayout mainLayout;
    public AppCompatTextView loginTextView;
    public EditText emailEditText;
    public EditText passwordEditText;

    public TextView recoveryLinkTextView;

    @Override
    public void onBackPressed() {
        // Back rebuilds the parent activity's intent with FLAG_ACTIVITY_CLEAR_TOP, so activities
        // above the parent are cleared rather than this screen simply finishing.
        Intent intentHome = NavUtils.getParentActivityIntent(this);
        intentHome.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intentHome);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // The theme is applied before super.onCreate and setContentView so the inflated views pick
        // it up.
        ThemeUtilsKt.applyThemeStyle(this);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        mainLayout = (ConstraintLayout) findViewById(R.id.loginMainLayout);

        loginTextView = (AppCompatTextView) findViewById(R.id.loginLoginTextView);
        emailEditText = (EditText) findViewById(R.id.loginEmailEditText);
        passwordEditText = (EditText) findViewById(R.id.loginPasswordEditText);
        passwordEditText.setTypeface(Typeface.DEFAULT);
        recoveryLinkTextView = (TextView) findViewById(R.id.loginRecoveryLinkTextView);

        loginTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String username = ParamUtils.textOf(emailEditText);
                String password = passwordEditText.getText().toString();

                boolean dataIsValid = true;

                // An invalid email stops the checks here. The username and password branches below
                // run only for a valid address, so in that case a password error is neither set
                // nor cleared.
                if (!AppUtils.isValidEmail(username)) {
                    emailEditText.setError(getResources().getString(R.string.utente_validation_emailnotvalid));
                    dataIsValid = false;
                } else {
                    if (username.isEmpty()) {
                        emailEditText.setError(getResources().getString(R.string.validation_username));
                        dataIsValid = false;
                    } else {
                        emailEditText.setError(null);
                    }

                    if (password.isEmpty()) {
                        passwordEditText.setError(getResources().getString(R.string.validation_password));
                        dataIsValid = false;
                    } else {
                        passwordEditText.setError(null);
                    }
                }

                if (dataIsValid) {

                    username = ParamUtils.textOf(emailEditText);
                    password = passwordEditText.getText().toString();

                    SharedPreferences prefs = LoginActivity.this.getSharedPreferences("ah_firebase", MODE_PRIVATE);
                    // Registration id saved under regId; it is null when none has been stored and
                    // is passed into LoginEntity as is.
                    String regId = prefs.getString("regId", null);

                    String loadingMessage = getResources().getString(R.string.common_validation_verify);

                    // Effettuo la chiamata al server
                    LoginTask2 task = new LoginTask2(LoginActivity.this, loadingMessage, LoginActivity.this);

                    LoginEntity loginEntity = new LoginEntity(username, password, regId);
                    try {
                        // Runs asynchronously; the outcome reaches this activity through the
                        // LoginTask2.Callback it implements.
                        task.execute(loginEntity);
                    }
                    catch (Exception ex) {
                        String msg = ex.getMessage();
                    }

                }


            }
        });

        recoveryLinkTextView.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getApplicationContext(), RecoveryActivity.class);
                startActivity(intent);
            }
        });

        emailEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String emailInput = s.toString();
                // Setting the text fires afterTextChanged again, but the second pass finds lower
                // case text and stops, so the watcher does not loop.
                if (!emailInput.equals(emailInput.toLowerCase())){ // Check if already lower case
                    String emailInputLowercase = emailInput.toLowerCase(); // Change to lower case
                    emailEditText.setText(emailInputLowercase);// Change the inputText to lower case
                    emailEditText.setSelection(emailEditText.getText().toString().length()); // Place cursor at the end
                }
            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Chooses the feedback by code. 401 shows a non-cancelable dialog with the message and an OK
     * button that only dismisses it. 403 forces a password change. Any other code shows the
     * message in a long snackbar on the main layout.
     */
    public void showError(String msg, int errorCode) {
        if (errorCode == HttpURLConnection.HTTP_UNAUTHORIZED) {
            AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
            String title = getResources().getString(R.string.message_dialog_error_title);
            alertBuilder.setTitle(title);
            alertBuilder.setMessage(msg);
            alertBuilder.setCancelable(false);
            alertBuilder.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {

                public void onClick(DialogInterface dialog, int id) {

                    dialog.dismiss();
                }
            });
            alertBuilder.create().show();
        }
        // Forzo cambio pwd - 403 forbidden
        else if (errorCode == HttpURLConnection.HTTP_FORBIDDEN) {
            redirectToPasswordChange();
        }
        else {

            // An empty message is replaced by the generic task error so this snackbar is never
            // blank.
            if (msg.equals("")) {
                msg = getResources().getString(R.string.generic_task_error);
            }

            Snackbar snackbar = Snackbar.make(mainLayout, msg, Snackbar.LENGTH_LONG);
            snackbar.show();
        }

    }
}
