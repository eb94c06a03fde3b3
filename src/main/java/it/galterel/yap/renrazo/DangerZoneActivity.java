package it.galterel.yap.renrazo;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.ComponentActivity;

import e.b.a.c.j0.i_2;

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
                new LinearLayout.LayoutParams(-1, -1, 1f));

        String dangerZoneToolbarTitle = getResources().getString(R.string.danger_zone_toolbar_title);
        toolbar.setTitle(dangerZoneToolbarTitle.toUpperCase());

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
        Drawable img = ComponentActivity.c_2.O(this, R.drawable.ic_check);
        confirmTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, img, null);
        confirmTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.showConfirmDialog(R.string.warning,
                        R.string.delete_account_dialog_message,
                        DangerZoneActivity.this,
                        null,
                        DangerZoneActivity.this);
            }
        });

        TextView cancelTextView = findViewById(R.id.dangerZoneCancelTextView);
        img = ComponentActivity.c_2.O(this, R.drawable.ic_clear);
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
        if (!usernameView.getText().toString().trim().equals(emailValidationInput.getText().toString().trim())) {
            emailValidationInput.setError(getString(R.string.danger_zone_validation_error));
        } else {
            String progressDialogMessage = getString(R.string.progress_dialog_default_message);
            DangerZoneTask task = new DangerZoneTask(this, progressDialogMessage, DangerZoneActivity.this);

            String token = i_2.M(this, getString(R.string.shared_preferences_token));
            task.execute(token);
        }
    }
}
