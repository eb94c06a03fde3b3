/*
 * Dialog button listener that finishes the given hamburger-menu activity, whichever button was
 * pressed.
 */
package app.renrazo.ui;

import android.content.DialogInterface;

public class CloseActivityListener implements DialogInterface.OnClickListener{
    public final HamburgerMenuActivity activity;
    public CloseActivityListener(HamburgerMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.finish();
    }

}
