/*
 * A small working replacement of the Groupie list library (not served by any registry here), written
 * from the app's callers: how a group reports rows shown or hidden to its parent.
 */
package com.xwray.groupie;

/**
 * Receives row changes of a child group; positions are counted from the child's first row.
 */
public interface GroupDataObserver {

    /**
     * Groupie's own interface also has change, move and single-row callbacks; this one has only
     * these two.
     */
    void onItemRangeInserted(Group group, int positionStart, int itemCount);

    void onItemRangeRemoved(Group group, int positionStart, int itemCount);
}
