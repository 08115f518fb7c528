/*
 * Supplies the home soft decor view holder to a GraywaterAdapter, keyed by the
 * renderer_home_soft_decor id that getViewType returns.
 */
package com.calromex.application.features.main.home.recommend.viewholdercreator

import android.view.ViewGroup
import com.calromex.application.R
import com.calromex.application.features.main.home.recommend.viewholder.SoftDecorListPrimitiveViewHolder
import com.calromex.application.framework.GraywaterAdapter

class SoftDecorListPrimitiveViewHolderCreator : GraywaterAdapter.ViewHolderCreator {

    override fun create(parent: ViewGroup): SoftDecorListPrimitiveViewHolder {
        // Inflation uses common_list, while the adapter tells this type apart only by the
        // renderer_home_soft_decor id.
        val view = GraywaterAdapter.inflate(parent, R.layout.common_list)
        return SoftDecorListPrimitiveViewHolder(view)
    }

    override fun getViewType() = R.layout.renderer_home_soft_decor

}
