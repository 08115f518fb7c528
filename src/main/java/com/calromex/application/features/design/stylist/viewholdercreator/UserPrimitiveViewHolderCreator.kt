/*
 * Gives GraywaterAdapter rows for the user detail layout, using that layout id as the view type
 * and wrapping each inflated view in a UserPrimitiveViewHolder.
 */
package com.calromex.application.features.design.stylist.viewholdercreator

import android.support.v7.widget.RecyclerView
import android.view.ViewGroup

import com.calromex.application.R
import com.calromex.application.features.design.stylist.viewholder.UserPrimitiveViewHolder
import com.calromex.application.framework.GraywaterAdapter

class UserPrimitiveViewHolderCreator : GraywaterAdapter.ViewHolderCreator {

    override fun getViewType(): Int = R.layout.renderer_design_stylist_user_detail

    override fun create(parent: ViewGroup?): RecyclerView.ViewHolder {
        // Inflates the same id getViewType returns, so the two must change together.
        val view = GraywaterAdapter.inflate(parent, R.layout.renderer_design_stylist_user_detail)
        return UserPrimitiveViewHolder(view)
    }
}
