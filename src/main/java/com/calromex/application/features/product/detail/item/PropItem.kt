/*
 * Renders one key–value property row of the product details. bind copies both strings into their
 * TextViews on every bind, so recycled rows never keep stale text.
 */
package com.calromex.application.features.product.detail.item

import android.widget.TextView
import com.calromex.application.R
import com.xwray.groupie.Item
import com.xwray.groupie.ViewHolder

class PropItem(
        val key: String,
        val value: String
) : Item<ViewHolder>() {
    override fun getLayout(): Int = R.layout.renderer_product_detail_prop_item

    override fun bind(vh: ViewHolder, position: Int) {
        vh.itemView.findViewById<TextView>(R.id.prop_key_txt).text = key
        vh.itemView.findViewById<TextView>(R.id.prop_value_txt).text = value
    }
}
