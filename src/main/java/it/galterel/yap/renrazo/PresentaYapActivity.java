/*
 * Sends an introduction email to an address the user types. The address is checked with
 * AppUtils.isValidEmail. Invalid input only shows a snackbar. Valid input goes to SendEmailTask
 * together with the stored auth token. The task reports back through
 * SendEmailTask.SendEmailListener, and onConfirm closes the screen.
 */
package it.galterel.yap.renrazo;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;

import com.google.android.material.snackbar.Snackbar;

import lib.core.common.support.util.PrefsUtils;

import app.renrazo.ui.AppUtils;
import app.renrazo.ui.HamburgerMenuActivity;
import app.task.SendEmailTask;

import it.galterel.yap.renrazo.object.ObjectResult;
import common.support.util.params.ParamUtils;

public class PresentaYapActivity extends HamburgerMenuActivity implements SendEmailTask.SendEmailListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LinearLayout layoutBody = findViewById(R.id.bodyLayout);
        ParamUtils.addViewToLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f,  layoutBody, getLayoutInflater().inflate(R.layout.activity_presentayap, null));

        String toolbarTitle = getResources().getString(R.string.presentayap_toolbar_title);
        this.toolbar.setTitle(toolbarTitle);

        TextView introduceYapConfirmButton = findViewById(R.id.introduceYapConfirmButton);
        introduceYapConfirmButton.setCompoundDrawablesWithIntrinsicBounds(null, null, AppCompatResources.getDrawable(this, R.drawable.ic_send), null);
        // The field is read at tap time, so the text current at the moment of the tap is validated
        // and sent.
        introduceYapConfirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditText introduceYapEmailEditText = PresentaYapActivity.this.findViewById(R.id.introduceYapEmailEditText);
                String email = introduceYapEmailEditText.getText().toString();
                if(!AppUtils.isValidEmail(email)) {
                    Snackbar.make(PresentaYapActivity.this.getBodyLayout(), PresentaYapActivity.this.getString(R.string.utente_validation_emailnotvalid), Snackbar.LENGTH_LONG).show();
                }else{
                    PresentaYapActivity.sendIntroduction(PresentaYapActivity.this, email);
                }
            }
        });
    }

    /**
     * The activity serves as the context, as the owner of the loading message and as the result
     * listener. Task arguments in order: the stored auth token, then the email.
     */
    public static void sendIntroduction(PresentaYapActivity presentaYapActivity, String email) {
        String loadingMessage = presentaYapActivity.getResources().getString(R.string.common_validation_verify);
        SendEmailTask task = new SendEmailTask(presentaYapActivity, loadingMessage, presentaYapActivity);
        String token = PrefsUtils.getSharedPreference(presentaYapActivity, presentaYapActivity.getString(R.string.shared_preferences_token));
        try {
            task.execute(token, email);
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Called from the OK of the "email sent" dialog (PresentaYapConfirmListener): the screen closes.
     */
    public void onConfirm() {
        finish();
    }
}
