// Stand-in for Groupie: a group whose rows are replaced as a whole by update.
package com.xwray.groupie;

import java.util.ArrayList;
import java.util.List;

public class UpdatingGroup implements Group {
    private final List<Item> items = new ArrayList<>();
    private Runnable observer;

    public void update(List<? extends Item> newItems) {
        items.clear();
        items.addAll(newItems);
        if (observer != null) observer.run();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public Item getItem(int position) {
        return items.get(position);
    }

    @Override
    public void setGroupDataObserver(Runnable observer) {
        this.observer = observer;
    }
}
