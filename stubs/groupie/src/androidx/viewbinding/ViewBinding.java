/*
 * A small working replacement of androidx ViewBinding (not served by any registry here), written from
 * the app's callers: the app's hand-written binding classes implement it and the Groupie replacement
 * inflates rows through it.
 */
package androidx.viewbinding;

import android.view.View;

/**
 * The views of one inflated layout.
 */
public interface ViewBinding {

    /**
     * The outermost view of the layout.
     */
    View getRoot();
}
