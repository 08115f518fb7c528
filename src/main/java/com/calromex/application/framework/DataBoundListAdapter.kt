/*
 * createBinding makes the holders and bind fills one with the item at its position; only replace
 * changes items.
 */
package com.calromex.application.framework

import android.support.v7.util.DiffUtil
import android.support.v7.widget.RecyclerView
import android.view.ViewGroup

/**
 * A list adapter whose items are swapped with replace(); the change is worked out with DiffUtil
 * from areItemsTheSame / areContentsTheSame, so only changed rows are rebound.
 */
abstract class DataBoundListAdapter<T, V : DataBoundViewHolder> : RecyclerView.Adapter<V>() {

    private var items: List<T> = emptyList()

    protected abstract fun createBinding(parent: ViewGroup): V

    protected abstract fun bind(binding: V, item: T)

    protected abstract fun areItemsTheSame(oldItem: T, newItem: T): Boolean

    protected abstract fun areContentsTheSame(oldItem: T, newItem: T): Boolean

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): V = createBinding(parent)

    override fun onBindViewHolder(holder: V, position: Int) {
        bind(holder, items[position])
    }

    override fun getItemCount(): Int = items.size

    fun replace(update: List<T>?) {
        // The old list is captured before items is reassigned, so the callback diffs both
        // snapshots and getItemCount already gives the new size during dispatch.
        val oldItems = items
        // toList copies the caller's list, so later edits to that list leave the rows alone; null
        // means an empty list, which clears every row.
        val newItems = update?.toList() ?: emptyList()
        items = newItems
        // Example: going from old [a, b] to new [b, c] dispatches a removal of a and an insertion
        // of c; b is rebound only if areContentsTheSame is false.
        DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize() = oldItems.size

            override fun getNewListSize() = newItems.size

            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) =
                    this@DataBoundListAdapter.areItemsTheSame(oldItems[oldItemPosition], newItems[newItemPosition])

            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) =
                    this@DataBoundListAdapter.areContentsTheSame(oldItems[oldItemPosition], newItems[newItemPosition])
        }).dispatchUpdatesTo(this)
    }
}
