/*
 * On a dialog click, closes the dialog and starts a LogoutTask with the FCM token from AppUtils.
 * The task is titled with the verify-validation string and receives the activity in both first and
 * third positions.
 */
package app.renrazo.ui;

import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.AsyncTask;

import app.task.LogoutTask;

import it.galterel.yap.renrazo.MainActivity;
import it.galterel.yap.renrazo.R;
import it.galterel.yap.renrazo.object.ObjectResult;

public class VerifyDialogListener implements DialogInterface.OnClickListener {

    public final MainActivity activity;

    public VerifyDialogListener(MainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        String fcmToken = AppUtils.getFcmToken(activity);
        Resources resources = activity.getResources();
        String title = resources.getString(R.string.common_validation_verify);
        // A new task is built on every click because an AsyncTask instance can be executed only
        // once.
        LogoutTask logoutTask = new LogoutTask(activity, title, activity);
        try {
            logoutTask.execute(fcmToken);
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
    }
}
