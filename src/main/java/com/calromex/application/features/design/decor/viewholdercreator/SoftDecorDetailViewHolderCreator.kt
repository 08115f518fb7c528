/*
 * Produces detail-row holders for GraywaterAdapter. It inflates renderer_design_decor_detail with
 * the given parent and wraps the result in a SoftDecorDetailViewHolder.
 */
package com.calromex.application.features.design.decor.viewholdercreator

import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup

import com.calromex.application.R
import com.calromex.application.features.design.decor.viewholder.SoftDecorDetailViewHolder
import com.calromex.application.framework.GraywaterAdapter

class SoftDecorDetailViewHolderCreator : GraywaterAdapter.ViewHolderCreator {

    override fun create(parent: ViewGroup?): RecyclerView.ViewHolder {
        val view : View = GraywaterAdapter.inflate(parent, R.layout.renderer_design_decor_detail)
        return SoftDecorDetailViewHolder(view)
    }

    /**
     * The layout resource ID serves as the view type. This keeps it distinct from other layouts
     * and tied to the layout that create inflates.
     */
    override fun getViewType(): Int {
        return R.layout.renderer_design_decor_detail
    }

}
