package com.calromex.application.features.design.decor.viewholder

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.calromex.application.R
import com.calromex.application.features.shared.views.AvatarView
import com.calromex.application.features.shared.views.ExpandableTextView
import com.tmall.ultraviewpager.UltraViewPager

/**
 * Looks up every child view once, when the holder is built, so a recycled holder needs no further
 * lookups. itemView must come from renderer_design_decor_detail or another layout with all these
 * ids; a missing id or a different view type makes its cast throw here.
 */
class SoftDecorDetailViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    val viewpager: UltraViewPager = itemView.findViewById(R.id.ultra_viewpager) as UltraViewPager;

    val avatar_view: AvatarView = itemView.findViewById(R.id.avatar) as AvatarView;
    val name_view: TextView = itemView.findViewById(R.id.text_name) as TextView;
    val location_view: TextView = itemView.findViewById(R.id.text_location) as TextView;

    val estate_layout : LinearLayout = itemView.findViewById(R.id.layout_estate) as LinearLayout;
    val estate_view: TextView = itemView.findViewById(R.id.text_estate_value) as TextView;

    val style_layout : LinearLayout = itemView.findViewById(R.id.layout_style) as LinearLayout;
    val style_view: TextView = itemView.findViewById(R.id.text_style_value) as TextView;

    val description_layout : LinearLayout = itemView.findViewById(R.id.layout_description) as LinearLayout;
    val description_view: ExpandableTextView = itemView.findViewById(R.id.text_description_view) as ExpandableTextView;

}
