/*
 * Shows CompanyGaApiModel entries as service rows, each with a status icon, a fixed title chosen
 * by position and a subtitle. A nonzero getIdParentCompany marks a row as associated, giving the
 * ok icon and the company's getRagSoc; zero gives the ko icon and the not-associated string.
 * Titles come from fixed string resources for positions 0, 1 and 2 only, so any later row keeps
 * the title as inflated.
 */
package app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import io.swagger.client.model.CompanyGaApiModel;

import it.galterel.yap.renrazo.R;

import java.util.ArrayList;

public class ServiceAdapter extends BaseAdapter {

    public ArrayList<CompanyGaApiModel> items;

    /**
     * Index 0 marks rows with a parent company and index 1 rows without one.
     */
    public int[] icons = {
            R.drawable.ic_ok,
            R.drawable.ic_ko
    };

    public Activity activity;

    public ServiceAdapter(final Activity activity, ArrayList<CompanyGaApiModel> items) {
        this.items = items;
        this.activity = activity;
    }

    /**
     *
     * @return the number of the rows
     */
    @Override
    public int getCount() {
        return items.size();
    }

    /**
     *
     * @return the item at the position
     */
    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    /**
     *
     * @return the position
     */

    @Override
    public long getItemId(int position) {
        return position;
    }


    /**
     *
     * @return the inflated custom row with data set
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final LayoutInflater inflater = activity.getLayoutInflater();
        // Inflated with a null root, so no parent supplies layout params; a new row is built on
        // every call.
        final View rowView = inflater.inflate(R.layout.listrowgestioneservizi, null);

        final ImageView imageView = (ImageView) rowView.findViewById(R.id.serviceRowImageView);
        final TextView titleTextView = (TextView) rowView.findViewById(R.id.serviceRowTitleTextView);
        final TextView subtitleTextView = (TextView) rowView.findViewById(R.id.serviceRowSubtitleTextView);

        // Example: getIdParentCompany 12 at position 1 shows ic_ok, the servizi_item2 title and
        // the company name, while 0 at the same position shows ic_ko and the not-associated text.
        if (items.get(position).getIdParentCompany() != 0) {
            imageView.setImageResource(icons[0]);
            // Position 2 maps to servizi_item4, not servizi_item3.
            if (position == 0) {
                titleTextView.setText(activity.getResources().getString(R.string.servizi_item1));
            } else if (position == 1) {
                titleTextView.setText(activity.getResources().getString(R.string.servizi_item2));
            } else if (position == 2) {
                titleTextView.setText(activity.getResources().getString(R.string.servizi_item4));
            }
            subtitleTextView.setText(items.get(position).getRagSoc());
        } else {
            imageView.setImageResource(icons[1]);
            if (position == 0) {
                titleTextView.setText(activity.getResources().getString(R.string.servizi_item1));
            } else if (position == 1) {
                titleTextView.setText(activity.getResources().getString(R.string.servizi_item2));
            } else if (position == 2) {
                titleTextView.setText(activity.getResources().getString(R.string.servizi_item4));
            }
            subtitleTextView.setText(activity.getResources().getString(R.string.gestioneservizi_notassociated));
        }

        return rowView;
    }


}
