/*
 * Builds holders for estate rows: the layout resource id serves as the view type, and create
 * inflates that same layout under the parent and wraps it in an EstateViewHolder.
 */
package com.calromex.application.features.design.estate.viewholdercreator

import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import com.calromex.application.R
import com.calromex.application.features.design.estate.viewholder.EstateViewHolder
import com.calromex.application.framework.GraywaterAdapter

class EstateViewHolderCreator : GraywaterAdapter.ViewHolderCreator {
    override fun getViewType(): Int = R.layout.renderer_design_estate

    override fun create(parent: ViewGroup?): RecyclerView.ViewHolder {
        val view = GraywaterAdapter.inflate(parent, R.layout.renderer_design_estate)
        return EstateViewHolder(view)
    }
}
