/*
 * A small working replacement of the Groupie list library's view-binding part (not served by any
 * registry here), written from the app's callers: a view holder that keeps the row's binding.
 */
package com.xwray.groupie.viewbinding;

import androidx.viewbinding.ViewBinding;

/**
 * Holds a row's binding; the row's view is the binding's root.
 */
public class GroupieViewHolder<T extends ViewBinding> extends com.xwray.groupie.GroupieViewHolder {

    public final T binding;

    public GroupieViewHolder(T binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
