// Stand-in for Groupie: a RecyclerView adapter over groups of Items (layouts, binding, spans, clicks).
package com.xwray.groupie;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class GroupAdapter<VH extends ViewHolder> extends RecyclerView.Adapter<VH> {
    private final List<Group> groups = new ArrayList<>();
    private int spanCount = 1;
    private OnItemClickListener onItemClickListener;
    private final GridLayoutManager.SpanSizeLookup spanSizeLookup = new GridLayoutManager.SpanSizeLookup() {
        @Override
        public int getSpanSize(int position) {
            return getItem(position).getSpanSize(spanCount, position);
        }
    };

    public void add(Group group) {
        int start = getItemCount();
        attach(group);
        notifyItemRangeInserted(start, group.getItemCount());
    }

    public void addAll(Collection<? extends Group> newGroups) {
        int start = getItemCount();
        for (Group group : newGroups) attach(group);
        notifyItemRangeInserted(start, getItemCount() - start);
    }

    /** Drops every group; the caller sends the change notice. */
    public void clear() {
        // Groupie's own clear also calls notifyDataSetChanged; this one does not.
        for (Group group : groups) group.setGroupDataObserver(null);
        groups.clear();
    }

    private void attach(Group group) {
        // Any change in a group redraws the whole list here, where Groupie passes on the exact
        // range that was inserted, removed or changed.
        group.setGroupDataObserver(this::notifyDataSetChanged);
        groups.add(group);
    }

    public int getSpanCount() {
        return spanCount;
    }

    public void setSpanCount(int spanCount) {
        this.spanCount = spanCount;
    }

    public GridLayoutManager.SpanSizeLookup getSpanSizeLookup() {
        return spanSizeLookup;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    private Item getItem(int position) {
        for (Group group : groups) {
            if (position < group.getItemCount()) return group.getItem(position);
            position -= group.getItemCount();
        }
        throw new IndexOutOfBoundsException("No row at " + position);
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (Group group : groups) count += group.getItemCount();
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position).getLayout();
    }

    @SuppressWarnings("unchecked")
    @Override
    public VH onCreateViewHolder(ViewGroup parent, int layout) {
        return (VH) new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(VH holder, int position) {
        final Item item = getItem(position);
        final OnItemClickListener listener = onItemClickListener;
        // Set before bind, so a click handler that the item sets itself wins.
        if (listener != null) holder.itemView.setOnClickListener(v -> listener.onItemClick(item, v));
        item.bind(holder, position);
    }
}
