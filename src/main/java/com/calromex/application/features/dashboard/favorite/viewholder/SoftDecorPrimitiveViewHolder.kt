/*
 * Finds each child view of a favourite soft-decor row by id once, when the holder is constructed.
 * It exposes them as public fields, so a binder can fill the picture, texts, favourite icon and
 * the app's own AvatarView without searching the row again.
 */
package com.calromex.application.features.dashboard.favorite.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.calromex.application.R
import com.calromex.application.features.shared.adapters.viewholder.PrimitiveViewHolder
import com.calromex.application.features.shared.views.AvatarView
import com.facebook.drawee.view.SimpleDraweeView

class SoftDecorPrimitiveViewHolder(itemView: View) : PrimitiveViewHolder(itemView) {
    val image_view = itemView.findViewById<SimpleDraweeView>(R.id.image)
    val favorite_view = itemView.findViewById<ImageView>(R.id.favorite)
    val title_view = itemView.findViewById<TextView>(R.id.title)
    val avatar_view = itemView.findViewById<AvatarView>(R.id.avatar)
    val name_view = itemView.findViewById<TextView>(R.id.name)
    val tag_view = itemView.findViewById<TextView>(R.id.text_tag)
}
