/*
 * Backs a filterable list of Comune entries, each row showing getNomeprovregione. comuni holds
 * what is displayed, and originalComuni stays null until ComuneFilter first runs, when it takes
 * the full list so later filters can narrow and widen from it. Every getFilter call returns a new
 * ComuneFilter bound to this adapter, which writes its result back into comuni and calls
 * notifyDataSetChanged.
 */
package app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import it.galterel.yap.renrazo.R;
import it.galterel.yap.renrazo.object.Comune;

import java.util.ArrayList;

public class ComuneAdapter extends BaseAdapter implements Filterable {

    public final Activity activity;

    /**
     * The displayed list; ComuneFilter replaces it with each filter result, which may be a subset
     * or the full list.
     */
    public ArrayList<Comune> comuni;
    /**
     * Null until the first filtering pass, then the unfiltered list that every later match is
     * taken from.
     */
    public ArrayList<Comune> originalComuni;

    public ComuneAdapter(final Activity activity, final ArrayList<Comune> comuni) {
        this.activity = activity;
        this.comuni = comuni;
    }

    @Override
    public int getCount() {
        return this.comuni.size();
    }

    @Override
    public Filter getFilter() {
        return new ComuneFilter(this);
    }

    @Override
    public Object getItem(final int position) {
        return this.comuni.get(position);
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        final LayoutInflater inflater = activity.getLayoutInflater();
        final View rowView = inflater.inflate(R.layout.listrowcomuni, null, true);


        final TextView stringTextView = (TextView) rowView.findViewById(R.id.stringTextView);


        // The size check keeps get from running when the filter leaves no matches.
        if(comuni.size() > 0) {
            stringTextView.setText(this.comuni.get(position).getNomeprovregione());
        }


        return rowView;
    }

    @Override
    public void notifyDataSetChanged() {

        super.notifyDataSetChanged();
    }

}
