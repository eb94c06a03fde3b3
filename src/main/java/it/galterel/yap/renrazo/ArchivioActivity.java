/*
 * Supplies ServiceListActivity with the archive sections as list rows: names, icons, badge counts
 * and a toolbar title. Each array is built by walking ArchiveSection.values() in declaration
 * order, so index k in every array and the position given to onServiceSelected all refer to the
 * same section. Choosing a row opens the matching list screen and forwards the selected vehicle.
 */
package it.galterel.yap.renrazo;

import android.content.Intent;

import app.renrazo.ui.ServiceListActivity;
import app.archive.ArchiveSection;

import java.util.Arrays;

public class ArchivioActivity extends ServiceListActivity {

    @Override
    public int[] getItemBadgeCounts() {

        // Holds one zero per section. The visible image for each row comes from getItemIcons.
        int[] icons = new int[ArchiveSection.values().length];
        Arrays.fill(icons, 0);

        return icons;

    }

    @Override
    public Integer[] getItemIcons() {

        Integer[] result = new Integer[ArchiveSection.values().length];

        // Uses the same index as getItemNames, so each icon stays paired with its label.
        for (int k = 0; k <  ArchiveSection.values().length; k++) {
            result[k] = ArchiveSection.values()[k].iconRes;
        }

        return result;

    }

    @Override
    public String[] getItemNames() {

        String[] result = new String[ArchiveSection.values().length];

        for (int k = 0; k <  ArchiveSection.values().length; k++) {
            // Resolves each labelRes through the activity's resources, so names follow the current
            // locale.
            result[k] = getResources().getString(ArchiveSection.values()[k].labelRes);
        }

        return result;

    }

    @Override
    public String getBaseTitle() {
        return getResources().getString(R.string.archivio_toolbar_title);
    }

    @Override
    public void onServiceSelected(int position) {

        String bundleExtraIdSelezione = getString(R.string.bundle_extra_idselection);

        ArchiveSection[] sections = ArchiveSection.values();
        // position must lie in 0..length-1 of ArchiveSection.values(); an index past the end
        // throws ArrayIndexOutOfBoundsException.
        ArchiveSection section = sections[position];

        Intent intent;
        // REVISIONI opens the reports sub-list and sends no selection id. Every other section
        // sends its document type's code as that id.
        if (section == ArchiveSection.REVISIONI) {
            intent = new Intent(getBaseContext(), ArchivioRevisioniActivity.class);
        } else {
            intent = new Intent(getBaseContext(), ListaArchivioActivity2.class);
            intent.putExtra(bundleExtraIdSelezione, section.type.code);
        }

        // The selected vehicle is forwarded under the same key whichever screen is opened.
        intent.putExtra(getString(R.string.bundle_extra_selected_vechicle), this.selectedVehicle);

        startActivity(intent);


    }

}
