/*
 * Typed holder for a card that combines a progress bar with title, subtitle, detail and footer
 * texts and an icon; each constructor argument is stored in a field.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * The root is a CardView that wraps contentLayout, so getRoot() returns the card, not the inner
 * ConstraintLayout.
 */
public final class ProgressCardBinding implements ViewBinding {
    public final CardView rootView;

    public final ConstraintLayout contentLayout;

    public final TextView detailText;

    public final TextView footerText;

    public final ImageView iconImage;

    public final ProgressBar progressBar;

    public final TextView subtitleText;

    /**
     * Typed as AppCompatTextView, unlike the other texts, so only the title argument rejects a
     * plain TextView at compile time.
     */
    public final AppCompatTextView titleText;

    /**
     * Positional order is card, inner layout, progress bar, title, subtitle, detail, icon, footer.
     * Subtitle, detail and footer are all TextView, so swapping any two of them still compiles and
     * puts text in the wrong view.
     */
    public ProgressCardBinding(CardView rootView, ConstraintLayout contentLayout, ProgressBar progressBar,
                                AppCompatTextView titleText, TextView subtitleText, TextView detailText,
                                ImageView iconImage, TextView footerText) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.progressBar = progressBar;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.detailText = detailText;
        this.iconImage = iconImage;
        this.footerText = footerText;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

}
