/*
 * Holds the views of one product row, each found by id once when the holder is created, so binding
 * a reused row sets their contents without searching the layout again.
 */
package com.calromex.application.features.product.search.viewholder

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView

import com.calromex.application.R
import com.facebook.drawee.view.SimpleDraweeView

class ProductPrimitiveViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val imageView: SimpleDraweeView = itemView.findViewById(R.id.image)
    val nameView: TextView = itemView.findViewById(R.id.name)
    val shopPriceView: TextView = itemView.findViewById(R.id.shop_price)
    val standardPriceView: TextView= itemView.findViewById(R.id.standard_price)
}
