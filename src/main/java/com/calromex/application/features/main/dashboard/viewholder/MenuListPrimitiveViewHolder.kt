/*
 * Holds a nested RecyclerView for a menu-list row and sets it up, once an adapter is supplied, as
 * a three-column grid with a divider decoration.
 */
package com.calromex.application.features.main.dashboard.viewholder

import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.LinearLayout

import com.calromex.application.R
import com.calromex.application.features.shared.adapters.viewholder.PrimitiveViewHolder
import com.calromex.application.util.Divider

class MenuListPrimitiveViewHolder(itemView: View) : PrimitiveViewHolder(itemView) {
    val list_view = itemView.findViewById<RecyclerView>(R.id.list_view)
    /**
     * Built when the holder is built: horizontal orientation, drawn with the vertical dashboard
     * divider drawable.
     */
    val decor = Divider.Builder(itemView.context)
            .setOrientation(LinearLayout.HORIZONTAL)
            .setDrawableRes(R.drawable.divider_dashboard_vertical)
            .build()

    fun init(adapter: RecyclerView.Adapter<*>) {
        // Three is the column count, so seven menu items fill rows of 3, 3 and 1.
        list_view.layoutManager = GridLayoutManager(itemView.context, 3)
        list_view.addItemDecoration(decor)
        list_view.adapter = adapter
    }
}
