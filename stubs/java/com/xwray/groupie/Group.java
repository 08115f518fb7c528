// Stand-in for Groupie: a run of list rows (one Item, or a Section of groups) shown by GroupAdapter.
package com.xwray.groupie;

public interface Group {
    int getItemCount();

    Item getItem(int position);

    /** Called with a runnable that the group runs whenever its rows change (null detaches it). */
    void setGroupDataObserver(Runnable observer);
}
