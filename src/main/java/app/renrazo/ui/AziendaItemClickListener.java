/*
 * Handles a tap on a company list row. It stores the row's company on the activity, then either
 * starts verification or opens slot selection, depending on the activity's contextType.
 */
package app.renrazo.ui;

import android.view.View;
import android.widget.AdapterView;

import it.galterel.yap.renrazo.AziendaActivity;
import it.galterel.yap.renrazo.object.AziendaItem;

public class AziendaItemClickListener implements AdapterView.OnItemClickListener {

    public final AziendaActivity activity;

    public AziendaItemClickListener(AziendaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AziendaItem azienda = (AziendaItem) parent.getItemAtPosition(position);
        // Rows whose item is null are ignored.
        if (azienda != null) {
            // The company is stored on the activity before branching, because both branches read
            // it back from the activity.
            activity.company = azienda.getCompanyGaApp(); //lettura azienda

            // Context type 1 opens the booking; any other type goes to startVerificationTask.
            if (activity.contextType != 1) {
                activity.startVerificationTask(activity, activity.contextType, activity.company.getId());
            } else {
                if (activity.contextType == 1 ||
                        activity.contextType == 3) {

                    // Slot selection gets false, the context type, the modification flag, the
                    // vehicle and the company just stored.
                    activity.openSlotSelection(false, activity.contextType, activity.modificaprenotazione, activity.vehicle, activity.company);
                }
            }
        }
    }
}
