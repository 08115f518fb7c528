/*
 * Creates the followee row holder and uses the row's layout resource id as its view type.
 */
package com.calromex.application.features.dashboard.followee.viewholdercreator

import android.view.ViewGroup
import com.calromex.application.R
import com.calromex.application.features.dashboard.followee.viewholder.UserViewHolder
import com.calromex.application.framework.GraywaterAdapter

/**
 * User view holder creator
 *
 */

class UserViewHolderCreator : GraywaterAdapter.ViewHolderCreator {

    /**
     * Returns the same layout id that create inflates, so the view type and the inflated layout
     * both name renderer_dashboard_followee.
     */
    override fun getViewType(): Int {
        return R.layout.renderer_dashboard_followee
    }

    override fun create(parent: ViewGroup?): UserViewHolder {
        return UserViewHolder(GraywaterAdapter.inflate(parent, R.layout.renderer_dashboard_followee))
    }
}
