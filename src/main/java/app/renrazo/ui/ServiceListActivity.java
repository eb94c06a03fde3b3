/*
 * Abstract list screen. onCreate reads the vehicle from the intent extras, sets the toolbar title,
 * adds a ListView to bodyLayout and fills it from the subclass's icon, name and badge arrays. A
 * tap hands the row position to onServiceSelected, so every array must keep one row order.
 * super.onCreate runs first because toolbar and bodyLayout are used only after it.
 */
package app.renrazo.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import app.adapter.ArchiveListAdapter;

import io.swagger.client.model.VeicoloForExport;

import it.galterel.yap.renrazo.R;

/**
 * Base of the screens that show a list of services for the vehicle received in the intent. The
 * subclasses give the rows and the title, and decide what a tap on a row opens.
 */
public abstract class ServiceListActivity extends HamburgerMenuActivity {

    /**
     * Null when the intent has no extras or no vehicle under the key.
     */
    public VeicoloForExport selectedVehicle;
    public ListView serviceListView;

    /**
     * Numbers shown as badges, one per row.
     */
    public abstract int[] getItemBadgeCounts();

    /**
     * Image resources, one per row.
     */
    public abstract Integer[] getItemIcons();

    public abstract String[] getItemNames();

    public abstract String getBaseTitle();

    /**
     * Receives the zero-based index of the row tapped.
     */
    public abstract void onServiceSelected(int position);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            selectedVehicle = (VeicoloForExport) extras.getSerializable(getString(R.string.bundle_extra_selected_vechicle));
        }

        // The plate follows the title when a vehicle was given.
        if (selectedVehicle != null) {
            // Base "Archivio" with plate "AB123CD" gives "Archivio - AB123CD".
            toolbar.setTitle(getBaseTitle() + " - " + selectedVehicle.getTarga());
        } else {
            toolbar.setTitle(getBaseTitle());
        }

        serviceListView = new ListView(this);
        LinearLayout bodyLayout = findViewById(R.id.bodyLayout);
        // MATCH_PARENT with weight 1 lets the list fill the room left in bodyLayout.
        bodyLayout.addView(serviceListView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f));

        // The adapter takes images, names and badge counts in this order.
        serviceListView.setAdapter(new ArchiveListAdapter(this, getItemIcons(), getItemNames(), getItemBadgeCounts()));
        // Only the position reaches the subclass; the row id is ignored.
        serviceListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onServiceSelected(position);
            }
        });
    }
}
