/*
 * Renders an empty row filled with backgroundColor, with its height set on each bind.
 */
package com.calromex.application.features.product.detail.item

import android.support.annotation.ColorInt
import android.support.annotation.Dimension
import android.view.ViewGroup
import com.calromex.application.R
import com.xwray.groupie.Item
import com.xwray.groupie.ViewHolder

class SpaceItem(
        @ColorInt val backgroundColor: Int,
        @Dimension val height: Int
) : Item<ViewHolder>() {
    override fun getLayout(): Int = R.layout.renderer_common_space_item

    override fun bind(viewHolder: ViewHolder, position: Int) {
        // The height goes straight into LayoutParams, so it is in pixels, and the width always
        // fills the parent.
        viewHolder.itemView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height)
        viewHolder.itemView.setBackgroundColor(backgroundColor)
    }
}
