package it.galterel.yap.renrazo;

import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * Set on the bulk action bar in Notification2Activity.onCreate. Keeps the activity it was given.
 */
public class BottomNavListener implements BottomNavigationView.b {

    public final Notification2Activity activity;

    public BottomNavListener(Notification2Activity activity) {
        this.activity = activity;
    }

}
