/*
 * Adapts a SparseArray of strings for a list or dropdown, showing each value centred in the given
 * text colour. Positions index the array in key order, while getItemId returns the stored key, so
 * a selected row maps back to its key.
 */
package app.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import it.galterel.yap.renrazo.R;

public class SparseStringAdapter extends BaseAdapter {
    public final LayoutInflater inflater;
    public SparseArray<String> values;
    public int textColor;

    public SparseStringAdapter(Context context, SparseArray<String> values, int textColor) {

        this.inflater = LayoutInflater.from(context);
        this.values = values;
        this.textColor = textColor;
    }

    @Override
    public int getCount() {
        return values.size();
    }

    @Override
    public Object getItem(int i) {
        return values.valueAt(i);
    }

    @Override
    public long getItemId(int i) {
        // Example: with keys 5 and 9, position 1 gives item id 9.
        return values.keyAt(i);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        TextView textView = (TextView)view;

        // Alignment and colour are applied only when a row is inflated. A recycled view keeps the
        // settings from its own inflation and only gets new text.
        if (view == null) {
            textView = (TextView) inflater.inflate(R.layout.simple_dropdown_item_1line, null);
            textView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            textView.setTextColor(textColor);
        }

        textView.setText(values.valueAt(i));
        return textView;
    }
}
