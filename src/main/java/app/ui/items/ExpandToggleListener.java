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
        e.e.a.b expandable = header.expandable;

        // The count is read before and after flipping the flag. For example, 5 before and 1 after
        // gives a removal of 4 starting at 1.
        int initialItemCount = expandable.c();

        expandable.b = !expandable.b;
        int finalItemCount = expandable.c();

        // Notify the removed or inserted range of children
        if (initialItemCount > finalItemCount) {
            expandable.a_5.b(expandable, finalItemCount, initialItemCount - finalItemCount);
        } else {
            // Equal counts also land here, with a count of 0.
            expandable.a_5.a(expandable, initialItemCount, finalItemCount - initialItemCount);
        }

        holder.iconImage.setVisibility(View.VISIBLE);
        // The icon follows the new state, and the resource must be an animated drawable or the
        // Animatable cast fails.
        holder.iconImage.setImageResource(header.expandable.b
                ? R.drawable.collapse_animated : R.drawable.expand_animated);
        ((Animatable) holder.iconImage.getDrawable()).start();
    }
}
