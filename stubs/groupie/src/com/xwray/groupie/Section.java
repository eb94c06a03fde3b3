/*
 * A small working replacement of the Groupie list library (not served by any registry here), written
 * from the app's callers: a plain run of groups.
 */
package com.xwray.groupie;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Shows its child groups one after the other.
 */
public class Section extends NestedGroup {

    private final List<Group> children = new ArrayList<>();

    /**
     * Unlike Groupie's Section, this one has no header, footer, placeholder, removal or update, so
     * children are only ever appended.
     */
    public Section() {
    }

    public void add(Group group) {
        int positionStart = getItemCount();
        children.add(group);
        group.registerGroupDataObserver(this);
        notifyItemRangeInserted(positionStart, group.getItemCount());
    }

    public void addAll(Collection<? extends Group> groups) {
        int positionStart = getItemCount();
        int itemCount = 0;
        for (Group group : groups) {
            children.add(group);
            group.registerGroupDataObserver(this);
            itemCount += group.getItemCount();
        }
        notifyItemRangeInserted(positionStart, itemCount);
    }

    @Override
    public int getGroupCount() {
        return children.size();
    }

    @Override
    public Group getGroup(int index) {
        return children.get(index);
    }
}
