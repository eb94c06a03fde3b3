/*
 * Shows InterventiItem entries as rows with a title and a check box, keeping each item's checked
 * flag in step with its box. A click on the box or anywhere on the row container goes through
 * setItemChecked, which updates both the widget and the model item at that position. getView
 * rebuilds the row on every call and restores the box from the item's stored flag, so selections
 * survive scrolling.
 */
package app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import it.galterel.yap.renrazo.R;
import it.galterel.yap.renrazo.object.InterventiItem;

import java.util.ArrayList;

public class InterventiAdapter extends BaseAdapter {

    public final Activity activity;

    public ArrayList<InterventiItem> items;

    public InterventiAdapter(final Activity activity, final ArrayList<InterventiItem> items) {

        this.activity = activity;
        this.items = items;
    }

    /**
     * Writes the same value to the check box and to the item at position, so view and data agree
     * after any click.
     */
    public static void setItemChecked(InterventiAdapter adapter, CheckBox checkBox, int position, boolean checked) {
        checkBox.setChecked(checked);
        adapter.items.get(position).setChecked(checked);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final LayoutInflater inflater = activity.getLayoutInflater();
        final View rowView = inflater.inflate(R.layout.listrowinterventi, null, true);

        final ConstraintLayout rowContainer = (ConstraintLayout) rowView.findViewById(R.id.erviceSelectionWrapperLinearLayout);
        final TextView titleAppCompatTextView = (AppCompatTextView) rowView.findViewById(R.id.rowServiceSelectionTextView);
        final AppCompatCheckBox checkBox = (AppCompatCheckBox) rowView.findViewById(R.id.rowServiceSelectionCheckBox);

        // se clicco sulla checkbox
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // By the time the listener runs the box has already toggled itself, so isChecked
                // is the new state, and it is copied to the item.
                setItemChecked(InterventiAdapter.this, checkBox, position, checkBox.isChecked());
            }
        });

        // A tap on the row toggles by hand: an unchecked box becomes checked and a checked box
        // becomes unchecked.
        rowContainer.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if(!checkBox.isChecked()) {
                    setItemChecked(InterventiAdapter.this, checkBox, position, true);
                } else {
                    setItemChecked(InterventiAdapter.this, checkBox, position, false);
                }
            }
        });

        if(items.size() > 0) {

            final InterventiItem singleIntervento = items.get(position);

            // A null entry leaves the title and box as they were inflated.
            if( singleIntervento != null) {
                titleAppCompatTextView.setText(singleIntervento.getTitle());
                final boolean checked = singleIntervento.getChecked();
                checkBox.setChecked(checked);
                items.get(position).setChecked(checked);
            }


        }



        return rowView;
    }
}
