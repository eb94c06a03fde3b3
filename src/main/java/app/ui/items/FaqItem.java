/*
 * Shows one FAQ title in a list. initializeViewBinding wraps the single required text view of
 * item_faq in a TitleBinding, and bind puts the stored title into it.
 */
package app.ui.items;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.xwray.groupie.viewbinding.BindableItem;

import app.ui.binding.TitleBinding;

import it.galterel.yap.renrazo.R;

/**
 * An FAQ row showing a title.
 */
public class FaqItem extends BindableItem<TitleBinding> {

    public String title;

    /**
     * Create a new FAQ item with the specified title.
     */
    public FaqItem(String title) {
        this.title = title;
    }

    @Override
    public void bind(TitleBinding holder, int position) {
        holder.titleText.setText(title);
    }

    @Override
    public TitleBinding initializeViewBinding(View view) {
        // Only one view is required. If rowSlotTitleTextView is absent, the exception names it,
        // and the root must be a ConstraintLayout for the cast in the return.
        int id = R.id.rowSlotTitleTextView;
        AppCompatTextView labelTextView = (AppCompatTextView) view.findViewById(id);
        if (labelTextView == null) {
            String missingId = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        } else {
            return new TitleBinding((ConstraintLayout) view, labelTextView);
        }
    }

    @Override
    public int getLayout() {
        return R.layout.item_faq;
    }
}
