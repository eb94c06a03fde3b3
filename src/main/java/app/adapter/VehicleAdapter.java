/*
 * RecyclerView adapter for VeicoloForExport rows showing the plate, a subtitle and icon from
 * AppUtils, a linked-status mark and a count badge. listType selects the counter for the badge: 1
 * getContatorePrenotazioniRevisione, 2 getContatorePrenotazioneOfficina, 3
 * getContatorePrenotazionePneumatici, and any other value hides it. Holders are made by
 * onCreateViewHolder and rebound by onBindViewHolder, so binding sets the visibility of each view
 * it touches in every case. Row clicks are handled in VehicleViewHolder, which casts the listener
 * to GestioneVeicoliActivity and, depending on its editable flag, either returns the vehicle to it
 * or opens VeicoloActivity.
 */
package app.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.renrazo.ui.AppUtils;

import io.swagger.client.model.VeicoloForExport;

import it.galterel.yap.renrazo.GestioneVeicoliActivity;
import it.galterel.yap.renrazo.R;
import it.galterel.yap.renrazo.VeicoloActivity;

import java.util.List;

public class VehicleAdapter extends RecyclerView.Adapter {

    public Activity activity;

    public int listType;

    public List<VeicoloForExport> vehicles;

    /**
     * Typed as the empty VehicleListener, but onClick casts it to GestioneVeicoliActivity, so any
     * other implementation throws ClassCastException on the first click.
     */
    public final VehicleListener listener;

    public VehicleAdapter(final Activity activity, List<VeicoloForExport> vehicles, int listType, final VehicleListener listener) {
        this.activity = activity;
        this.listType = listType;
        this.vehicles = vehicles;
        this.listener = listener;
    }


    @Override
    public int getItemCount() {
        return vehicles.size();
    }

    // BIND VIEW HOLDER

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VehicleViewHolder vvh = (VehicleViewHolder) holder;

        VeicoloForExport veicolo = vehicles.get(position);

        vvh.plateTextView.setText(veicolo.getTarga());
        final String subtitle = AppUtils.getVehicleSubtitle(activity, veicolo);
        // If getAssociato yields null, unboxing it into the boolean throws NullPointerException,
        // and the catch leaves associato false.
        boolean associato = false;
        try {
            associato = veicolo.getAssociato();
        } catch (NullPointerException npe) {
            // a missing value counts as not linked
        }

        vvh.modelTextView.setText(subtitle);
        final int imageResId = AppUtils.getVehicleIcon(veicolo);
        vvh.vehicleImageView.setImageResource(imageResId);

        // Visibility is set both ways so a recycled holder never keeps the mark from an earlier
        // vehicle.
        if(associato) {
            vvh.linkedStatusImageView.setVisibility(View.VISIBLE);
        } else {
            vvh.linkedStatusImageView.setVisibility(View.GONE);
        }

        // When getContatori is null, the badge is hidden, so a recycled holder shows no count from
        // its previous binding.
        if(veicolo.getContatori() != null) {
            int contatore = 0;
            // Example: listType 2 with a workshop counter of 4 shows the badge with "4", while a
            // counter of 0 hides it.
            switch (listType) {
                case 1:
                    contatore = veicolo.getContatori().getContatorePrenotazioniRevisione();
                    if(contatore == 0) {
                        vvh.badgeTextView.setVisibility(View.GONE);
                    } else {
                        vvh.badgeTextView.setVisibility(View.VISIBLE);
                        vvh.badgeTextView.setText( contatore + "");
                    }
                    break;
                case 2:
                    contatore = veicolo.getContatori().getContatorePrenotazioneOfficina();
                    if(contatore == 0) {
                        vvh.badgeTextView.setVisibility(View.GONE);
                    } else {
                        vvh.badgeTextView.setVisibility(View.VISIBLE);
                        vvh.badgeTextView.setText("" + contatore);
                    }
                    break;
                case 3:
                    contatore = veicolo.getContatori().getContatorePrenotazionePneumatici();
                    if(contatore == 0) {
                        vvh.badgeTextView.setVisibility(View.GONE);
                    } else {
                        vvh.badgeTextView.setVisibility(View.VISIBLE);
                        vvh.badgeTextView.setText("" + contatore);
                    }
            break;
                default:
                    vvh.badgeTextView.setVisibility(View.GONE);
                    break;

            }
        } else {
            vvh.badgeTextView.setVisibility(View.GONE);
        }


    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // può essere richiesto di creare un nuovo viewHolder... lo creo...
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.listrowgestioneveicoli, parent, false);

        return new VehicleViewHolder(layoutView);

    }


    /**
     * Inner, not static, so onClick can read the adapter's vehicles and listener.
     */
    public class VehicleViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public final TextView plateTextView;

        public final TextView modelTextView;

        public final TextView badgeTextView;

        public final ImageView vehicleImageView;

        public final ImageView linkedStatusImageView;

        public VehicleViewHolder( View itemView) {

            super(itemView);

            // The holder handles clicks on the whole row.
            itemView.setOnClickListener(this);

            plateTextView = (TextView) itemView.findViewById(R.id.vehiclePlateTextView);
            modelTextView = (TextView) itemView.findViewById(R.id.vehicleModelTextView);
            badgeTextView = (TextView) itemView.findViewById(R.id.vehicleBadgeCountTextView);
            vehicleImageView = (ImageView) itemView.findViewById(R.id.vehicleImageView);
            linkedStatusImageView = (ImageView) itemView.findViewById(R.id.vehicleLinkedStatusImageView);

            // The badge starts hidden until a binding finds a nonzero counter.
            if(badgeTextView != null) {
                badgeTextView.setVisibility(View.GONE);
            }


        }

        @Override
        public void onClick(View v) {

            int position = getAdapterPosition();
            // getAdapterPosition returns RecyclerView.NO_POSITION, which is -1, when the holder no
            // longer maps to an item, and such clicks are ignored.
            if (position < 0) {
                return;
            }
            final VeicoloForExport singleVehicle = vehicles.get(position);
            final GestioneVeicoliActivity gestioneActivity = (GestioneVeicoliActivity) listener;

            if (singleVehicle != null) {
                // Outside editable mode the selection goes back to the activity. In editable
                // mode VeicoloActivity opens with the vehicle and the flag "1" as extras.
                if (!gestioneActivity.editable) {
                    gestioneActivity.returnSelectedVehicle(singleVehicle);
                } else {
                    // in view-only mode the vehicle is just opened for reading
                    Intent intent = new Intent(gestioneActivity, VeicoloActivity.class);
                    intent.putExtra(gestioneActivity.getString(R.string.bundle_extra_veicoloForExport), singleVehicle);
                    intent.putExtra(gestioneActivity.getString(R.string.bundle_extra_onlyview), "1");
                    gestioneActivity.startActivity(intent);
                }
            }

        }
    }


    @Override
    public long getItemId(final int position) {
        // Ids are simply positions, so they change whenever the list order changes.
        return position;
    }

    /**
     * Declares no methods and serves only as the type of the listener passed to the constructor.
     */
    public interface VehicleListener {
    }

}
