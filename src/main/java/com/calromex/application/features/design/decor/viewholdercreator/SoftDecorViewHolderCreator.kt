/*
 * Produces soft-decor cell holders for GraywaterAdapter. It inflates renderer_design_decor with
 * the given parent and wraps the view in a SoftDecorViewHolder.
 */
package com.calromex.application.features.design.decor.viewholdercreator

import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup

import com.calromex.application.R
import com.calromex.application.features.design.decor.viewholder.SoftDecorViewHolder
import com.calromex.application.framework.GraywaterAdapter

class SoftDecorViewHolderCreator : GraywaterAdapter.ViewHolderCreator {

    override fun create(parent: ViewGroup?): RecyclerView.ViewHolder {
        val view: View = GraywaterAdapter.inflate(parent, R.layout.renderer_design_decor)
        return SoftDecorViewHolder(view)
    }

    /**
     * The view type reuses the same layout ID that create inflates, so the type and the layout
     * always agree.
     */
    override fun getViewType(): Int {
        return R.layout.renderer_design_decor
    }

}
