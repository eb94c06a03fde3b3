/*
 * Dialog button handler that closes the main activity whatever button was pressed, since neither
 * the dialog nor the which index is read.
 */
package app.renrazo.ui;

import android.content.DialogInterface;

import it.galterel.yap.renrazo.MainActivity;

public class MainExitListener implements DialogInterface.OnClickListener {

    public final MainActivity activity;

    public MainExitListener(MainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        //Stop the activity
        activity.finish();
    }
}
