/*
 * Shows a form for sending feedback about the app from the menu screen. The phone field is filled
 * from the stored profile, and the send button checks both fields before building a mail body from
 * the username, phone and message. The message is sent by SendMessageTask together with the token
 * kept in shared preferences.
 */
package it.galterel.yap.renrazo;

import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;

import app.renrazo.ui.AppUtils;
import app.renrazo.ui.HamburgerMenuActivity;
import app.task.SendMessageTask;

import lib.core.common.support.util.PrefsUtils;

import io.swagger.client.model.AnagraficaAppUtenteApiModel;

import it.galterel.yap.renrazo.object.ObjectResult;

public class MiglioraAppActivity extends HamburgerMenuActivity implements SendMessageTask.SendMessageListener {

	public EditText messageEditText;
	public EditText phoneEditText;
	public TextView sendButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {

	    super.onCreate(savedInstanceState);

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
		LinearLayout rootLayout = (LinearLayout) findViewById(R.id.bodyLayout);
		View menuLayout = getLayoutInflater().inflate(R.layout.activity_miglioraapp, null);
		rootLayout.addView(menuLayout, params);

		// The title is shown upper-cased.
		final String toolbarTitle = getResources().getString(R.string.miglioraapp_toolbar_title).toUpperCase();
		toolbar.setTitle(toolbarTitle);

		messageEditText = (EditText) findViewById(R.id.improveAppMessageEditText);
		phoneEditText = (EditText) findViewById(R.id.improveAppPhoneEditText);
		AnagraficaAppUtenteApiModel profile = AppUtils.getUserInfo(this);
		// The stored profile's mobile number is filled in and can still be edited before sending.
		phoneEditText.setText(profile.getTelCell());

		sendButton = (TextView) findViewById(R.id.improveAppConfirmButton);

		// We add the right drawable dynamically
		Drawable sendIcon = AppCompatResources.getDrawable(this, R.drawable.ic_send);
		sendButton.setCompoundDrawablesWithIntrinsicBounds(null, null, sendIcon, null);

		sendButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// perform validation here and then send the message
				String message = messageEditText.getText().toString();
				String phone = phoneEditText.getText().toString();
				// Spaces and newlines are not counted, so "hello world" has 10 counted characters
				// and passes, while "hi there" has 7 and fails.
				if (!message.isEmpty() && (message.replace(" ", "").replace("\n", "").length() >= 10)) {

					// A phone needs at least 5 characters; "1234" fails and its field gets the
					// error.
					if (!phone.isEmpty() && (phone.length() >= 5)) {

						MiglioraAppActivity activity = MiglioraAppActivity.this;
						Object[] params = { AppUtils.getUserInfo(activity).getUsername(), phone, message };
						// The mail body comes from a format string filled with the username, phone
						// and typed message, in that order.
						message = activity.getString(R.string.improve_app_mail_body, params);

						// Send with async task
						SendMessageTask task = new SendMessageTask(MiglioraAppActivity.this, getResources().getString(R.string.common_validation_verify), MiglioraAppActivity.this);
						// The token is read from shared preferences, not from the profile.
						String token = PrefsUtils.getSharedPreference(MiglioraAppActivity.this, getString(R.string.shared_preferences_token));

						try {
							task.execute(token, message);
						}
						catch (Exception e) {
							e.getMessage();
						}
						
					} else {

						// Phone validation failed
						String phoneError = MiglioraAppActivity.this.getResources().getString(R.string.migliorapp_phone_nosend);
						phoneEditText.requestFocus();
						phoneEditText.setError(phoneError);
					}
				}

				else {

					// Message validation failed
					String messageError = MiglioraAppActivity.this.getResources().getString(R.string.migliorapp_nosend);
					messageEditText.requestFocus();
					messageEditText.setError(messageError);
				}
			}
		});
	}
}
