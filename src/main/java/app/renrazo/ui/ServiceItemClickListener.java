package app.renrazo.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import it.galterel.yap.renrazo.GestioneDettaglioServiziActivity;
import it.galterel.yap.renrazo.GestioneServiziActivity;
import it.galterel.yap.renrazo.R;

/**
 * Maps the tapped service row to a company type and parent id, then opens the company detail list.
 */
public class ServiceItemClickListener implements AdapterView.OnItemClickListener {

    public final GestioneServiziActivity activity;

    public ServiceItemClickListener(GestioneServiziActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //lanciare il dettaglio per visualizzare le aziende da includere
        Long idParentCompany = 0L;
        // Type 2 is the default and applies to position 1 (officine).
        int companyType = 2;

        if (position == 0) { //se si selezionano le revisioni
            idParentCompany = activity.parentRevisioniId;
            companyType = 1; //tipo Revisioni
        } else if (position == 1) { //se si selezionano le officine
            idParentCompany = activity.parentOfficinaId;
        } else if (position == 2) { //se si selezionano i pneumatici
            companyType = 3; //tipo pneumatici
            idParentCompany = activity.parentPneumaticiId;
        } else {
            // Rows past position 2 send type 0 with parent id 0.
            companyType = 0;
        }

        //ottengo il dettaglio dei servizi disponibili per la prenotazione
        Intent intent = new Intent(activity, GestioneDettaglioServiziActivity.class);
        //aggiungo il contesto
        intent.putExtra(activity.getString(R.string.bundle_extra_contesto), companyType);
        //aggiungo l'id dell'azienda
        intent.putExtra(activity.getString(R.string.bundle_extra_idparentcompany), idParentCompany);
        // The result comes back tagged with request code 2001.
        activity.startActivityForResult(intent, 2001);
    }

}
