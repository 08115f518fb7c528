/*
 * Caches the views of one soft-decor cell: a Fresco SimpleDraweeView for the image, a favorite
 * icon, and the title, name and tag texts. All of them are looked up once when the holder is
 * created.
 */
package com.calromex.application.features.design.decor.viewholder

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.calromex.application.R
import com.facebook.drawee.view.SimpleDraweeView

class SoftDecorViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val image_view : SimpleDraweeView = itemView.findViewById(R.id.image)
    val favorite_view : ImageView = itemView.findViewById(R.id.favorite)
    val title_view : TextView = itemView.findViewById(R.id.title)
    val name_view :TextView = itemView.findViewById(R.id.name)
    val tag_view: TextView = itemView.findViewById(R.id.text_tag)
}
