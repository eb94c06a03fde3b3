/*
 * Shows the transfer screen inside the hamburger-menu layout and, when the launching intent
 * carries a vehicle key, starts a TransferQrTask with the FCM token and that key. The activity
 * itself serves as both the task's context and its listener.
 */
package it.galterel.yap.renrazo;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import common.support.util.params.ParamUtils;

import app.renrazo.ui.AppUtils;
import app.task.TransferQrTask;
import app.renrazo.ui.HamburgerMenuActivity;

import it.galterel.yap.renrazo.object.ObjectResult;

public class TransferActivity extends HamburgerMenuActivity implements TransferQrTask.TransferQrListener {

    /**
     * Stays null when the intent has no vehicle-key extra.
     */
    public String vehicleKey;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ParamUtils.addViewToLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT,
                1.0f,
                (LinearLayout) findViewById(R.id.bodyLayout),
                getLayoutInflater().inflate(R.layout.activity_transfer, null));

        String title = getResources().getString(R.string.transfer_toolbar_title);

        toolbar.setTitle(title);

        // Vehicle key is required
        Bundle extras = getIntent().getExtras();
        String vehicleKeyParam = getString(R.string.bundle_extra_vechile_key);
        // Without extras or the key, no task is started and only the empty layout is shown.
        if(extras != null && extras.containsKey(vehicleKeyParam)) {
            vehicleKey = extras.getString(vehicleKeyParam);

            String token = AppUtils.getFcmToken(this);

            // A new Async task / thread
            String verifyMsg = getResources().getString(R.string.common_validation_verify);
            TransferQrTask task = new TransferQrTask(this, verifyMsg, this);
            try {
                // Arguments go in this order: token first, then vehicle key.
                task.execute(token, vehicleKey);
            } catch(Exception ex) {
                ex.getMessage();
            }
        }
    }

    /**
     * Sends the back press through the dispatcher instead of calling the superclass method
     * directly.
     */
    @Override
    public void onBackPressed() {
        // Back goes through the dispatcher, which ends in the default finish.
        getOnBackPressedDispatcher().onBackPressed();
    }
}
