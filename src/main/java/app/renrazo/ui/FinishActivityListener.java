/*
 * One-field handler that keeps the activity given at construction and finishes it on each click.
 */
package app.renrazo.ui;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Dialog button handler that finishes the given activity, whichever button was pressed.
 */
public class FinishActivityListener implements DialogInterface.OnClickListener {

    public final Activity activity;

    public FinishActivityListener(Activity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog itself is not dismissed here, and the which argument is unused.
        activity.finish();
    }

}
