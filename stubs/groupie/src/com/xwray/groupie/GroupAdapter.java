/*
 * A small working replacement of the Groupie list library (not served by any registry here), written
 * from the app's callers: the RecyclerView adapter over a list of groups.
 */
package com.xwray.groupie;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Shows its top-level groups one after the other, one row per item. Adding, clearing and the
 * groups' own changes (an ExpandableGroup toggled) notify the RecyclerView.
 */
public class GroupAdapter<VH extends GroupieViewHolder> extends RecyclerView.Adapter<VH>
        implements GroupDataObserver {

    private final List<Group> groups = new ArrayList<>();

    /**
     * An item of each view type (its layout) met so far, to make that type's view holders.
     */
    private final Map<Integer, Item> itemsByViewType = new HashMap<>();

    private OnItemClickListener onItemClickListener;

    private int spanCount = 1;

    private final GridLayoutManager.SpanSizeLookup spanSizeLookup = new GridLayoutManager.SpanSizeLookup() {
        @Override
        public int getSpanSize(int position) {
            return getItem(position).getSpanSize(spanCount, position);
        }
    };

    /**
     * For a GridLayoutManager with getSpanCount() columns: each row takes its item's span size.
     */
    public GridLayoutManager.SpanSizeLookup getSpanSizeLookup() {
        return spanSizeLookup;
    }

    public int getSpanCount() {
        return spanCount;
    }

    public void setSpanCount(int spanCount) {
        this.spanCount = spanCount;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void add(Group group) {
        int positionStart = getItemCount();
        groups.add(group);
        group.registerGroupDataObserver(this);
        notifyItemRangeInserted(positionStart, group.getItemCount());
    }

    public void addAll(Collection<? extends Group> groups) {
        int positionStart = getItemCount();
        int itemCount = 0;
        for (Group group : groups) {
            this.groups.add(group);
            group.registerGroupDataObserver(this);
            itemCount += group.getItemCount();
        }
        notifyItemRangeInserted(positionStart, itemCount);
    }

    public void clear() {
        for (Group group : groups) {
            group.unregisterGroupDataObserver(this);
        }
        groups.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (Group group : groups) {
            count += group.getItemCount();
        }
        return count;
    }

    /**
     * The item shown at the adapter position.
     */
    public Item getItem(int position) {
        int start = 0;
        for (Group group : groups) {
            int size = group.getItemCount();
            if (position < start + size) {
                return group.getItem(position - start);
            }
            start += size;
        }
        throw new IndexOutOfBoundsException("Asked for row " + position + " of " + start);
    }

    @Override
    public int getItemViewType(int position) {
        Item item = getItem(position);
        itemsByViewType.put(item.getLayout(), item);
        return item.getLayout();
    }

    @Override
    @SuppressWarnings("unchecked")
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        return (VH) itemsByViewType.get(viewType).createViewHolder(itemView);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(VH holder, int position) {
        final Item item = getItem(position);
        final OnItemClickListener listener = onItemClickListener;
        // Every row gets this listener, unlike Groupie, whose items attach it only when their
        // isClickable() returns true.
        if (listener != null) {
            holder.itemView.setOnClickListener(view -> listener.onItemClick(item, view));
        } else {
            holder.itemView.setOnClickListener(null);
        }
        item.bind(holder, position);
    }

    /**
     * The rows shown before the given top-level group.
     */
    private int getItemCountBeforeGroup(Group group) {
        int count = 0;
        for (Group child : groups) {
            if (child == group) {
                break;
            }
            count += child.getItemCount();
        }
        return count;
    }

    @Override
    public void onItemRangeInserted(Group group, int positionStart, int itemCount) {
        notifyItemRangeInserted(getItemCountBeforeGroup(group) + positionStart, itemCount);
    }

    @Override
    public void onItemRangeRemoved(Group group, int positionStart, int itemCount) {
        notifyItemRangeRemoved(getItemCountBeforeGroup(group) + positionStart, itemCount);
    }
}
