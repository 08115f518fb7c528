/*
 * Renders a chevron list row whose title comes from an Rx Subject rather than a fixed string.
 * Between binds, the row view's tag holds the live subscription.
 */
package com.calromex.application.features.product.detail.item

import com.calromex.application.R
import com.qmuiteam.qmui.widget.grouplist.QMUICommonListItemView
import com.xwray.groupie.Item
import com.xwray.groupie.ViewHolder
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.Subject

class CommonListItem(
        val titleSubject: Subject<String>
) : Item<ViewHolder>() {
    override fun bind(viewHolder: ViewHolder, position: Int) {
        // The title follows every value that titleSubject emits after bind, until the row is bound
        // again.
        (viewHolder.itemView.tag as? Disposable)?.dispose()
        // The Disposable is kept in the tag so the next bind can cancel it first. Without that, a
        // recycled row would also take titles from an earlier item's subject.
        viewHolder.itemView.tag = titleSubject.subscribe {
            viewHolder.itemView.findViewById<QMUICommonListItemView>(R.id.common_list_item)
                    .text = it
        }
        viewHolder.itemView.findViewById<QMUICommonListItemView>(R.id.common_list_item)
                .setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON)
    }

    override fun getLayout(): Int = R.layout.renderer_common_list_item
}
