/*
 * Activity that, on each resume, requests an FCM registration token when none is stored, then
 * saves it and subscribes to the "global" topic. redirectToPasswordChange reads the stored user
 * info. When that info requires a password change, it starts ChangePassActivity in a fresh task,
 * unless the current activity already is one.
 */
package app.renrazo.ui;

import android.content.Intent;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;

import io.swagger.client.model.AnagraficaAppUtenteApiModel;

import it.galterel.yap.renrazo.ChangePassActivity;

public class PasswordChangeCheckActivity extends AppCompatActivity {

    public static final String TAG = PasswordChangeCheckActivity.class.getName();

    /**
     * When the stored user info is null, this keeps its previous value. Otherwise it takes the
     * flag from the user info.
     */
    public boolean passwordChangeRequired = false;

    public void onTokenReceived(Task<String> task) {
        // On failure the error is only logged and no token is saved, so the next onResume requests
        // it again.
        if (!task.isSuccessful()) {
            Log.w(TAG, "Fetching FCM registration token failed", task.getException());
            return;
        }

        //aggiorna il token ricevuto
        AppUtils.saveRegistrationId(this, task.getResult());

        FirebaseMessaging
                .getInstance() //ottiene il gestore dei messaggi di Firebase
                .subscribeToTopic("global"); //mi abbono al topic globale
    }

    public void redirectToPasswordChange() {
        //ottenere il flag di cambio password
        AnagraficaAppUtenteApiModel userInfo = AppUtils.getUserInfo(this);
        if (userInfo != null)
            passwordChangeRequired = userInfo.getObbligoCambioPwd();

        //controllo se devo cambiare password
        if (passwordChangeRequired && !(this instanceof ChangePassActivity)) {
            Intent intent = new Intent(this, ChangePassActivity.class);
            // NEW_TASK together with CLEAR_TASK empties the current task, so Back cannot return to
            // the screen that required the change.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!AppUtils.hasRegistrationId(this))
            FirebaseMessaging
                    .getInstance() //ottiene il gestore di Firebase
                    .getToken()
                    .addOnCompleteListener(this::onTokenReceived);
    }
}
