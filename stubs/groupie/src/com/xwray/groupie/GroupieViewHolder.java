/*
 * A small working replacement of the Groupie list library (not served by any registry here), written
 * from the app's callers: the view holder of one row.
 */
package com.xwray.groupie;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds the inflated view of one row.
 */
public class GroupieViewHolder extends RecyclerView.ViewHolder {

    /**
     * Groupie's own holder also keeps the bound item and wires its click listeners; this one keeps
     * only the view.
     */
    public GroupieViewHolder(View rootView) {
        super(rootView);
    }
}
