/*
 * Supplies the home banner view holder to a GraywaterAdapter: getViewType returns the
 * renderer_home_banner layout id as the type key, and create inflates that same layout under the
 * parent.
 */
package com.calromex.application.features.main.home.recommend.viewholdercreator

import android.view.ViewGroup
import com.calromex.application.R
import com.calromex.application.features.main.home.recommend.viewholder.BannerListPrimitiveViewHolder
import com.calromex.application.framework.GraywaterAdapter

class BannerListPrimitiveViewHolderCreator : GraywaterAdapter.ViewHolderCreator {

    override fun create(parent: ViewGroup): BannerListPrimitiveViewHolder {
        val view = GraywaterAdapter.inflate(parent, viewType)
        return BannerListPrimitiveViewHolder(view)
    }

    override fun getViewType() = R.layout.renderer_home_banner

}
