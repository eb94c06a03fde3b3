/*
 * A small working replacement of the Groupie list library (not served by any registry here), written
 * from the app's callers: the row click listener of a GroupAdapter.
 */
package com.xwray.groupie;

import android.view.View;

/**
 * Told which item's row was tapped, with the row's view.
 */
public interface OnItemClickListener {

    void onItemClick(Item item, View view);
}
