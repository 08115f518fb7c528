/*
 * Supplies store rows to GraywaterAdapter, keyed by the renderer_manufacturer_store layout id.
 */
package com.calromex.application.features.product.manufacturer.viewholdercreator

import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import com.calromex.application.R
import com.calromex.application.features.product.manufacturer.viewholder.StorePrimitiveViewHolder
import com.calromex.application.framework.GraywaterAdapter

class StorePrimitiveViewHolderCreator : GraywaterAdapter.ViewHolderCreator {

    override fun create(parent: ViewGroup?): RecyclerView.ViewHolder {
        // Inflates the layout named by getViewType, so the type key and the inflated layout are
        // the same resource and change together.
        return StorePrimitiveViewHolder(
                GraywaterAdapter.inflate(parent, viewType)
        )
    }

    override fun getViewType(): Int {
        return R.layout.renderer_manufacturer_store
    }
}
