/*
 * Inflates the favourite-product row layout into a ProductPrimitiveViewHolder for the
 * GraywaterAdapter.
 */
package com.calromex.application.features.dashboard.favorite.viewholdercreator

import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import com.calromex.application.R
import com.calromex.application.features.dashboard.favorite.viewholder.ProductPrimitiveViewHolder
import com.calromex.application.framework.GraywaterAdapter

class ProductPrimitiveViewHolderCreator : GraywaterAdapter.ViewHolderCreator {

    override fun create(parent: ViewGroup?): RecyclerView.ViewHolder {
        val itemView: View = GraywaterAdapter.inflate(parent, R.layout.renderer_dashboard_favorite_product)
        return ProductPrimitiveViewHolder(itemView)
    }

    /**
     * The layout resource id doubles as the view type, which pairs this creator with rows of
     * exactly this layout.
     */
    override fun getViewType(): Int {
        return R.layout.renderer_dashboard_favorite_product
    }

}
