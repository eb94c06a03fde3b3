/*
 * Holds typed references to the views of one inflated item, so code can fill them without
 * searching the view tree. As a ViewBinding, it exposes the top view through getRoot().
 */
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
 * Keeps only the root, icon, title and subtitle views. getRoot() returns the root ConstraintLayout.
 */
public final class GuidedItemBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final TextView titleText;

    public final AppCompatImageView iconImage;

    public final AppCompatTextView subtitleText;

    /**
     * Arguments are positional: root, guideline, image, icon, subtitle and then title last.
     * Callers must follow this order, not the order of the fields.
     */
    public GuidedItemBinding(ConstraintLayout rootView, Guideline guideline, ImageView pdfImage,
                              AppCompatImageView iconImage, AppCompatTextView subtitleText, TextView titleText) {
        this.rootView = rootView;
        this.iconImage = iconImage;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

}
