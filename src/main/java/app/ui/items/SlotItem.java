/*
 * Shows one free slot in a list row. The constructor rejects null values. initializeViewBinding
 * gathers the icon, label and chevron of item_slot into an IconRowBinding. bind shows either a
 * clock icon with the time or a date icon with the date, depending on the slot's getContesto
 * value.
 */
package app.ui.items;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.xwray.groupie.viewbinding.BindableItem;

import app.ui.binding.IconRowBinding;

import io.swagger.client.model.SmartFreeSlotApp;

import it.galterel.yap.renrazo.R;

import java.util.Objects;

/**
 * A free slot row showing either its time or its date.
 */
public class SlotItem extends BindableItem<IconRowBinding> {
    public CharSequence data;
    public CharSequence time;
    public CharSequence duration;
    /**
     * Source of the getContesto value that decides which text bind shows.
     */
    public SmartFreeSlotApp slot;

    public SlotItem(CharSequence data, CharSequence time, CharSequence duration, SmartFreeSlotApp slot) {
        this.data = data;
        this.time = time;
        this.duration = duration;
        this.slot = slot;
        // These checks run at construction, so a null argument fails here and bind() can call
        // slot.getContesto() without a null check.
        Objects.requireNonNull(data, "'data' is null");
        Objects.requireNonNull(time, "'ora' is null");
        Objects.requireNonNull(this.duration, "'durata' is null");
        Objects.requireNonNull(this.slot, "'smartFreeSlotApp' is null");
    }

    @Override
    public void bind(IconRowBinding iconRowBinding, int position) {

        // A getContesto value of 2 shows the date icon with data; any other value, for example 1,
        // shows the clock icon with time.
        if (slot.getContesto() != 2) {
            iconRowBinding.iconImage.setImageResource(R.drawable.ic_orologio);
            iconRowBinding.labelText.setText(time);
        } else {
            iconRowBinding.iconImage.setImageResource(R.drawable.ic_data);
            iconRowBinding.labelText.setText(data);
        }

    }

    @Override
    public IconRowBinding initializeViewBinding(View view) {
        // id tracks the view being looked up so that the exception below names the first missing
        // one. The root must be a ConstraintLayout for the cast.
        int id = R.id.rowSlotImageView;
        ImageView iconImage = (ImageView)view.findViewById(id);
        if (iconImage != null) {
            id = R.id.rowSlotTitleTextView;
            AppCompatTextView labelTextView = (AppCompatTextView)view.findViewById(id);
            if (labelTextView != null) {
                // The chevron is required even though bind() never changes it.
                id = R.id.rowWorkshopChevron;
                ImageView chevronImage = (ImageView)view.findViewById(id);
                if (chevronImage != null) {
                    return new IconRowBinding((ConstraintLayout)view, iconImage, labelTextView, chevronImage);
                }
            }
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));

    }

    @Override
    public int getLayout() {
        return R.layout.item_slot;
    }
}
