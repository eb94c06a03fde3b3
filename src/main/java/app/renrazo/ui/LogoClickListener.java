/*
 * Set as the drawer logo's click listener in HamburgerMenuActivity.onCreate; a tap leaves the
 * screen unchanged.
 */
package app.renrazo.ui;

import android.view.View;

public class LogoClickListener implements View.OnClickListener {

    public LogoClickListener(HamburgerMenuActivity activity){
        super();

    }

    @Override
    public void onClick(View view) {
    }

}
