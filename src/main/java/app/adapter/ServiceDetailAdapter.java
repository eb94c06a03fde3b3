/*
 * Shows Company entries with the active one highlighted. Row 0 is a fixed not-associated entry
 * with the ko icon and no subtitle; every later row shows the ok icon and the name and subtitle of
 * its CompanyGaApiModel. The active row gets the theme's light azure background and a visible
 * chevron, while the others get a transparent background and no chevron. Each getView call
 * inflates a new row.
 */
package app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.theme.ThemeUtilsKt;

import it.galterel.yap.renrazo.R;
import it.galterel.yap.renrazo.object.Company;

import java.util.ArrayList;

public class ServiceDetailAdapter extends BaseAdapter {

    /**
     * Entry 0 is read only for getActive, never for its CompanyGaApiModel, so it acts as the
     * not-associated placeholder.
     */
    public ArrayList<Company> companies;

    public int[] icons = {
            R.drawable.ic_ok,
            R.drawable.ic_ko
    };

    public Activity activity;

    public ServiceDetailAdapter(final Activity activity, final ArrayList<Company> items) {
        this.companies = items;
        this.activity = activity;
    }

    /**
     *
     * @return the number of the rows
     */
    @Override
    public int getCount() {
        return companies.size();
    }

    /**
     *
     * @return the item at the position
     */
    @Override
    public Object getItem(int position) {
        return companies.get(position);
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
        final View rowView = inflater.inflate(R.layout.listrowgestionedettaglioservizi, null);

        final ImageView imageView = (ImageView) rowView.findViewById(R.id.serviceDetailRowImageView);
        final TextView titleTextView = (TextView) rowView.findViewById(R.id.serviceDetailRowTitleTextView);
        final TextView subtitleTextView = (TextView) rowView.findViewById(R.id.serviceDetailRowSubtitleTextView);
        final ImageView rowChevron = (ImageView) rowView.findViewById(R.id.serviceDetailRowRowChevron);

        // The result is passed to ContextCompat.getColor below, so it is used as a color resource
        // id, not as a color value.
        int highlightColor = ThemeUtilsKt.getLiteAzureThemeColor(activity);

        // Both branches set the background and the chevron, so each row's look depends only on its
        // own entry.
        if(companies.get(position).getActive()) {
            rowView.setBackgroundColor(ContextCompat.getColor(activity, highlightColor));
            rowChevron.setVisibility(View.VISIBLE);
        } else {
            rowView.setBackgroundColor(ContextCompat.getColor(activity, android.R.color.transparent));
            rowChevron.setVisibility(View.GONE);
        }



        // Only row 0 hides the subtitle; other rows never need to reset it because every row is
        // freshly inflated.
        if (position == 0) {
            imageView.setImageResource(icons[1]);
            titleTextView.setText(activity.getResources().getString(R.string.gestioneservizi_notassociated));
            subtitleTextView.setText("");
            subtitleTextView.setVisibility(View.GONE);
        } else {
            imageView.setImageResource(icons[0]);
            titleTextView.setText(companies.get(position).getCompanyGaApiModel().getRagSoc());
            subtitleTextView.setText(companies.get(position).getCompanyGaApiModel().getSubtit());
        }

        return rowView;
    }


}
