/*
 * Shows a group heading row whose text is the room string passed in, placed unchanged into the
 * title TextView on every bind.
 */
package com.calromex.application.features.product.list.item

import android.widget.TextView
import com.calromex.application.R
import com.xwray.groupie.Item
import com.xwray.groupie.ViewHolder

class TitleItem(val room: String) : Item<ViewHolder>() {

    override fun getLayout(): Int = R.layout.renderer_product_list_group_title

    override fun bind(viewHolder: ViewHolder, position: Int) {
        viewHolder.itemView.findViewById<TextView>(R.id.tv_group_title).text = room
    }
}
