/*
 * Pairs the user layout id, used as the view type, with a UserViewHolder built from that inflated
 * layout.
 */
package com.calromex.application.features.design.stylist.viewholdercreator

import android.view.ViewGroup

import com.calromex.application.R
import com.calromex.application.features.design.stylist.viewholder.UserViewHolder
import com.calromex.application.framework.GraywaterAdapter

class UserViewHolderCreator : GraywaterAdapter.ViewHolderCreator {

    override fun getViewType(): Int = R.layout.renderer_design_stylist_user

    /**
     * The narrower return type lets direct callers get a UserViewHolder without a cast.
     */
    override fun create(parent: ViewGroup?): UserViewHolder {
        val view = GraywaterAdapter.inflate(parent, R.layout.renderer_design_stylist_user)
        return UserViewHolder(view)
    }
}
