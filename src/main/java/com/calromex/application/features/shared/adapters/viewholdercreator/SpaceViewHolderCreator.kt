/*
 * Creates SpaceViewHolders from a layout chosen by the caller. It reports that same layout id as
 * the view type, so each space layout gets its own type.
 */
package com.calromex.application.features.shared.adapters.viewholdercreator

import android.support.annotation.LayoutRes
import android.view.ViewGroup
import com.calromex.application.features.shared.adapters.viewholder.SpaceViewHolder
import com.calromex.application.framework.GraywaterAdapter

/**
 * package: com.calromex.application.features.shared.adapters.viewholdercreator <br>
 * FileName: SpaceViewHolderCreator <br>
 */
class SpaceViewHolderCreator(@LayoutRes val layoutRes: Int) : GraywaterAdapter.ViewHolderCreator {

    override fun create(parent: ViewGroup): SpaceViewHolder {
        val view = GraywaterAdapter.inflate(parent, layoutRes)
        return SpaceViewHolder(view)
    }

    /**
     * Returning the layout id keeps the view type tied to the layout without needing a separate
     * constant.
     */
    override fun getViewType(): Int {
        return layoutRes
    }
}
