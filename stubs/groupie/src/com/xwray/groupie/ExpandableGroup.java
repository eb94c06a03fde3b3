/*
 * A small working replacement of the Groupie list library (not served by any registry here), written
 * from the app's callers: a header whose children show only while it is expanded.
 */
package com.xwray.groupie;

import java.util.ArrayList;
import java.util.List;

/**
 * Always shows its header; shows its children after it only while expanded. Toggling reports the
 * children's rows as inserted or removed, so the adapter shows or hides them.
 */
public class ExpandableGroup extends NestedGroup {

    private final Group header;
    private final List<Group> children = new ArrayList<>();
    private boolean isExpanded;

    /**
     * The header must be an ExpandableItem: it is given this group so it can toggle it.
     */
    public ExpandableGroup(Group expandableItem, boolean isExpanded) {
        this.header = expandableItem;
        this.isExpanded = isExpanded;
        expandableItem.registerGroupDataObserver(this);
        ((ExpandableItem) expandableItem).setExpandableGroup(this);
    }

    public void add(Group group) {
        int positionStart = getItemCount();
        children.add(group);
        group.registerGroupDataObserver(this);
        if (isExpanded) {
            notifyItemRangeInserted(positionStart, group.getItemCount());
        }
    }

    public boolean isExpanded() {
        return isExpanded;
    }

    /**
     * Flips the state and reports the children's rows, which follow the header, as removed or
     * inserted.
     */
    public void onToggleExpanded() {
        int oldSize = getItemCount();
        isExpanded = !isExpanded;
        int newSize = getItemCount();
        if (oldSize > newSize) {
            notifyItemRangeRemoved(newSize, oldSize - newSize);
        } else {
            notifyItemRangeInserted(oldSize, newSize - oldSize);
        }
    }

    @Override
    public int getGroupCount() {
        return isExpanded ? 1 + children.size() : 1;
    }

    @Override
    public Group getGroup(int index) {
        return index == 0 ? header : children.get(index - 1);
    }

    /**
     * Changes inside hidden children are not shown, so they are not passed on.
     */
    @Override
    public void onItemRangeInserted(Group group, int positionStart, int itemCount) {
        if (isExpanded || group == header) {
            super.onItemRangeInserted(group, positionStart, itemCount);
        }
    }

    @Override
    public void onItemRangeRemoved(Group group, int positionStart, int itemCount) {
        if (isExpanded || group == header) {
            super.onItemRangeRemoved(group, positionStart, itemCount);
        }
    }
}
