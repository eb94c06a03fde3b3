/*
 * Click handler that ExpandableHeaderItem attaches to its header icon. Each click toggles the
 * header's ExpandableGroup, then plays an animated icon that matches the new state.
 */
package app.ui.items;

import android.graphics.drawable.Animatable;
import android.view.View;

import app.ui.binding.LinearItemBinding;

import it.galterel.yap.renrazo.R;

public class ExpandToggleListener implements View.OnClickListener {

    public final ExpandableHeaderItem header;
    public final LinearItemBinding holder;

    public ExpandToggleListener(ExpandableHeaderItem header, LinearItemBinding holder) {
        this.header = header;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // Flips the group, which shows or hides its children in the list
        header.expandable.onToggleExpanded();

        holder.iconImage.setVisibility(View.VISIBLE);
        // This is read after the toggle, so a group that has just opened gets collapse_animated
        // and a group that has just closed gets expand_animated.
        holder.iconImage.setImageResource(header.expandable.isExpanded()
                ? R.drawable.collapse_animated : R.drawable.expand_animated);
        ((Animatable) holder.iconImage.getDrawable()).start();
    }
}
