/*
 * Holds a menu row and exposes its common list item view, which is looked up by id when the holder
 * is built.
 */
package com.calromex.application.features.main.dashboard.viewholder

import android.view.View

import com.calromex.application.R
import com.calromex.application.features.shared.adapters.viewholder.PrimitiveViewHolder
import com.calromex.application.features.shared.views.QMUICommonListItemViewUseDrawee

class MenuPrimitiveViewHolder(itemView: View) : PrimitiveViewHolder(itemView) {
    /**
     * This is null if the inflated layout has no view with this id.
     */
    var commonListItem = itemView.findViewById<QMUICommonListItemViewUseDrawee>(R.id.common_list_item)
}
