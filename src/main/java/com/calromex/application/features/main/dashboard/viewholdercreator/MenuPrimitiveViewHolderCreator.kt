/*
 * Creates single menu view holders, using the horizontal menu renderer layout both as the view
 * type and as the layout it inflates.
 */
package com.calromex.application.features.main.dashboard.viewholdercreator

import android.view.ViewGroup

import com.calromex.application.R
import com.calromex.application.features.main.dashboard.viewholder.MenuPrimitiveViewHolder
import com.calromex.application.framework.GraywaterAdapter

class MenuPrimitiveViewHolderCreator : GraywaterAdapter.ViewHolderCreator {
    override fun getViewType(): Int {
        return R.layout.renderer_dashboard_menu_horizontal
    }

    override fun create(parent: ViewGroup): MenuPrimitiveViewHolder {
        // viewType comes from getViewType(), so the inflated layout and the reported type cannot
        // drift apart.
        return MenuPrimitiveViewHolder(GraywaterAdapter.inflate(parent, viewType))
    }
}
