/*
 * Typed holder for a card with title, subtitle and footer texts, a main icon and a badge image;
 * getRoot() returns the outer ConstraintLayout for attaching to a parent.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ImageCardBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final ImageView badgeImage;

    public final TextView footerText;

    public final ImageView iconImage;

    public final TextView subtitleText;

    public final TextView titleText;

    /**
     * Arguments are positional: root, title, subtitle, icon, badge, an inner layout and then
     * footer. Title and subtitle are both TextView, and so are icon and badge both ImageView, so a
     * swapped pair compiles silently.
     */
    public ImageCardBinding(ConstraintLayout rootView, TextView titleText, TextView subtitleText,
                            ImageView iconImage, ImageView badgeImage, ConstraintLayout constraintLayout,
                            TextView footerText) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.iconImage = iconImage;
        this.badgeImage = badgeImage;
        this.footerText = footerText;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

}
