/*
 * A small working replacement of the Groupie list library (not served by any registry here), written
 * from the app's callers: the common part of Section and ExpandableGroup.
 */
package com.xwray.groupie;

/**
 * A group made of child groups shown one after the other. It maps its rows over the children and
 * passes the children's row changes on to its own observer, moved by the rows before the child.
 */
public abstract class NestedGroup implements Group, GroupDataObserver {

    /**
     * Only one observer is kept, so a second register call replaces the first, whereas Groupie's
     * NestedGroup keeps a list and tells every registered observer.
     */
    private GroupDataObserver parentObserver;

    /**
     * The number of child groups shown now.
     */
    public abstract int getGroupCount();

    public abstract Group getGroup(int index);

    @Override
    public int getItemCount() {
        int count = 0;
        for (int i = 0; i < getGroupCount(); i++) {
            count += getGroup(i).getItemCount();
        }
        return count;
    }

    @Override
    public Item getItem(int position) {
        int start = 0;
        for (int i = 0; i < getGroupCount(); i++) {
            Group group = getGroup(i);
            int size = group.getItemCount();
            if (position < start + size) {
                return group.getItem(position - start);
            }
            start += size;
        }
        throw new IndexOutOfBoundsException("Asked for row " + position + " of a group of " + start);
    }

    /**
     * The rows shown before the given child group.
     */
    protected int getItemCountBeforeGroup(Group group) {
        int count = 0;
        for (int i = 0; i < getGroupCount(); i++) {
            Group child = getGroup(i);
            if (child == group) {
                break;
            }
            count += child.getItemCount();
        }
        return count;
    }

    @Override
    public void registerGroupDataObserver(GroupDataObserver groupDataObserver) {
        parentObserver = groupDataObserver;
    }

    @Override
    public void unregisterGroupDataObserver(GroupDataObserver groupDataObserver) {
        if (parentObserver == groupDataObserver) {
            parentObserver = null;
        }
    }

    protected void notifyItemRangeInserted(int positionStart, int itemCount) {
        if (parentObserver != null) {
            parentObserver.onItemRangeInserted(this, positionStart, itemCount);
        }
    }

    protected void notifyItemRangeRemoved(int positionStart, int itemCount) {
        if (parentObserver != null) {
            parentObserver.onItemRangeRemoved(this, positionStart, itemCount);
        }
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
