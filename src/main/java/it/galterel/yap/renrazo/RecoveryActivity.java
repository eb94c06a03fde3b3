/*
 * Asks for a username, starts RecoveryTask with it and shows the outcome in a Snackbar. The
 * confirm button checks the field, and showRecoveryResult picks the message: the server text for
 * error code 400, and the generic recovery text for anything else, including a null result.
 */
package it.galterel.yap.renrazo;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.snackbar.Snackbar;

import app.task.RecoveryTask;
import app.theme.ThemeUtilsKt;

import it.galterel.yap.renrazo.object.ObjectResult;

public class RecoveryActivity extends AppCompatActivity implements RecoveryTask.RecoveryListener {

    public TextView confirmButton;
    public EditText emailEditText;
    public ConstraintLayout mainLayout;

    public void showRecoveryResult(ObjectResult resultCall) {
        String message = "";

        // Null is passed when the field is blank, which falls to the generic text.
        if (resultCall != null &&  resultCall.getErrorcode() == 400) {
            message = resultCall.getMessage();
        } else {
            message = this.getResources().getString(R.string.validation_recovery_no);
        }

        Snackbar snackbar = Snackbar.make(mainLayout, message, Snackbar.LENGTH_LONG);
        snackbar.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate and setContentView, the order a theme needs
        // to reach the inflated views.
        ThemeUtilsKt.applyThemeStyle(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recovery);

        mainLayout = findViewById(R.id.recoveryMainLayout);
        confirmButton = findViewById(R.id.recoveryConfirmButton);
        emailEditText = findViewById(R.id.recoveryEmailEditText);

        Drawable checkIcon = AppCompatResources.getDrawable(this, R.drawable.ic_check);
        confirmButton.setCompoundDrawablesWithIntrinsicBounds(null,null,checkIcon,null);

        confirmButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                boolean fieldsFilled = false;
                // Blank means empty after trimming; such input gets a field error and the generic
                // Snackbar, and no task runs.
                if(emailEditText.getText().toString().trim().isEmpty()) {
                    emailEditText.setError(getResources().getString(R.string.validation_username));
                    fieldsFilled = false;
                } else {
                    emailEditText.setError(null);
                    fieldsFilled = true;
                }

                if(!fieldsFilled) {
                    showRecoveryResult(null);
                } else {
                    // The username is sent as typed, without the trim used in the check.
                    String username = emailEditText.getText().toString();

                    String paramForProgress = RecoveryActivity.this.getResources().getString(R.string.common_validation_verify);
                    RecoveryTask recoveryTask = new RecoveryTask(RecoveryActivity.this, paramForProgress, RecoveryActivity.this);
                    try {
                        recoveryTask.execute(username);
                    } catch (Exception e) {
                        String errorForLog = e.getMessage();
                    }
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
