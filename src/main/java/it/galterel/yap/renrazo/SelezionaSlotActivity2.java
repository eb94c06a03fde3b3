/*
 * Lists free booking slots for a vehicle at a workshop and, when one is tapped, opens the booking
 * summary with that slot. onCreate reads the vehicle, context, workshop and job ids from the
 * extras, then sets up a grid RecyclerView whose GroupAdapter holds the slot items. Slots are
 * fetched through FreeSlotsTask: the first request comes from onCreate with loadMode set to 1,
 * later ones from the endless scroll listener. The activity passes itself to the task as its
 * FreeSlotsCallback. loadMode is the shared state that decides whether another fetch is sent.
 */
package it.galterel.yap.renrazo;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;

import com.xwray.groupie.ExpandableGroup;
import com.xwray.groupie.GroupAdapter;
import com.xwray.groupie.Item;
import com.xwray.groupie.OnItemClickListener;

import app.renrazo.ui.AppUtils;
import app.renrazo.ui.HamburgerMenuActivity;
import app.ui.items.SlotItem;
import app.slot.model.SlotGroup;
import app.slot.scroll.EndlessScrollListener;
import app.task.FreeSlotsTask;

import io.swagger.client.model.CompanyGaApiModel;
import io.swagger.client.model.SmartFreeSlotApp;
import io.swagger.client.model.VeicoloForExport;

import java.util.ArrayList;

public class SelezionaSlotActivity2 extends HamburgerMenuActivity implements FreeSlotsTask.FreeSlotsCallback {

    public static final String TAG = SelezionaSlotActivity2.class.getName();

    public TextView titleTextView;
    public RecyclerView recyclerView;
    /**
     * Job ids sent with every fetch: empty for context 1, null when the extras say there are none,
     * otherwise filled from the long array.
     */
    public ArrayList<Long> interventi=new ArrayList<>();
    public ArrayList<Boolean> checkedInterventi=new ArrayList<>();
    public String fcmToken;
    public Integer contesto;
    public Boolean modificaPrenotazione;
    public Boolean noInterventi;
    /**
     * Last tapped slot; the summary receives it as its slot extra.
     */
    public SmartFreeSlotApp selectedSlot;
    public VeicoloForExport veicolo;
    /**
     * Stays null unless onCreate finds a vehicle; loadSlots reads its id.
     */
    public CompanyGaApiModel officina=null;
    public GroupAdapter adapter;
    public ArrayList<ExpandableGroup> slotItems=new ArrayList<>();
    public ArrayList<SlotGroup> slotModels=new ArrayList<>();
    public ArrayList<String> slotKeys=new ArrayList<>();

    /**
     * Starts at 0, which blocks loadSlots; onCreate sets it to 1 before the first request.
     */
    public Integer loadMode = 0;


    /**
     * Does nothing while loadMode is 0. The request carries the context and workshop id as
     * strings, the FCM token, the vehicle key and loadMode; the job ids go to the task
     * constructor.
     */
    public void loadSlots()
    {
        if (loadMode != 0) {
            try {
                String message = getResources().getString(R.string.common_validation_verify);
                FreeSlotsTask task = new FreeSlotsTask(this, message, this, interventi);
                String contextId = String.valueOf(contesto);
                String servicecenterId = String.valueOf(officina.getId());
                task.execute(new Object[]{contextId, servicecenterId, fcmToken, veicolo.getVeicoloKey(), loadMode});
            } catch (Exception e) {
                e.getMessage();
            }
        }
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LinearLayout viewBody = (LinearLayout)findViewById(R.id.bodyLayout );
        View contentView = getLayoutInflater().inflate(R.layout.activity_selezionaslot2, null);
        viewBody.addView(contentView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f));

        titleTextView = findViewById(R.id.selectSlotTitleTextView);
        recyclerView = findViewById(R.id.slotsRecyclerView);
                  Bundle extras = getIntent().getExtras();
            if (extras != null) {
                veicolo = ((VeicoloForExport)extras.getSerializable(getString(R.string.bundle_extra_selected_vechicle)));
            }

