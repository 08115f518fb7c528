/*
 * Creates divider view holders; the divider layout's resource id is reported as the view type and
 * is also inflated in create.
 */
package com.calromex.application.features.main.dashboard.viewholdercreator

import android.view.ViewGroup

import com.calromex.application.R
import com.calromex.application.features.main.dashboard.viewholder.DividerPrimitiveViewHolder
import com.calromex.application.framework.GraywaterAdapter

class DividerPrimitiveViewHolderCreator : GraywaterAdapter.ViewHolderCreator {
    override fun getViewType(): Int {
        return R.layout.item_divider_dashboard
    }

    override fun create(parent: ViewGroup): DividerPrimitiveViewHolder {
        // viewType reads getViewType(), so the inflated layout always matches the reported type.
        return DividerPrimitiveViewHolder(GraywaterAdapter.inflate(parent, viewType))
    }
}
