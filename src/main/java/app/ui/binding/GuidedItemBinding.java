package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

/**
 * Keeps only the root, icon, title and description views. getRoot() returns the root ConstraintLayout.
 */
public final class GuidedItemBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final TextView descriptionText;

    public final AppCompatImageView iconImage;

    public final AppCompatTextView titleText;

    public GuidedItemBinding(ConstraintLayout rootView, Guideline guideline, ImageView pdfImage,
                              AppCompatImageView iconImage, AppCompatTextView titleText, TextView descriptionText) {
        this.rootView = rootView;
        this.iconImage = iconImage;
        this.titleText = titleText;
        this.descriptionText = descriptionText;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

}
