/*
 * Shows a group's summary row: the total item count with a "(件)" suffix, and the total price
 * prefixed with "¥".
 */
package com.calromex.application.features.product.list.item

import android.widget.TextView
import com.calromex.application.R
import com.xwray.groupie.Item
import com.xwray.groupie.ViewHolder

class RoomPriceItem(val totalCount : Int,val totalPrice: String ) : Item<ViewHolder>() {

    override fun getLayout(): Int = R.layout.renderer_product_list_room_price

    override fun bind(viewHolder: ViewHolder, position: Int) {

        viewHolder.itemView.findViewById<TextView>(R.id.tv_product_count).text = "${totalCount}(件)"//商品数量
        // totalPrice is shown exactly as given, so callers must format it.
        viewHolder.itemView.findViewById<TextView>(R.id.tv_totalPrice).text = "¥"+totalPrice

    }
}
