/*
 * Holds a row that shows plan entries in a horizontally scrolling list. The caller supplies the
 * adapter through init, which sets up layout and spacing.
 */
package com.calromex.application.features.main.home.recommend.viewholder

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.LinearLayout

import com.calromex.application.R
import com.calromex.application.features.shared.adapters.viewholder.PrimitiveViewHolder
import com.calromex.application.util.Divider

class SoftDecorListPrimitiveViewHolder(itemView: View) : PrimitiveViewHolder(itemView) {
    val list_view: RecyclerView = itemView.findViewById(R.id.list_view)
    /**
     * Built once per holder: a horizontal divider of size 8f in light grey, drawn between the plan
     * items.
     */
    val decor = Divider.Builder(itemView.context)
            .setOrientation(LinearLayout.HORIZONTAL)
            .setColorRes(R.color.material_color_grey_200)
            .setSize(8f)
            .build()

    /**
     * Gives the list a left-to-right, non-reversed linear layout, adds this holder's divider, then
     * attaches the given adapter.
     */
    fun init(adapter: RecyclerView.Adapter<*>) {
        list_view.layoutManager = LinearLayoutManager(itemView.context, LinearLayout.HORIZONTAL, false)
        list_view.addItemDecoration(decor)
        list_view.adapter = adapter
    }
}
