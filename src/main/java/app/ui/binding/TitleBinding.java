package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Holds a title layout: a ConstraintLayout root with one AppCompatTextView.
 */
public final class TitleBinding implements d.g0.a {
    public final ConstraintLayout rootView;

    public final AppCompatTextView titleText;

    public TitleBinding(ConstraintLayout rootView, AppCompatTextView titleText) {
        this.rootView = rootView;
        this.titleText = titleText;
    }

    @Override
    public View a() {
        return rootView;
    }
}
