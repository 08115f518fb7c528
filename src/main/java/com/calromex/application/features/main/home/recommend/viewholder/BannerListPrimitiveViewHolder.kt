/*
 * Holds the banner row's view. It looks up the pager once, when the holder is built, and leaves
 * all paging setup to its caller.
 */
package com.calromex.application.features.main.home.recommend.viewholder

import android.view.View

import com.calromex.application.R
import com.calromex.application.features.shared.adapters.viewholder.PrimitiveViewHolder
import com.tmall.ultraviewpager.UltraViewPager

class BannerListPrimitiveViewHolder(itemView: View) : PrimitiveViewHolder(itemView) {
    val viewpager: UltraViewPager = itemView.findViewById(R.id.ultra_viewpager)
}
