/*
 * Builds menu rows from three parallel arrays indexed by position: an icon resource, a label, and
 * a flag that shows or clears a notify marker. The labels array also backs the ArrayAdapter, so
 * its length sets the row count. icons and enabled must be at least as long.
 */
package app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import it.galterel.yap.renrazo.R;

public class MenuListAdapter extends ArrayAdapter<String> {
	
	public final Activity activity;
	public final Integer[] icons;
	public final String[] labels;
	public final boolean[] enabled;
	
	public MenuListAdapter(Activity activity, Integer[] icons, String[] labels, boolean[] enabled) {
		super(activity, R.layout.menulist, labels);
		
		this.activity = activity;
		this.icons = icons;
		this.labels = labels;
		this.enabled = enabled;
		
	}
	
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		LayoutInflater inflater = activity.getLayoutInflater();
		View rowView = inflater.inflate(R.layout.menulist, null, true);
 		// The row's tag is set to the icon resource id, so any code holding the row view can tell
 		// which entry it is.
 		rowView.setTag(icons[position]);
 		ImageView imageView = (ImageView) rowView.findViewById(R.id.menuImageView);
 		TextView txtTitle = (TextView) rowView.findViewById(R.id.menuTextView);
 		ImageView notifyIcon = (ImageView) rowView.findViewById(R.id.notifyImageView);

 		imageView.setImageResource(icons[position]);
 		txtTitle.setText(labels[position]);
 		// Passing 0 to setImageResource clears the image, leaving the marker slot empty for
 		// entries whose flag is false.
 		if (enabled[position])
 			notifyIcon.setImageResource(R.drawable.notify);
 		else
 			notifyIcon.setImageResource(0);

 		return rowView;
		
	}

}
