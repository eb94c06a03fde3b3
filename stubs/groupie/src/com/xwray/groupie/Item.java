/*
 * A small working replacement of the Groupie list library (not served by any registry here), written
 * from the app's callers: one row of a list.
 */
package com.xwray.groupie;

import android.view.View;

import java.util.HashMap;
import java.util.Map;

/**
 * A group of exactly one row: its layout, its view holder and how it is bound.
 */
public abstract class Item<VH extends GroupieViewHolder> implements Group {

    private final Map<String, Object> extras = new HashMap<>();

    /**
     * The layout inflated for this row; the adapter also uses it as the row's view type.
     */
    public abstract int getLayout();

    /**
     * Fills the row's views; position is the row's adapter position.
     */
    public abstract void bind(VH viewHolder, int position);

    /**
     * Makes the view holder for a view inflated from getLayout().
     */
    @SuppressWarnings("unchecked")
    public VH createViewHolder(View itemView) {
        return (VH) new GroupieViewHolder(itemView);
    }

    /**
     * The number of grid columns this row takes; the whole row unless overridden.
     */
    public int getSpanSize(int spanCount, int position) {
        return spanCount;
    }

    /**
     * Free-form values attached to this item.
     */
    public Map<String, Object> getExtras() {
        return extras;
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    @Override
    public Item getItem(int position) {
        if (position != 0) {
            throw new IndexOutOfBoundsException("An item has one row, asked for " + position);
        }
        return this;
    }

    /**
     * An item always shows its one row, so it never has a change to report.
     */
    @Override
    public void registerGroupDataObserver(GroupDataObserver groupDataObserver) {
    }

    /**
     * Both observer methods ignore their argument, unlike Groupie's Item, which keeps the observer
     * so that notifyChanged can tell the parent its row changed.
     */
    @Override
    public void unregisterGroupDataObserver(GroupDataObserver groupDataObserver) {
    }
}
