package app.ui.items;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.xwray.groupie.viewbinding.BindableItem;

import app.ui.binding.LinearItemBinding;

import it.galterel.yap.renrazo.R;

/**
 * A header with a title, an optional subtitle and an icon. Subclasses bind it.
 */
public abstract class HeaderItem extends BindableItem<LinearItemBinding> {

    /**
     * The title of the header.
     */
    public CharSequence title;
    /**
     * The subtitle (secondary text) of the header.
     */
    public int subtitleRes;
    /**
     * Zero leaves these unset; ExpandableHeaderItem skips every zero value when binding.
     */
    public int backgroundRes;
    public int titleColor;
    public int subtitleColor;
    public int textSizeRes;

    /**
     * Create a new header item with the specified title.
     *
     * @param title the title of this header item
     */
    public HeaderItem(CharSequence title) {
        this.title = title;
        // Both constructors leave subtitleRes at 0, so the subtitle stays hidden unless it is set
        // afterwards.
        this.subtitleRes = 0;
    }

    /**
     * Create a new header item with the specified title and styling.
     *
     * @param title the title of this header item
     */
    public HeaderItem(CharSequence title, int backgroundRes, int titleColor,
                      int subtitleColor, int textSizeRes) {
        this.title = title;
        this.subtitleRes = 0;
        this.backgroundRes = backgroundRes;
        this.titleColor = titleColor;
        this.subtitleColor = subtitleColor;
        this.textSizeRes = textSizeRes;
    }

    @Override
    public LinearItemBinding initializeViewBinding(View view) {
        // The root LinearLayout also serves as the content layout and is passed twice.
        var contentLayout = (LinearLayout) view;
        // id tracks the lookup in progress so the exception names the first missing view.
        int id = R.id.icon;
        AppCompatImageView iconImage = (AppCompatImageView) view.findViewById(R.id.icon);
        if (iconImage != null) {
            id = R.id.subtitle;
            TextView labelText = (TextView) view.findViewById(R.id.subtitle);
            if (labelText != null) {
                id = R.id.title;
                TextView valueText = (TextView) view.findViewById(R.id.title);
                if (valueText != null) {
                    return new LinearItemBinding((LinearLayout) view, contentLayout,
                            iconImage, labelText,
                            valueText);
                }
            }
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }


    @Override
    public int getLayout() {
        return R.layout.item_header;
    }

}
