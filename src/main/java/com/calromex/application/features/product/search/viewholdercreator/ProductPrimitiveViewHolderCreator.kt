/*
 * Supplies the adapter with view holders for product search rows, keyed by a layout resource.
 */
package com.calromex.application.features.product.search.viewholdercreator

import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import com.calromex.application.R
import com.calromex.application.features.product.search.viewholder.ProductPrimitiveViewHolder
import com.calromex.application.framework.GraywaterAdapter

class ProductPrimitiveViewHolderCreator : GraywaterAdapter.ViewHolderCreator {
    override fun create(parent: ViewGroup?): RecyclerView.ViewHolder {
        // Inflates the same layout that getViewType returns, so the view type and the inflated
        // view always match.
        return ProductPrimitiveViewHolder(GraywaterAdapter.inflate(parent, viewType))
    }

    override fun getViewType(): Int {
        return R.layout.renderer_product_search_item
    }
}
