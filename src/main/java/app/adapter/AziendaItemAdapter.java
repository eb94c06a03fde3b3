/*
 * Shows a list of AziendaItem objects, one row each with the item's title and subtitle. getCount
 * follows the list size, and getView inflates a new row on every call instead of reusing
 * convertView.
 */
package app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import it.galterel.yap.renrazo.R;
import it.galterel.yap.renrazo.object.AziendaItem;

import java.util.ArrayList;

public class AziendaItemAdapter extends BaseAdapter {

    public final Activity activity;

    /**
     * Public and non-final, so callers can swap the list, but the list view only redraws after
     * notifyDataSetChanged.
     */
    public ArrayList<AziendaItem> items;

    public AziendaItemAdapter(final Activity activity, final ArrayList<AziendaItem> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(final int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        final LayoutInflater inflater = activity.getLayoutInflater();
        final View rowView = inflater.inflate(R.layout.listrowazienda, null, true);

        final TextView titleTextView = (TextView) rowView.findViewById(R.id.workshopTitleTextView);
        final TextView subtitleTextView = (TextView) rowView.findViewById(R.id.workshopSubtitleTextView);

        // The size check keeps get from running on an empty list; otherwise the row takes its
        // title and subtitle from the item at position.
        if(items.size() > 0) {
            titleTextView.setText(this.items.get(position).getTitle());
            subtitleTextView.setText(this.items.get(position).getSubtitle());
        }



        return rowView;
    }
}
