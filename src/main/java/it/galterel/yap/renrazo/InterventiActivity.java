/*
 * Shows the interventions a user can pick for a vehicle at a workshop and passes the chosen ids on
 * to slot selection. onCreate reads the booking, intervention list, context, workshop and vehicle
 * from the intent extras. Only when the context is positive and both vehicle and workshop are
 * present does it build the list, adapter and confirm button. Interventions come either ready-made
 * from the extras or from a verification task, and both routes end in onInterventiResult, which
 * fills the shared items list and pre-checks those already in the booking.
 */
package it.galterel.yap.renrazo;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatTextView;

import app.renrazo.ui.HamburgerMenuActivity;
import app.adapter.InterventiAdapter;
import app.task.InterventiFetchTask;

import io.swagger.client.model.CompanyGaApiModel;
import io.swagger.client.model.ListaInterventiForExport;
import io.swagger.client.model.PrenotazioneForExport;
import io.swagger.client.model.VeicoloForExport;

import it.galterel.yap.renrazo.object.InterventiItem;
import it.galterel.yap.renrazo.object.ObjectResult;

import java.util.ArrayList;
import common.support.util.params.ParamUtils;

public class InterventiActivity extends HamburgerMenuActivity implements InterventiFetchTask.Callback {
    public final String className = InterventiActivity.class.getName();

    /**
     * Existing booking, if any; its intervention ids decide which rows start checked.
     */
    public PrenotazioneForExport booking;
    /**
     * Intervention list passed in the extras; when present it replaces the network fetch.
     */
    public ListaInterventiForExport interventions;
    public Integer contextType;
    public CompanyGaApiModel workshop;
    public VeicoloForExport vehicle;
    /**
     * Stays null when the extra is absent, because getBoolean is only reached behind containsKey.
     */
    public Boolean modifyBooking;

    public InterventiAdapter adapter;
    /**
     * Backing list of the adapter; stays null unless onCreate passes its context, vehicle and
     * workshop check, and onInterventiResult appends to it.
     */
    public ArrayList<InterventiItem> items = null;
    public ListView servicesListView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LinearLayout layout = findViewById(R.id.bodyLayout);
        View container = getLayoutInflater().inflate(R.layout.activity_interventi, null);
        ParamUtils.addViewToLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1, layout, container);
        String title = getResources().getString(R.string.interventi_toolbar_title);
        toolbar.setTitle(title);

        Bundle extras = getIntent().getExtras();

        String bundleKey = getString(R.string.bundle_extra_prenotazioneForExport);
        if (extras.containsKey(bundleKey)) {
            booking = (PrenotazioneForExport) extras.getSerializable(bundleKey);
        }
        bundleKey = getString(R.string.bundle_extra_interventi);
        if (extras.containsKey(bundleKey)) {
            interventions = (ListaInterventiForExport) extras.getSerializable(bundleKey);
        }
        bundleKey = getString(R.string.bundle_extra_contesto);
        if (extras.containsKey(bundleKey)) {
            contextType = extras.getInt(bundleKey);
        }
        bundleKey = getString(R.string.bundle_extra_selected_workshop);
        if (extras.containsKey(bundleKey)) {
            workshop = (CompanyGaApiModel) extras.getSerializable(bundleKey);
        }
        bundleKey = getString(R.string.bundle_extra_selected_vechicle);
        if (extras.containsKey(bundleKey)) {
            vehicle = (VeicoloForExport) extras.getSerializable(bundleKey);
        }

        // Everything below is set up only when this holds, including the items list that
        // onInterventiResult fills.
        if (contextType > 0 && vehicle != null && workshop != null) {

            bundleKey = getString(R.string.bundle_extra_modificaprenotazione);
            if (extras.containsKey(bundleKey)) {
                modifyBooking = extras.getBoolean(bundleKey, false);
            }

            items = new ArrayList<>();
            adapter = new InterventiAdapter(this, items);

            servicesListView = findViewById(R.id.servicesSelectionListView);
            servicesListView.setAdapter(adapter);

            AppCompatTextView confirmButton = findViewById(R.id.servicesSelectionConfirmButton);
            Drawable img = AppCompatResources.getDrawable(this, R.drawable.ic_check);
            confirmButton.setCompoundDrawablesWithIntrinsicBounds(null, null, img, null);

            confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Collects the ids of checked rows in list order; for rows with ids 5, 7 and 9
                    // where 5 and 9 are checked, ids becomes {5, 9}.
                    ArrayList<Long> checkedIds = new ArrayList<Long>();

                    for (int i = 0; i < items.size(); i++) {
                        if (items.get(i).getChecked()) {
                            checkedIds.add(items.get(i).getIdintervento());
                        }
                    }

                    // Unboxed into a primitive array, the form openSlotSelectionWithIds takes.
                    long[] ids = new long[checkedIds.size()];

                    for (int i=0; i < checkedIds.size(); i++)
                    {
                        ids[i] = checkedIds.get(i);
                    }

                    openSlotSelectionWithIds(false, contextType, modifyBooking, vehicle, workshop, ids);
                }
            });

            try {
                // The extras already carry the list, so it is wrapped in an ObjectResult and fed
                // to the same handler the task result uses, and both paths fill the rows the same
                // way.
                if (interventions != null) {
                    ObjectResult interventiFetchTaskResult = new ObjectResult(interventions);
                    this.onInterventiResult(interventiFetchTaskResult);
                } else {
                    // Otherwise the list is fetched by context and workshop id, passing this
                    // activity along with them.
                    startVerificationTask(this, contextType, workshop.getId());
                }
            } catch (Exception ex) {
                String msg = ex.getMessage();
            }

        }
    }

    /**
     * Turns the result's interventions into unchecked rows appended to items, then checks each row
     * whose id appears in the booking's intervention list, and refreshes the adapter. For fetched
     * ids 5 and 7 and a booking listing 7, only row 7 ends up checked. The adapter is refreshed
     * even when the result holds no intervention list.
     */
    @Override
    public void onInterventiResult(ObjectResult result) {
        if (result != null && result.getObject() != null) {

            ListaInterventiForExport interventi = (ListaInterventiForExport) result.getObject();

            if (interventi.getInterventi() != null) {

                for (int i = 0; i < interventi.getInterventi().size(); i++) {
                    String desc = interventi.getInterventi().get(i).getDescrizione();
                    Long id = interventi.getInterventi().get(i).getId();
                    InterventiItem item = new InterventiItem(desc, id, false);
                    items.add(item);
                }

                for (InterventiItem item : items) {
                    if (booking != null) {
                        if (booking.getListaInterventi() != null && booking.getListaInterventi().size() > 0 && booking.getListaInterventi().contains(item.getIdintervento())) {
                            item.setChecked(true);
                        }
                    }

                }

            }

            adapter.notifyDataSetChanged();

        } else {
            // A result without an object reports the server's message and code; a null result is
            // shown as no connection with code -1.
            if (result != null) {
                handleErrorResponse(null, result.getMessage(), result.getErrorcode());
            }
            else {
                handleErrorResponse(null, getString(R.string.asynctask_noconnection), -1);
            }
        }
    }
}
