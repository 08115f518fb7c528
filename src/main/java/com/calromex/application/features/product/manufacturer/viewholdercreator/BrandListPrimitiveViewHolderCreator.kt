/*
 * Supplies brand list rows to GraywaterAdapter: create inflates the common_list layout into a
 * BrandListPrimitiveViewHolder, and getViewType reports the renderer_manufacturer_brand layout id
 * as the key that ties rows to this creator.
 */
package com.calromex.application.features.product.manufacturer.viewholdercreator

import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import com.calromex.application.R
import com.calromex.application.features.product.manufacturer.viewholder.BrandListPrimitiveViewHolder
import com.calromex.application.framework.GraywaterAdapter

class BrandListPrimitiveViewHolderCreator : GraywaterAdapter.ViewHolderCreator {

    override fun create(parent: ViewGroup?): RecyclerView.ViewHolder {
        return BrandListPrimitiveViewHolder(
                GraywaterAdapter.inflate(parent, R.layout.common_list)
        )
    }

    override fun getViewType(): Int {
        return R.layout.renderer_manufacturer_brand
    }
}
