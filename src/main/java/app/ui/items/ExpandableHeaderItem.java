package app.ui.items;

import android.graphics.PorterDuff;
import android.util.TypedValue;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.xwray.groupie.ExpandableGroup;
import com.xwray.groupie.ExpandableItem;

import app.theme.ThemeUtilsKt;

import app.ui.binding.LinearItemBinding;

import it.galterel.yap.renrazo.R;

/**
 * A header that expands or collapses its group when its icon is clicked.
 */
public class ExpandableHeaderItem extends HeaderItem implements ExpandableItem {

    /**
     * Set through setExpandableGroup(); bind() reads it, so it must be set before the first bind.
     */
    public ExpandableGroup expandable;

    /**
     * Color for expand_more/less icon
     */
    public int iconTint;
    /**
     * Color for background
     */
    public int backgroundColor;

    /**
     * Create a new header item with the specified title.
     *
     * @param title       the title of this header item
     */
    public ExpandableHeaderItem(CharSequence title) {
        super(title);
    }

    /**
     * Create a new header item with the specified title and colors.
     *
     * @param title       the title of this header item
     * @param backgroundColor the background color for this header item
     * @param iconTint     the tint of the expand/collapse icon
     */
    public ExpandableHeaderItem(CharSequence title,
                                int backgroundColor, int iconTint, int titleColor,
                                int subtitleColor, int textSizeRes) {
        super(title, backgroundColor, titleColor, subtitleColor, textSizeRes);
        this.iconTint = iconTint;
        this.backgroundColor = backgroundColor;
    }

    @Override
    public void setExpandableGroup(ExpandableGroup expandable) {
        this.expandable = expandable;
    }


    /**
     * Zero in any styling field means "not set" and leaves that part of the view unchanged.
     */
    @Override
    public void bind(LinearItemBinding linearItemBinding, int position) {
        final var context = linearItemBinding.rootView.getContext();
        var sharedCardBackground = ThemeUtilsKt.getLiteAzureThemeColor(context);
        linearItemBinding.valueText.setText(title);
        if (this.subtitleRes != 0) {
            linearItemBinding.labelText.setText(this.subtitleRes);
        }
        if (this.backgroundRes != 0) {
            // This applies the theme color, not backgroundRes; backgroundRes only decides whether
            // it is applied.
            linearItemBinding.contentLayout.setBackgroundResource(sharedCardBackground);
        }
        if (this.titleColor != 0) {
            linearItemBinding.valueText
                    .setTextColor(ContextCompat.getColor(linearItemBinding.rootView.getContext(), this.titleColor));
        }
        if (this.subtitleColor != 0) {
            linearItemBinding.labelText
                    .setTextColor(ContextCompat.getColor(linearItemBinding.rootView.getContext(), this.subtitleColor));
        }
        if (this.textSizeRes != 0) {
            // getDimension returns pixels, so the size is set in PX units to avoid scaling it
            // twice.
            linearItemBinding.valueText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    linearItemBinding.rootView.getContext().getResources().getDimension(this.textSizeRes));
        }
        // No subtitle resource hides the subtitle view instead of leaving it empty.
        linearItemBinding.labelText.setVisibility(this.subtitleRes == 0 ? View.GONE : View.VISIBLE);
        linearItemBinding.iconImage.setVisibility(View.VISIBLE);
        // This runs after the background resource above, so when both are set this color wins. The
        // styled constructor passes the same value as both.
        if (backgroundColor != 0) {
            linearItemBinding.contentLayout
                    .setBackgroundColor(ContextCompat.getColor(linearItemBinding.rootView.getContext(), backgroundColor));
        }
        if (iconTint != 0) {
            // SRC_IN keeps the icon's shape and replaces its color with the tint.
            linearItemBinding.iconImage.setColorFilter(
                    ContextCompat.getColor(linearItemBinding.rootView.getContext(),
                            iconTint),
                    PorterDuff.Mode.SRC_IN);

        }
        linearItemBinding.iconImage.setImageResource(
                this.expandable.isExpanded() ? R.drawable.ic_expand_less : R.drawable.ic_expand_more);
        // A new listener is made on every bind so that it holds this binding's icon view.
        linearItemBinding.iconImage.setOnClickListener(new ExpandToggleListener(this, linearItemBinding));

    }


}
