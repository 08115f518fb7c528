/*
 * Holds a row that contains a nested RecyclerView scrolling sideways. The divider is built when
 * the holder is constructed, and the list shows nothing until init gives it an adapter.
 */
package com.calromex.application.features.product.manufacturer.viewholder

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import com.calromex.application.R
import com.calromex.application.features.shared.adapters.viewholder.PrimitiveViewHolder
import com.calromex.application.util.Divider

class BrandListPrimitiveViewHolder(itemView: View) : PrimitiveViewHolder(itemView) {
    val list_view: RecyclerView = itemView.findViewById(R.id.list_view)
    /**
     * The divider is horizontal to match the layout manager that init sets, and its colour comes
     * from a resource.
     */
    val decor: Divider = Divider.Builder(itemView.context)
            .setOrientation(LinearLayoutManager.HORIZONTAL)
            .setColorRes(R.color.material_color_grey_100)
            .setSize(8f)
            .build()

    /**
     * Sets the layout manager and the decoration before the adapter. Each call adds decor to the
     * list again.
     */
    fun init(adapter: RecyclerView.Adapter<*>) {
        list_view.layoutManager = LinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false)
        list_view.addItemDecoration(decor)
        list_view.adapter = adapter
    }

}
