/*
 * Maps one layout to one holder for GraywaterAdapter: the layout id serves as the view type, and
 * create inflates that layout under the parent and wraps it in a SoftDecorPrimitiveViewHolder.
 */
package com.calromex.application.features.design.stylist.viewholdercreator

import android.support.v7.widget.RecyclerView
import android.view.ViewGroup

import com.calromex.application.R
import com.calromex.application.features.design.stylist.viewholder.SoftDecorPrimitiveViewHolder
import com.calromex.application.framework.GraywaterAdapter

class SoftDecorPrimitiveViewHolderCreator : GraywaterAdapter.ViewHolderCreator {

    override fun getViewType(): Int = R.layout.renderer_design_stylist_user_decor

    override fun create(parent: ViewGroup?): RecyclerView.ViewHolder {
        // Keep this id equal to getViewType so every row of this type gets this layout.
        val view = GraywaterAdapter.inflate(parent, R.layout.renderer_design_stylist_user_decor)
        return SoftDecorPrimitiveViewHolder(view)
    }
}
