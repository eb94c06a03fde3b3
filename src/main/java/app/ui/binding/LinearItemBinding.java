/*
 * Typed holder for a row showing an icon, a label text and a value text, so callers set them
 * directly without looking views up.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

/**
 * The root and contentLayout are separate LinearLayouts, and getRoot() returns the outer one.
 */
public final class LinearItemBinding implements ViewBinding {
    public final LinearLayout rootView;

    public final LinearLayout contentLayout;

    public final AppCompatImageView iconImage;

    public final TextView labelText;

    public final TextView valueText;

    /**
     * Positional order is root, content layout, icon, label, value. Because label and value share
     * the TextView type, swapping them compiles and shows each text in the other view.
     */
    public LinearItemBinding(LinearLayout rootView, LinearLayout contentLayout,
                              AppCompatImageView iconImage, TextView labelText, TextView valueText) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.iconImage = iconImage;
        this.labelText = labelText;
        this.valueText = valueText;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
