/*
 * Creates user view holders, using the user renderer layout both as the view type and as the
 * layout it inflates.
 */
package com.calromex.application.features.main.dashboard.viewholdercreator

import android.view.ViewGroup

import com.calromex.application.R
import com.calromex.application.features.main.dashboard.viewholder.UserPrimitiveViewHolder
import com.calromex.application.framework.GraywaterAdapter

class UserPrimitiveViewHolderCreator : GraywaterAdapter.ViewHolderCreator {
    override fun getViewType(): Int {
        return R.layout.renderer_dashboard_user
    }

    override fun create(parent: ViewGroup): UserPrimitiveViewHolder {
        // The inflated layout must provide avatar_view and name_txt, or the holder's fields are
        // null.
        return UserPrimitiveViewHolder(GraywaterAdapter.inflate(parent, viewType))
    }
}
