/*
 * A small working replacement of the Groupie list library (not served by any registry here), written
 * from the app's callers: the header of an ExpandableGroup.
 */
package com.xwray.groupie;

/**
 * A header that is given the ExpandableGroup it heads, so it can toggle it.
 */
public interface ExpandableItem {

    void setExpandableGroup(ExpandableGroup expandableGroup);
}
