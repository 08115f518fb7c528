/*
 * Binder for Primitive.Space rows that only names SpaceViewHolder as its view-holder type. Bind,
 * prepare and unbind are empty, so nothing in the holder changes from one model to the next.
 */
package com.calromex.application.features.shared.adapters.binder

import com.calromex.application.features.shared.adapters.model.Primitive
import com.calromex.application.features.shared.adapters.viewholder.SpaceViewHolder
import com.calromex.application.framework.GraywaterAdapter

class SpaceBinder : GraywaterAdapter.Binder<Primitive.Space, SpaceViewHolder> {
    override fun getViewHolderType(): Class<SpaceViewHolder> {
        return SpaceViewHolder::class.java
    }

    /**
     * The Space model is never read, so every Space row binds the same way.
     */
    override fun bind(model: Primitive.Space, holder: SpaceViewHolder, binderList: List<GraywaterAdapter.Binder<in Primitive.Space, out SpaceViewHolder>>, binderIndex: Int, actionListener: GraywaterAdapter.ActionListener<Primitive.Space, SpaceViewHolder>) {
    }

    override fun prepare(model: Primitive.Space, binderList: List<GraywaterAdapter.Binder<in Primitive.Space, out SpaceViewHolder>>?, binderIndex: Int) {
    }

    override fun unbind(holder: SpaceViewHolder) {
    }
}
