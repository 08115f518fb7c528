/*
 * Makes service row holders, using the row layout's resource id both as the view type and as the
 * layout inflated into a new ServicesViewHolder.
 */
package com.calromex.application.features.design.services

import android.view.ViewGroup
import com.calromex.application.R
import com.calromex.application.framework.GraywaterAdapter

class ServicesViewHolderCreator : GraywaterAdapter.ViewHolderCreator {
    override fun getViewType(): Int {
        return R.layout.renderer_designer_services_item
    }

    override fun create(parent: ViewGroup?): ServicesViewHolder {
        return ServicesViewHolder(GraywaterAdapter.inflate(parent, R.layout.renderer_designer_services_item))
    }
}
