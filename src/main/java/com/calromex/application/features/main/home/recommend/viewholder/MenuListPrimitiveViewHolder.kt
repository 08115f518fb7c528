/*
 * Holds a row that lays out menu entries in a grid. The caller passes the adapter that fills the
 * grid to init.
 */
package com.calromex.application.features.main.home.recommend.viewholder

import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View

import com.calromex.application.R
import com.calromex.application.features.shared.adapters.viewholder.PrimitiveViewHolder

class MenuListPrimitiveViewHolder(itemView: View) : PrimitiveViewHolder(itemView) {
    val list_view: RecyclerView = itemView.findViewById(R.id.list_view)

    fun init(adapter: RecyclerView.Adapter<*>) {
        // Four columns per row, scrolling vertically by default. Ten menus fill rows of 4, 4 and
        // 2.
        list_view.layoutManager = GridLayoutManager(itemView.context, 4)
        list_view.adapter = adapter
    }
}
