// Stand-in for Groupie: one list row; it names its layout and binds its views.
package com.xwray.groupie;

import android.support.annotation.LayoutRes;

public abstract class Item<VH extends ViewHolder> implements Group {
    @LayoutRes
    public abstract int getLayout();

    public abstract void bind(VH viewHolder, int position);

    /** Spans this row takes in a grid; the whole width unless overridden. */
    public int getSpanSize(int spanCount, int position) {
        return spanCount;
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    @Override
    public Item getItem(int position) {
        return this;
    }

    @Override
    public void setGroupDataObserver(Runnable observer) {
    }
}
