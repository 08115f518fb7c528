/*
 * Keeps view references for one soft-decor detail row: an image pager, the author's avatar, name
 * and location, and then the estate, style and description sections. Every lookup runs once when
 * the holder is built, so a recycled row reuses these fields without searching the view tree
 * again.
 */
package com.calromex.application.features.design.decor.viewholder

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.calromex.application.R
import com.calromex.application.features.shared.views.AvatarView
import com.calromex.application.features.shared.views.ExpandableTextView
import com.tmall.ultraviewpager.UltraViewPager

class SoftDecorDetailViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    val viewpager: UltraViewPager = itemView.findViewById(R.id.ultra_viewpager)

    val avatar_view: AvatarView = itemView.findViewById(R.id.avatar)
    val name_view: TextView = itemView.findViewById(R.id.text_name)
    val location_view: TextView = itemView.findViewById(R.id.text_location)

    /**
     * Each section's value view comes with its enclosing LinearLayout, so code can reach the whole
     * section as well as its text.
     */
    val estate_layout : LinearLayout = itemView.findViewById(R.id.layout_estate)
    val estate_view: TextView = itemView.findViewById(R.id.text_estate_value)

    val style_layout : LinearLayout = itemView.findViewById(R.id.layout_style)
    val style_view: TextView = itemView.findViewById(R.id.text_style_value)

    val description_layout : LinearLayout = itemView.findViewById(R.id.layout_description)
    /**
     * The description uses ExpandableTextView rather than a plain TextView, unlike the estate and
     * style values.
     */
    val description_view: ExpandableTextView = itemView.findViewById(R.id.text_description_view)

}
