/*
 * Typed holder for the views of an icon-and-label row, giving callers the views directly instead
 * of looking them up.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Keeps the root, icon and label. getRoot() returns the root ConstraintLayout.
 */
public final class IconRowBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final ImageView iconImage;

    public final AppCompatTextView labelText;

    /**
     * Arguments are positional in the order root, icon, label, chevron, and callers must match it;
     * the icon and chevron share the ImageView type, so swapping them still compiles.
     */
    public IconRowBinding(ConstraintLayout rootView, ImageView iconImage, AppCompatTextView labelText,
                           ImageView chevronImage) {
        this.rootView = rootView;
        this.iconImage = iconImage;
        this.labelText = labelText;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

}
