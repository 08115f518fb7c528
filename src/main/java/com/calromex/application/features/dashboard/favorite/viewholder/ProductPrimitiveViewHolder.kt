/*
 * Looks up the image, name and price views of a favourite-product row by id once, when the holder
 * is built. It exposes them as public fields for a binder to fill.
 */
package com.calromex.application.features.dashboard.favorite.viewholder

import android.view.View
import android.widget.TextView
import com.calromex.application.R
import com.calromex.application.features.shared.adapters.viewholder.PrimitiveViewHolder
import com.facebook.drawee.view.SimpleDraweeView

class ProductPrimitiveViewHolder(itemView: View) : PrimitiveViewHolder(itemView) {
    val imageView = itemView.findViewById<SimpleDraweeView>(R.id.image)
    val nameView = itemView.findViewById<TextView>(R.id.name)
    val priceView = itemView.findViewById<TextView>(R.id.price)
}
