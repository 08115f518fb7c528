/*
 * Holds the child views of one soft decor list row, looking each one up by id once when the holder
 * is created, so binders can fill them without searching the view tree again.
 */
package com.calromex.application.features.design.stylist.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.calromex.application.R
import com.calromex.application.features.shared.adapters.viewholder.PrimitiveViewHolder
import com.calromex.application.features.shared.views.AvatarView
import com.facebook.drawee.view.SimpleDraweeView

class SoftDecorPrimitiveViewHolder(itemView: View) : PrimitiveViewHolder(itemView) {
	/**
	 * All lookups run in the constructor, and if the inflated layout lacks one of these ids, the
	 * null result violates the non-null property type, so construction throws.
	 */
	val image_view: SimpleDraweeView = itemView.findViewById(R.id.image)
	val favorite_view: ImageView = itemView.findViewById(R.id.favorite)
	val title_view: TextView = itemView.findViewById(R.id.title)
	val avatar_view: AvatarView = itemView.findViewById(R.id.avatar)
	val name_view: TextView = itemView.findViewById(R.id.name)
    val tag_view: TextView = itemView.findViewById(R.id.text_tag)
}
