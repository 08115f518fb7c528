/*
 * Renders the product's name, sale price and list price. Each TextView is hidden when its value is
 * missing and shown again otherwise, since a recycled view may still carry an earlier item's
 * visibility.
 */
package com.calromex.application.features.product.detail.item

import android.widget.TextView
import com.calromex.application.R
import com.calromex.application.data.response.product.ProductBean
import com.xwray.groupie.Item
import com.xwray.groupie.ViewHolder
import unnamed.hide
import unnamed.show

class IntroductionItem(
        val product: ProductBean
) : Item<ViewHolder>() {
    override fun getLayout(): Int = R.layout.renderer_product_detail_introduction_item

    override fun bind(viewHolder: ViewHolder, position: Int) {
        // A null, empty or whitespace-only name hides the title.
        if (product.name.isNullOrBlank())
            viewHolder.itemView.findViewById<TextView>(R.id.title_txt).hide()
        else {
            viewHolder.itemView.findViewById<TextView>(R.id.title_txt).let {
                it.show()
                it.text = product.name
            }
        }

        if (product.sale_price.toString().isBlank())
            viewHolder.itemView.findViewById<TextView>(R.id.shop_price_txt).hide()
        else {
            viewHolder.itemView.findViewById<TextView>(R.id.shop_price_txt).let {
                it.show()
                // Prices are stored in hundredths and shown with two decimals: sale_price 12990
                // becomes ¥129.90, and 5 becomes ¥0.05. The list price gets the same treatment,
                // with a market-price label in front.
                it.text = "¥${"%.2f".format(product.sale_price / 100.0)}"
            }
        }

        if (product.list_price.toString().isBlank())
            viewHolder.itemView.findViewById<TextView>(R.id.standard_price_txt).hide()
        else {
            viewHolder.itemView.findViewById<TextView>(R.id.standard_price_txt).let {
                it.show()
                it.text = "市场价：¥${"%.2f".format(product.list_price / 100.0)}"
            }
        }
    }
}
