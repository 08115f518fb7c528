/*
 * Caches the icon, title and more views of an inflated header row once, at construction. Each id
 * must exist in the layout, because the fields are non-null.
 */
package com.calromex.application.features.shared.adapters.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.calromex.application.R

class TitleMoreHeaderViewHolder(itemView: View) : PrimitiveViewHolder(itemView) {
    val icon_view: ImageView = itemView.findViewById(R.id.icon)
    val title_view: TextView = itemView.findViewById(R.id.title)
    val more_view: TextView = itemView.findViewById(R.id.more)
}
