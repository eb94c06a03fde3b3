/*
 * Typed holder for a card of six text views under a root ConstraintLayout, which getRoot() returns
 * for attaching to a parent.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class TextCardBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final TextView captionText;

    public final TextView detailText;

    public final TextView footerText;

    public final TextView subtitleText;

    public final TextView titleText;

    public final TextView valueText;

    /**
     * Ten positional arguments are passed, and every text is typed TextView, so the compiler
     * cannot catch a swapped pair. Keep the order caption, detail, footer, subtitle, title and
     * value, followed by chevron, inner layout and counter.
     */
    public TextCardBinding(ConstraintLayout rootView, TextView captionText, TextView detailText,
                            TextView footerText, TextView subtitleText, TextView titleText, TextView valueText,
                            ImageView chevronRight, ConstraintLayout constraintLayout, TextView counter) {
        this.rootView = rootView;
        this.captionText = captionText;
        this.detailText = detailText;
        this.footerText = footerText;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
        this.valueText = valueText;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

}
