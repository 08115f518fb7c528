// Stand-in for Groupie: a group of groups (an optional header first), shown in order.
package com.xwray.groupie;

import java.util.ArrayList;
import java.util.List;

/**
 * Every change reaches a single Runnable with no row range, unlike Groupie's Section, which tells
 * its observers which row ranges were inserted or changed.
 */
public class Section implements Group {
    private final List<Group> children = new ArrayList<>();
    private Runnable observer;

    public Section() {
    }

    public Section(Group header) {
        add(header);
    }

    public void add(Group group) {
        group.setGroupDataObserver(this::changed);
        children.add(group);
        changed();
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (Group child : children) count += child.getItemCount();
        return count;
    }

    @Override
    public Item getItem(int position) {
        for (Group child : children) {
            if (position < child.getItemCount()) return child.getItem(position);
            position -= child.getItemCount();
        }
        throw new IndexOutOfBoundsException("No row at " + position);
    }

    @Override
    public void setGroupDataObserver(Runnable observer) {
        this.observer = observer;
    }

    private void changed() {
        if (observer != null) observer.run();
    }
}
