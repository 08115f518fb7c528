/*
 * Fills a header row from a TitleMoreHeader: an optional icon, the title text and an optional more
 * indicator. A tap on the whole row is reported to the adapter's action listener. Each bind sets
 * the state of all three views, so a recycled holder shows nothing left over from its previous
 * model.
 */
package com.calromex.application.features.shared.adapters.binder

import com.calromex.application.features.shared.adapters.model.TitleMoreHeader
import com.calromex.application.features.shared.adapters.viewholder.TitleMoreHeaderViewHolder
import com.calromex.application.framework.GraywaterAdapter
import com.calromex.core.extend.Rx

import io.reactivex.functions.Consumer

import unnamed.hide
import unnamed.show

class TitleMoreHeaderBinder : GraywaterAdapter.Binder<TitleMoreHeader, TitleMoreHeaderViewHolder> {
    override fun getViewHolderType(): Class<TitleMoreHeaderViewHolder> {
        return TitleMoreHeaderViewHolder::class.java
    }

    override fun bind(
            model: TitleMoreHeader,
            holder: TitleMoreHeaderViewHolder,
            binderList: List<GraywaterAdapter.Binder<in TitleMoreHeader, out TitleMoreHeaderViewHolder>>,
            binderIndex: Int,
            actionListener: GraywaterAdapter.ActionListener<TitleMoreHeader, TitleMoreHeaderViewHolder>
    ) {
        // Passes null as the object, so the listener can tell this click apart only by model,
        // holder, view and binder index.
        Rx.clicks(holder.itemView, Consumer<Any> {
            actionListener.act(model, holder, holder.itemView, binderList, binderIndex, null)
        })
        // An iconRes of zero means no icon, and the view is hidden instead of keeping an old
        // image.
        if (model.iconRes != 0) {
            holder.icon_view.setImageResource(model.iconRes)
            holder.icon_view.show()
        } else {
            holder.icon_view.hide()
        }
        holder.title_view.text = model.title
        if (model.hasMore) {
            holder.more_view.show()
        } else {
            holder.more_view.hide()
        }
    }

    override fun prepare(
            model: TitleMoreHeader,
            binderList: List<GraywaterAdapter.Binder<in TitleMoreHeader, out TitleMoreHeaderViewHolder>>?,
            binderIndex: Int
    ) {
    }

    override fun unbind(holder: TitleMoreHeaderViewHolder) {
    }
}
