/*
 * A small working replacement of the Groupie list library's view-binding part (not served by any
 * registry here), written from the app's callers: an item bound through a ViewBinding.
 */
package com.xwray.groupie.viewbinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.xwray.groupie.Item;

/**
 * An item whose view holder keeps the binding made by initializeViewBinding, and whose bind is
 * given that binding.
 */
public abstract class BindableItem<T extends ViewBinding> extends Item<GroupieViewHolder<T>> {

    /**
     * Fills the row's views through its binding; position is the row's adapter position.
     */
    public abstract void bind(T viewBinding, int position);

    /**
     * Makes the binding of a view inflated from getLayout().
     */
    protected abstract T initializeViewBinding(View view);

    @Override
    public GroupieViewHolder<T> createViewHolder(View itemView) {
        return new GroupieViewHolder<>(initializeViewBinding(itemView));
    }

    @Override
    public void bind(GroupieViewHolder<T> viewHolder, int position) {
        bind(viewHolder.binding, position);
    }
}
