/*
 * A small working replacement of the Groupie list library (not served by any registry here), written
 * from the app's callers: a group of adapter rows.
 */
package com.xwray.groupie;

/**
 * A block of consecutive adapter rows: a single Item, or a nesting of other groups.
 */
public interface Group {

    /**
     * The number of rows this group shows now.
     */
    int getItemCount();

    /**
     * The item shown at position, counted from this group's first row.
     */
    Item getItem(int position);

    /**
     * The observer (the parent group or the adapter) told when this group's rows change.
     */
    void registerGroupDataObserver(GroupDataObserver groupDataObserver);

    void unregisterGroupDataObserver(GroupDataObserver groupDataObserver);
}
