/*
 * Lists Service entries as rows with an icon, a title and a notification badge. Depending on the
 * servicebool flag of the first entry and of the current one, each row is shown normally, greyed
 * out or hidden. Tapping a row opens GestioneVeicoliActivity for a result. The click handler
 * derives a context number and an id string from the row position and sends them, with fixed
 * flags, as intent extras. selectedContext is shared by every row.
 */
package app.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import it.galterel.yap.renrazo.GestioneVeicoliActivity;
import it.galterel.yap.renrazo.R;
import it.galterel.yap.renrazo.object.Service;

import java.util.ArrayList;

public class MechanicAdapter extends BaseAdapter {
    public final Activity activity;
    public ArrayList<Service> modelArray;
    /**
     * Stays -1 until a row at position 0, 1 or 2 is tapped. Those positions map to contexts 1, 2
     * and 3. A tap at any later position keeps the previous value and sends an empty idService.
     */
    public int selectedContext = -1;

    public MechanicAdapter(Activity activity, ArrayList<Service> modelArray) {
        this.activity = activity;
        this.modelArray = modelArray;
    }

    @Override
    public int getCount() {
        return modelArray.size();
    }

    @Override
    public Object getItem(int position) {
        return modelArray.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        LayoutInflater inflater = activity.getLayoutInflater();
        View rowView = inflater.inflate(R.layout.listrowmeccanico, null, true);

        final ImageView imageView = (ImageView) rowView.findViewById(R.id.rowMechanicImageView);
 		final TextView titleTextView = (TextView) rowView.findViewById(R.id.rowMechanicTitleTextView);
        final TextView badgeCount = (TextView) rowView.findViewById(R.id.rowMechanicBadgeCount);
        final ImageView chevron = (ImageView) rowView.findViewById(R.id.rowMechanicChevron);

		imageView.setImageResource(modelArray.get(position).getImgid());
		titleTextView.setText(modelArray.get(position).getTitle());
        
        // The badge shows the notify count as text and is hidden when the count is zero or
        // negative.
        badgeCount.setText(String.valueOf(modelArray.get(position).getNotifyCount()));
        
        if(modelArray.get(position).getNotifyCount() > 0) {
        	badgeCount.setVisibility(View.VISIBLE);
        } else {
        	badgeCount.setVisibility(View.GONE);
        }
		
        
        // The first entry decides the mode. When its servicebool is true, any other row whose flag
        // is false stays visible but is disabled and drawn with the grey icon. When it is false,
        // every row whose flag is false is hidden, including row 0 itself. Example: flags
        // true,false,true disable row 1. Flags false,false,true hide rows 0 and 1 and show row 2
        // normally.
        if(modelArray.get(0).isServicebool())
        {
            if(!modelArray.get(position).isServicebool())
            {
                rowView.setEnabled(false);
                titleTextView.setTextColor(Color.LTGRAY);
                imageView.setBackgroundColor(Color.LTGRAY);
                imageView.setImageResource(modelArray.get(position).getImgid_gray());
            }
        }
        else if(!modelArray.get(0).isServicebool() && !modelArray.get(position).isServicebool())
        {
            imageView.setVisibility(View.GONE);
            titleTextView.setVisibility(View.GONE);
            chevron.setVisibility(View.GONE);
            rowView.setVisibility(View.GONE);
        }

        rowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                     
            	String idService = "";
            	if(position == 0) {
            		selectedContext = 1;
            		idService = "idAziendaRevisioni";
            	} else if (position == 1) {
            		selectedContext = 2;
            		idService = "idAziendaOfficina";
            	} else if (position == 2) {
            		selectedContext = 3;
            		idService = "idAziendaGomme";
            	}
            	
                // The editable extra is always false and the to_reserve extra always true. Only
                // the id and the context vary between rows. The result comes back to this activity
                // with request code 1001.
                Intent intent = new Intent(activity, GestioneVeicoliActivity.class);                            	
                intent.putExtra(activity.getString(R.string.bundle_extra_idservice), idService);
                intent.putExtra(activity.getString(R.string.bundle_extra_vechicle_management_editable), false);
                intent.putExtra(activity.getString(R.string.bundle_extra_vechicle_management_to_reserve), true);
                intent.putExtra(activity.getString(R.string.bundle_extra_contesto), selectedContext);
    
                activity.startActivityForResult(intent, 1001);
            }
        });

		return rowView;
	}
}
