/*
 * Holds the address label and the navigation and call buttons of a store row, found by id.
 * StorePrimitiveBinder sets their text and click handlers.
 */
package com.calromex.application.features.product.manufacturer.viewholder

import android.view.View
import android.widget.TextView
import com.calromex.application.R
import com.calromex.application.features.shared.adapters.viewholder.PrimitiveViewHolder

class StorePrimitiveViewHolder(itemView: View) : PrimitiveViewHolder(itemView) {
    val address: TextView = itemView.findViewById(R.id.text_address)
    val navigation: TextView = itemView.findViewById(R.id.navigation_btn)
    val call: TextView = itemView.findViewById(R.id.call_btn)
}
