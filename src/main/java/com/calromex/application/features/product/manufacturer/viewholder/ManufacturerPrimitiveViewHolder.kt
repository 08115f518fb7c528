/*
 * Looks up the views of a manufacturer row once, at construction: a pager, a logo image, a title
 * and an expandable description. Each id must exist in the item layout, or construction fails when
 * null is assigned to the non-null property.
 */
package com.calromex.application.features.product.manufacturer.viewholder

import android.view.View
import android.widget.TextView
import com.calromex.application.R
import com.calromex.application.features.shared.adapters.viewholder.PrimitiveViewHolder
import com.calromex.application.features.shared.views.ExpandableTextView
import com.facebook.drawee.view.SimpleDraweeView
import com.tmall.ultraviewpager.UltraViewPager

class ManufacturerPrimitiveViewHolder(itemView: View) : PrimitiveViewHolder(itemView) {
    val viewpager: UltraViewPager = itemView.findViewById(R.id.ultra_viewpager)
    val logo: SimpleDraweeView = itemView.findViewById(R.id.logo)
    val title: TextView = itemView.findViewById(R.id.title)
    val description: ExpandableTextView = itemView.findViewById(R.id.text_description_view)

}
