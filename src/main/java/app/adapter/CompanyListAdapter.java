/*
 * Shows CompanyGaApiModel results as rows with a logo or a directions link, the name, subtitle,
 * distance in whole kilometres and up to three service icons. listType and networkMode choose the
 * row layout in getView: only listType 40 with networkMode false uses the network row, which
 * replaces the logo with a tappable link handled by openDirections. openDirections builds a Google
 * Maps directions URL from the company's coordinates and starts it only when some app can resolve
 * the intent. Every getView call inflates a new row.
 */
package app.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import io.swagger.client.model.CompanyGaApiModel;

import it.galterel.yap.renrazo.R;

import java.util.List;

public class CompanyListAdapter extends BaseAdapter {

    public final Activity activity;

    /**
     * Only the value 40 matters here: together with networkMode false it selects the network row
     * layout.
     */
    public int listType;

    public boolean networkMode = false;

    public List<CompanyGaApiModel> companies;

    public CompanyListAdapter(final Activity activity, final List<CompanyGaApiModel> companies, final int listType, boolean networkMode) {
        this.activity = activity;
        this.companies = companies;
        this.listType = listType;
        this.networkMode = networkMode;
    }

    /**
     * Sends a Maps directions request for the company's stored latitude and longitude to whichever
     * installed app can view it.
     */
    public void openDirections(final CompanyGaApiModel companyGaApiModel, View view) {
        final Context context = this.activity;
        final double latitude = companyGaApiModel.getLatSede();
        final double longitude = companyGaApiModel.getLonSede();
        final Intent intent = new Intent(Intent.ACTION_VIEW);
        // Example: latitude 45.5 and longitude 9.2 produce destination=45.5,9.2 through plain
        // double-to-string concatenation.
        intent.setData(Uri.parse("https://www.google.com/maps/dir/?api=1&destination=" + latitude + ","
                + longitude));

        // only start the directions if an app can handle them
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        }
    }

    @Override
    public int getCount() {
        return this.companies.size();
    }

    @Override
    public Object getItem(final int position) {
        return this.companies.get(position);
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        final LayoutInflater inflater = activity.getLayoutInflater();

        // The classic row is inflated first and replaced only in the network case, so every other
        // listType keeps it.
        View rowView = inflater.inflate(R.layout.listrowaziendalist, null, true);
        boolean isClassicLayout = true;

        if(listType == 40) {
            if(!networkMode) {
                isClassicLayout = false;
                rowView = inflater.inflate(R.layout.listrowaziendalist_network, null, true);
            }
        }

        final TextView titleTextView = (TextView) rowView.findViewById(R.id.workshopListItemTitleTextView);
        final TextView subtitleTextView = (TextView) rowView.findViewById(R.id.workshopListItemSubtitleTextView);
        final TextView distanceTextView = (TextView) rowView.findViewById(R.id.workshopListItemDistanceTextView);

        final ImageView revisionTextView = (ImageView) rowView.findViewById(R.id.workshopListItemRevisionTextView);
        final ImageView workshopTextView = (ImageView) rowView.findViewById(R.id.workshopListItemWorkshopTextView);
        final ImageView tiresTextView = (ImageView) rowView.findViewById(R.id.workshopListItemTiresTextView);
        final ImageView companyImageView;


        // All three service icons start hidden and are shown further down only when their matching
        // status is 1.
        revisionTextView.setVisibility(View.GONE);
        workshopTextView.setVisibility(View.GONE);
        tiresTextView.setVisibility(View.GONE);

        // An empty list leaves the row unfilled instead of calling get.
        if(companies.size() > 0) {
            final CompanyGaApiModel company = companies.get(position);

            if(isClassicLayout) {
                companyImageView = (ImageView) rowView.findViewById(R.id.workshopListItemImageView);
                // Picasso loads the logo URL into the image view asynchronously and shows the
                // preview drawable if the load fails.
                final RequestCreator targetCreator = Picasso.get().load(company.getUrlLogo());
                //  inserisco un placeholder in caso di fallimento nel caricamento della foto
                targetCreator.error(R.drawable.preview);
                targetCreator.into(companyImageView, null);
            } else {
                final TextView mapLinkTextView = (TextView) rowView.findViewById(R.id.workshopListMapLinkTextView);
                mapLinkTextView.setText(R.string.workshop_list_bring_me_there);
                // The lambda captures this row's company, so tapping the link opens directions to
                // that company.
                mapLinkTextView.setOnClickListener(view -> openDirections(company, view));
            }

            titleTextView.setText(company.getRagSoc());
            subtitleTextView.setText(company.getSubtit());

            // intValue truncates first, then integer division by 1000 rounds down: a distance of
            // 2750.9 becomes 2750 and then 2.
            final Integer kmDistance = company.getDistance().intValue() / 1000;
            distanceTextView.setText(activity.getString(R.string.Km, String.valueOf(kmDistance)));

            // Contexts are read by index, with 0 driving the revision icon, 1 the workshop icon
            // and 2 the tires icon, so the list needs at least three entries.
            final int revisionStatus = (company.getContesti().get(0)).getStato();
            final int workshopStatus = (company.getContesti().get(1)).getStato();
            final int tiresStatus = (company.getContesti().get(2)).getStato();

            if(revisionStatus == 1) {
                revisionTextView.setVisibility(View.VISIBLE);
            }

            if(workshopStatus == 1) {
                workshopTextView.setVisibility(View.VISIBLE);
            }

            if(tiresStatus == 1) {
                tiresTextView.setVisibility(View.VISIBLE);
            }

        }



        return rowView;
    }


}