        adapter = new GroupAdapter<>();
        // Only SlotItem clicks open the summary; any other item type is ignored.
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(Item item, View view) {
                if(item instanceof SlotItem){
                    SlotItem si = (SlotItem)item;
                    selectedSlot = si.slot;
                       try {
                            // No booking and no service id are sent, so the summary treats the
                            // slot as a new booking and confirms it through save or update
                            // depending on modificaPrenotazione.
                            Intent intent = new Intent(SelezionaSlotActivity2.this, RiepilogoPrenotazione2Activity.class);
                            intent.putExtra(getString(R.string.bundle_extra_smartFreeSlotApp), selectedSlot);
                             intent.putExtra(getString(R.string.bundle_extra_modificaprenotazione), modificaPrenotazione);
                           intent.putExtra(getString(R.string.bundle_extra_contesto), contesto);
                            intent.putExtra(getString(R.string.bundle_extra_selected_vechicle), veicolo);
                            intent.putExtra(getString(R.string.bundle_extra_selected_workshop), officina);
                            startActivity(intent);
                        } catch (Exception e) {
                            e.getMessage();
                        }
                    }



            }
        });
        // The column count comes from the adapter's span count; the same manager's orientation
        // sets the divider direction and drives the endless scroll listener.
        GridLayoutManager layoutManager = new GridLayoutManager(this, adapter.getSpanCount());
        recyclerView.setAdapter(adapter);

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(recyclerView.getContext(),
                layoutManager.getOrientation());

        // The divider is added only when the drawable resolves; otherwise the list has no
        // dividers.
        Drawable verticalDivider = ContextCompat.getDrawable(this,R.drawable.recycler_view_divider_gray);
        if(verticalDivider != null){
            dividerItemDecoration.setDrawable(verticalDivider);
            recyclerView.addItemDecoration(dividerItemDecoration);
        }

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(new EndlessScrollListener(layoutManager) {
            // loadMode holds the next page set by the task; 0 stops the paging
            @Override
            public void onLoadMore(int currentPage) {
                loadSlots();
            }
        });

        // Set before the vehicle check so the first loadSlots call below is not skipped.
        loadMode = 1;


            if (veicolo != null) {
                fcmToken = AppUtils.getFcmToken(this);
                Bundle bookingExtras = getIntent().getExtras();
                contesto = bookingExtras.getInt(getString(R.string.bundle_extra_contesto));
                officina = (CompanyGaApiModel) bookingExtras.getSerializable(getString(R.string.bundle_extra_selected_workshop));
                // Both flags default to false when absent from the extras.
                modificaPrenotazione = bookingExtras.getBoolean(getString(R.string.bundle_extra_modificaprenotazione), false);
                noInterventi = bookingExtras.getBoolean(getString(R.string.bundle_extra_nointerventi), false);
                // For context 1 the list is left empty; other contexts send null when the extras
                // report no jobs.
                if (contesto.intValue() != 1 && noInterventi.booleanValue()) {
                        interventi= null;
                }
                if (contesto.intValue() != 1 && !noInterventi.booleanValue()) {
                    long[] interventiArray = bookingExtras.getLongArray(getString(R.string.bundle_extra_interventi));
                    // A missing or empty array leaves the list empty rather than null.
                    if (interventiArray!= null && interventiArray.length > 0) {
                        for (long id : interventiArray)
                                interventi.add(id);
                    }
                }

                titleTextView.setText(getString(R.string.select_slot_day_title));

                // Context 3 maps to servizi_item4. Any other value gives an empty label, so the
                // title starts with " - " followed by the plate.
                String serviceLabel = contesto.intValue() == 1 ? getResources().getString(R.string.servizi_item1).toUpperCase() :
                                      contesto.intValue() == 2 ? getResources().getString(R.string.servizi_item2).toUpperCase() :
                                      contesto.intValue() == 3 ? getResources().getString(R.string.servizi_item4).toUpperCase() :
                                      "";
                toolbar.setTitle(serviceLabel + " - " + veicolo.getTarga());
                // Requests the first page; without a vehicle, onCreate sends no request.
                loadSlots();
            }
        }
}
