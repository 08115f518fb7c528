/*
 * Holds the views of a followee row. Views are looked up once at construction, and a white
 * horizontal divider of size 8 is built in the init block. init(adapter) later turns the nested
 * list_view into a three-column grid that uses that divider.
 */
package com.calromex.application.features.dashboard.followee.viewholder

import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.calromex.application.R
import com.calromex.application.util.Divider
import com.facebook.drawee.view.SimpleDraweeView

/**
 * User view holder
 *
 */

class UserViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val avatar_view = itemView.findViewById<SimpleDraweeView>(R.id.avatar)
    val text_name = itemView.findViewById<TextView>(R.id.text_name)
    val text_title = itemView.findViewById<TextView>(R.id.text_title)
    val text_style = itemView.findViewById<TextView>(R.id.text_style)
    val list_view = itemView.findViewById<RecyclerView>(R.id.list_view)

    val decor: Divider

    init {
        decor = Divider.Builder(itemView.context)
                .setOrientation(LinearLayout.HORIZONTAL)
                .setColorRes(R.color.white)
                .setSize(8f)
                .build()
    }

    /**
     * Call once per holder after construction: addItemDecoration appends, so each further call
     * would add another copy of decor, while layoutManager and adapter are simply replaced.
     */
    fun init(adapter: RecyclerView.Adapter<*>) {
        val context = itemView.context
        list_view.layoutManager = GridLayoutManager(context, 3)
        list_view.addItemDecoration(decor)
        list_view.adapter = adapter
    }
}
