/*
 * Feeds a list or spinner from a SparseArray of TipoScadenzaAppForExport entries, showing each
 * entry's description in a one-TextView row. Positions are indexes into the sparse array rather
 * than its keys, so rows follow the array's ascending key order.
 */
package app.adapter;

import android.app.Activity;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import io.swagger.client.model.TipoScadenzaAppForExport;

public class ExpiryTypeAdapter extends ArrayAdapter {

	public SparseArray<TipoScadenzaAppForExport> descriptions;
	public int layoutResId;
	public Activity activity;

	public ExpiryTypeAdapter(Activity activity, int layoutResId,
			SparseArray<TipoScadenzaAppForExport> descriptions) {
		super(activity, layoutResId);
		this.layoutResId = layoutResId;
		this.descriptions = descriptions;
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// The count comes from the sparse array, not from the ArrayAdapter's own list, which the
		// constructor leaves empty.
		return descriptions.size();
	}

	@Override
	public Object getItem(int position) {
		return descriptions.valueAt(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		LayoutInflater inflater = activity.getLayoutInflater();
		// The layout's root view must be a TextView or this cast throws.
		TextView rowView = (TextView) inflater.inflate(layoutResId, null, true);
		// keyAt followed by get(key) resolves to the same entry that getItem returns through
		// valueAt.
		int key = descriptions.keyAt(position);
		rowView.setText(descriptions.get(key).getDescrizione());
		return rowView;
	}

	@Override
	public View getDropDownView(int position, View view, ViewGroup parent) {
		LayoutInflater inflater = activity.getLayoutInflater();
		TextView rowView = (TextView) inflater.inflate(layoutResId, null, true);
		int key = descriptions.keyAt(position);
		rowView.setText(descriptions.get(key).getDescrizione());
		return rowView;
	}

}
