/*
 * Builds TitleMoreHeaderViewHolders by inflating the fixed item_header_title_more layout. It
 * reports that same layout id as the view type, so the type and the inflated layout always match.
 */
package com.calromex.application.features.shared.adapters.viewholdercreator

import android.view.ViewGroup
import com.calromex.application.R
import com.calromex.application.features.shared.adapters.viewholder.TitleMoreHeaderViewHolder
import com.calromex.application.framework.GraywaterAdapter

/**
 * package: com.calromex.application.features.shared.adapters.viewholdercreator <br>
 * FileName: TitleMoreHeaderViewHolderCreator <br>
 */
class TitleMoreHeaderViewHolderCreator() : GraywaterAdapter.ViewHolderCreator {

    override fun create(parent: ViewGroup): TitleMoreHeaderViewHolder {
        val view = GraywaterAdapter.inflate(parent, R.layout.item_header_title_more)
        return TitleMoreHeaderViewHolder(view)
    }

    /**
     * Keep this in step with the layout inflated in create, because TitleMoreHeaderViewHolder
     * looks up ids that only that layout is known to have.
     */
    override fun getViewType(): Int {
        return R.layout.item_header_title_more
    }
}
