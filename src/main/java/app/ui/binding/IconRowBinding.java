package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Keeps the root, icon and label. a() returns the root ConstraintLayout.
 */
public final class IconRowBinding implements d.g0.a {
    public final ConstraintLayout rootView;

    public final ImageView iconImage;

    public final AppCompatTextView labelText;

    public IconRowBinding(ConstraintLayout rootView, ImageView iconImage, AppCompatTextView labelText,
                           ImageView valueText) {
        this.rootView = rootView;
        this.iconImage = iconImage;
        this.labelText = labelText;
    }

    @Override
    public View a() {
        return rootView;
    }

}
