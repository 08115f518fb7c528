/*
 * Builds BrandPrimitiveViewholder instances for GraywaterAdapter from the category renderer
 * layout. The same layout resource id also serves as the view type, so create and getViewType have
 * to name the same layout.
 */
package com.calromex.application.features.main.home.category.viewholdercreator

import android.support.v7.widget.RecyclerView
import android.view.ViewGroup

import com.calromex.application.R
import com.calromex.application.features.main.home.category.viewholder.BrandPrimitiveViewholder
import com.calromex.application.framework.GraywaterAdapter

class BrandPrimitiveViewholerCreator : GraywaterAdapter.ViewHolderCreator {
    override fun create(parent: ViewGroup?): RecyclerView.ViewHolder {
        val view = GraywaterAdapter.inflate(parent, R.layout.renderer_home_category_category)
        return BrandPrimitiveViewholder(view)
    }

    /**
     * This returns the layout id itself, so the view type stays unique as long as no other creator
     * reports the same layout.
     */
    override fun getViewType(): Int {
        return R.layout.renderer_home_category_category
    }
}
