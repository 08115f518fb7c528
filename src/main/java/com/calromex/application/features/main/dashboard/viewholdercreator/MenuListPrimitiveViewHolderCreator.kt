/*
 * Creates menu-list view holders and reports the vertical menu renderer layout as their view type.
 */
package com.calromex.application.features.main.dashboard.viewholdercreator

import android.view.ViewGroup

import com.calromex.application.R
import com.calromex.application.features.main.dashboard.viewholder.MenuListPrimitiveViewHolder
import com.calromex.application.framework.GraywaterAdapter

class MenuListPrimitiveViewHolderCreator : GraywaterAdapter.ViewHolderCreator {
    override fun getViewType(): Int {
        return R.layout.renderer_dashboard_menu_vertical
    }

    override fun create(parent: ViewGroup): MenuListPrimitiveViewHolder {
        // This inflates the common list layout, not the layout reported as the view type, so that
        // layout must contain the list_view id the holder looks up.
        return MenuListPrimitiveViewHolder(GraywaterAdapter.inflate(parent, R.layout.common_list))
    }
}
