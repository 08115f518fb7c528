/*
 * Holds the views of one service row: three text views plus a nested list. Views are found once at
 * construction; init must be called to give the nested list its three-column grid, its white
 * divider and an adapter.
 */
package com.calromex.application.features.design.services

import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.calromex.application.R
import com.calromex.application.util.Divider

class ServicesViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val text_name: TextView = itemView.findViewById(R.id.text_name)
    val text_sale_price: TextView = itemView.findViewById(R.id.text_sale_price)
    val text_description: TextView = itemView.findViewById(R.id.text_description)

    val list_view: RecyclerView = itemView.findViewById(R.id.list_view)

    val decor = Divider.Builder(itemView.context)
            .setOrientation(RecyclerView.HORIZONTAL)
            .setColorRes(R.color.white)
            .setSize(8f)
            .build()


    /**
     * Each call adds decor again, alongside setting a new layout manager and adapter.
     */
    fun init(adapter:RecyclerView.Adapter<*>){
        itemView.context.let {
            list_view.layoutManager = GridLayoutManager(it, 3)
            list_view.addItemDecoration(decor)
            list_view.adapter=adapter
        }

    }
}
