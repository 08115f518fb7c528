/*
 * Keeps the image, name and address views of one estate row, found once at construction so binding
 * code need not search the view tree again.
 */
package com.calromex.application.features.design.estate.viewholder

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.calromex.application.R
import com.facebook.drawee.view.SimpleDraweeView

class EstateViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val image_view: SimpleDraweeView = itemView.findViewById(R.id.image)
    val name_view: TextView = itemView.findViewById(R.id.name)
    val address_view: TextView = itemView.findViewById(R.id.address)
}
