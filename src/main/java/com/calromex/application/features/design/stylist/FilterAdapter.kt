/*
 * Shows a list of Style entries, each as a row with a label and a checkbox, and tracks which
 * entries are checked. The checked state lives in selectedFilters, not in the views:
 * onBindViewHolder reads it into each row, and a user toggle writes back through onCheckedChanged
 * and updateFilter. clearAllFilters empties the set and rebinds every row so the boxes follow. The
 * list is filled through add or addAll, and selectedFilters() hands out a copy of the current
 * selection.
 */
package com.calromex.application.features.design.stylist

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.TextView

import com.calromex.application.R
import com.calromex.core.extend.Rx
import com.calromex.core.model.Style

import io.reactivex.functions.Consumer

import kotlin.properties.Delegates

class FilterAdapter : RecyclerView.Adapter<FilterAdapter.FilterViewHolder>() {
    /**
     * A fresh object compared only by identity, passed as the change payload when every row's
     * checked state is reset.
     */
    val PAYLOAD_CHECK_CHANGED = Any()

    val items: ArrayList<Style> by lazy { arrayListOf<Style>() }

    /**
     * A set, so checking the same Style twice keeps one entry; membership uses Style's equals and
     * hashCode.
     */
    val selectedFilters: HashSet<Style> by lazy { hashSetOf<Style>() }

    override fun onBindViewHolder(holder : FilterViewHolder?, position : Int) {
        holder?.bind(items[position], selectedFilters.contains(items[position]))
    }

    override fun onCreateViewHolder(parent : ViewGroup?, viewType : Int) : FilterViewHolder {
        val inflater = LayoutInflater.from(parent!!.context)
        val view = inflater.inflate(R.layout.renderer_filter_drawer_stylist_type, parent, false)
        return FilterViewHolder(view)
    }

    override fun getItemCount() : Int = items.size

    fun add(element : Style) {
        // Skips an element already in the list, found with equals.
        if (!items.contains(element))
            items.add(element)
    }

    /**
     * Unlike add, this appends without checking for elements already present, then refreshes the
     * whole list.
     */
    fun addAll(elements : List<Style>) {
        items.addAll(elements)
        notifyDataSetChanged()
    }

    fun clearAllFilters() {
        // An empty selection changes no row, so no rebind is requested.
        if (!selectedFilters.isEmpty()) {
            selectedFilters.clear()
            // Each row is rebound and reads false from the now empty set.
            notifyItemRangeChanged(0, itemCount, PAYLOAD_CHECK_CHANGED)
        }
    }

    /**
     * A copy, so later toggles don't change the returned list; its order follows the hash set, not
     * the row order.
     */
    fun selectedFilters() : List<Style> = selectedFilters.toList()

    fun updateFilter(filter : Style, checked : Boolean) {
        if (checked)
            selectedFilters.add(filter)
        else
            selectedFilters.remove(filter)
    }

    /**
     * Inner, so the listener can reach updateFilter on the owning adapter.
     */
    inner class FilterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), CompoundButton.OnCheckedChangeListener {
        val label: TextView = itemView.findViewById(R.id.filter_label)

        val checkbox: CheckBox = itemView.findViewById(R.id.filter_checkbox)

        init {
            // A click anywhere on the row toggles the checkbox
            Rx.clicks(itemView, Consumer {
                // Clicking a CheckBox toggles it and so reaches onCheckedChanged below.
                checkbox.performClick()
            })
        }

        override fun onCheckedChanged(buttonView : CompoundButton?, isChecked : Boolean) {
            // filter is the Style of the last bind, so a recycled row updates the entry it shows
            // now.
            updateFilter(filter, isChecked)
        }

        /**
         * Reading this before the first bind throws IllegalStateException.
         */
        var filter: Style by Delegates.notNull()

        fun bind(filter: Style, checked: Boolean) {
            this.filter = filter

            label.text = filter.getName()
            checkbox.contentDescription = filter.getName()
            setChecked(checked)
        }

        fun setChecked(checked: Boolean) {
            // Detaching first keeps the state set from the adapter from being written back through
            // updateFilter; the listener is also only attached here, after filter has been set.
            checkbox.setOnCheckedChangeListener(null)
            checkbox.isChecked = checked
            checkbox.setOnCheckedChangeListener(this)
        }
    }
}
