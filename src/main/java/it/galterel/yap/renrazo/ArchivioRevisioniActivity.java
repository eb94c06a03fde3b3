package it.galterel.yap.renrazo;

import android.content.Intent;

import app.renrazo.ui.ServiceListActivity;
import app.archive.ReportType;

import java.util.Arrays;

public class ArchivioRevisioniActivity extends ServiceListActivity {

	@Override
	public int[] getItemBadgeCounts() {

		// Holds zero for every ReportType. Row images come from getItemIcons.
		int[] icons = new int[ReportType.values().length];
		Arrays.fill(icons,0);

		return icons;

	}

	@Override
	public String getBaseTitle() {
		return getResources().getString(R.string.archivio_revisioni_toolbar_title);
	}

	@Override
	public void onServiceSelected(int position) {

		Intent intent = new Intent(getBaseContext(),  ListaArchivioActivity2.class);
		// position indexes ReportType.values() in declaration order, the same order used for names
		// and badges. The document type's code is sent as the selection id.
		intent.putExtra(getString(R.string.bundle_extra_idselection), ReportType.values()[position].type.code);
		intent.putExtra(getString(R.string.bundle_extra_selected_vechicle), this.selectedVehicle);
		startActivity(intent);


	}

	@Override
	public Integer[] getItemIcons() {

		Integer[] result = new Integer[ReportType.values().length];

		for (int k = 0; k <  ReportType.values().length; k++) {
			result[k] = ReportType.values()[k].iconRes;
		}

		return result;

	}

	@Override
	public String[] getItemNames() {

		String[] result = new String[ReportType.values().length];

		for (int k = 0; k <  ReportType.values().length; k++) {
			result[k] = getResources().getString(ReportType.values()[k].labelRes);
		}

		return result;

	}
}
