/*
 * Opens a fixed URL with ACTION_VIEW from the slot-selection screen, but only if the listener was
 * built enabled; a disabled one ignores clicks. Both values are fixed at construction.
 */
package app.renrazo.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import it.galterel.yap.renrazo.SelezionaSlotActivity2;

public class OpenLinkClickListener implements View.OnClickListener {

    public final SelezionaSlotActivity2 activity;
    public final boolean enabled;
    public final String url;
    public OpenLinkClickListener(SelezionaSlotActivity2 activity, boolean enabled, String url){
        this.activity = activity;
        this.enabled = enabled;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        if(this.enabled) {
            Intent serviceIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            this.activity.startActivity(serviceIntent);
        }
    }
}
