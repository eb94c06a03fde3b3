/*
 * Fills a list view from three parallel arrays, so row N shows the icon, title and badge count at
 * index N. The row count comes from titles alone, so icons and badgeCounts must be at least as
 * long or getView throws on the later rows. Each getView call inflates a fresh row and ignores
 * convertView.
 */
package app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import it.galterel.yap.renrazo.R;

public class ArchiveListAdapter extends BaseAdapter {

    public final Activity activity;

    /**
     * Drawable resource ids, boxed; setImageResource unboxes each one, so a null entry throws when
     * its row is drawn.
     */
    public final Integer[] icons;

    public final String[] titles;

    /**
     * A count above zero shows the badge and anything else hides it.
     */
    public final int[] badgeCounts;

    public ArchiveListAdapter(final Activity activity, final Integer[] icons, final String[] titles, final int[] badgeCounts) {
        this.activity = activity;
        this.icons = icons;
        this.titles = titles;
        this.badgeCounts = badgeCounts;
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public Object getItem(final int position) {
        return titles[position];
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        final LayoutInflater inflater = activity.getLayoutInflater();
        // With a null root, no parent supplies layout params when the row layout is inflated.
        final View rowView = inflater.inflate(R.layout.listrowarchivio, null, true);

        //this code gets references to the views of the row layout
        final ImageView imageView = (ImageView) rowView.findViewById(R.id.archiveImageView);
        final TextView textTextView = (TextView) rowView.findViewById(R.id.archiveTextTextView);
        final TextView badgeTextView = (TextView) rowView.findViewById(R.id.archiveBadgeCountTextView);

        //this code sets the values of the objects to values from the arrays
        imageView.setImageResource(icons[position]);
        textTextView.setText(titles[position]);
        badgeTextView.setText(String.valueOf(badgeCounts[position]));

        // Example: a count of 3 shows "3", while a count of 0 still sets the text "0" but hides
        // the view with GONE so it takes no space.
        if (badgeCounts[position] > 0) {
            badgeTextView.setVisibility(View.VISIBLE);
        } else {
            badgeTextView.setVisibility(View.GONE);
        }

        return rowView;

    }
}
