/*
 * Renders a section heading row. bind writes the fixed title string into the layout's title
 * TextView, replacing whatever a recycled view showed.
 */
package com.calromex.application.features.product.detail.item

import android.widget.TextView
import com.calromex.application.R
import com.xwray.groupie.Item
import com.xwray.groupie.ViewHolder

class HeaderItem(
        val title: String
) : Item<ViewHolder>() {
    override fun getLayout(): Int = R.layout.renderer_product_detail_header_item

    override fun bind(viewHolder: ViewHolder, position: Int) {
        viewHolder.itemView.findViewById<TextView>(R.id.title).text = title
    }
}
