/*
 * Shows a list of SectionStructure entries, each either a header or a name/value pair, using one
 * row layout that holds both forms. getView inflates a fresh row on every call. isHeader picks
 * which block is shown: the header block alone, or the title and data blocks together. The texts
 * of whatever is hidden are blanked.
 */
package app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import it.galterel.yap.renrazo.R;
import it.galterel.yap.renrazo.object.SectionStructure;

import java.util.ArrayList;

public class SectionAdapter extends BaseAdapter {

	public Activity activity;
	public ArrayList<SectionStructure> sections;

	public SectionAdapter(Activity activity, ArrayList<SectionStructure> sections) {
		this.activity = activity;
		this.sections = sections;
	}

	@Override
	public int getCount() {
		return sections.size();
	}

	@Override
	public Object getItem(int position) {
		return sections.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {

		LayoutInflater inflater = activity.getLayoutInflater();
		View rowView = inflater.inflate(R.layout.listrowveicolo, null, true);

		SectionStructure section;

		TextView titleTextView = (TextView) rowView.findViewById(R.id.titleTextView);
		TextView dataTextView = (TextView) rowView.findViewById(R.id.dataTextView);
		TextView headerTextView = (TextView) rowView.findViewById(R.id.headerTextView);

		LinearLayout headerLayout = (LinearLayout) rowView
				.findViewById(R.id.linearLayoutHeader);
		LinearLayout titleLayout = (LinearLayout) rowView
				.findViewById(R.id.linearLayoutTitle);
		LinearLayout dataLayout = (LinearLayout) rowView
				.findViewById(R.id.linearLayoutData);

		if (sections.size() > 0) 
		{
			section = sections.get(position); 
			// A null entry is skipped, so its row keeps the layout's default visibility and text.
			if (section != null) {
				// Example: a header entry named "Engine" shows only the header block, reading
				// "Engine". A non-header entry named "Plate" with value "AB123" hides the header
				// and shows "Plate" as the title and "AB123" as the data.
				if (section.isHeader()) {
					headerLayout.setVisibility(View.VISIBLE);

					headerTextView.setText(section.getSectionName());

					titleLayout.setVisibility(View.GONE);
					dataLayout.setVisibility(View.GONE);

					titleTextView.setText("");
					dataTextView.setText("");
				} else {
					headerLayout.setVisibility(View.GONE);

					headerTextView.setText("");

					titleLayout.setVisibility(View.VISIBLE);
					dataLayout.setVisibility(View.VISIBLE);

					titleTextView.setText(section.getSectionName());
					dataTextView.setText(section.getSectionValue());
				}
			}
		}
		return rowView;
	}
}
