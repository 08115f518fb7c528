/*
 * Inflates the favourite soft-decor row layout into a SoftDecorPrimitiveViewHolder for the
 * GraywaterAdapter.
 */
package com.calromex.application.features.dashboard.favorite.viewholdercreator

import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import com.calromex.application.R
import com.calromex.application.features.dashboard.favorite.viewholder.SoftDecorPrimitiveViewHolder
import com.calromex.application.framework.GraywaterAdapter

class SoftDecorPrimitiveViewHolderCreator : GraywaterAdapter.ViewHolderCreator {

    override fun create(parent: ViewGroup?): RecyclerView.ViewHolder {
        val itemView: View = GraywaterAdapter.inflate(parent, R.layout.renderer_dashboard_favorite_decor)
        return SoftDecorPrimitiveViewHolder(itemView)
    }

    /**
     * The layout resource id doubles as the view type, which pairs this creator with rows of
     * exactly this layout.
     */
    override fun getViewType(): Int {
        return R.layout.renderer_dashboard_favorite_decor
    }

}
