/*
 * Binds divider rows in the dashboard's Graywater list. It reports DividerPrimitiveViewHolder as
 * the holder type so the adapter can create the right view. Every other callback does nothing,
 * because the divider carries no data.
 */
package com.calromex.application.features.main.dashboard.binder

import com.calromex.application.features.main.dashboard.viewholder.DividerPrimitiveViewHolder
import com.calromex.application.features.shared.adapters.model.Primitive
import com.calromex.application.framework.GraywaterAdapter
import com.calromex.application.framework.GraywaterAdapter.Binder

class DividerPrimitiveBinder: Binder<Primitive.Divider, DividerPrimitiveViewHolder> {
    override fun getViewHolderType(): Class<out DividerPrimitiveViewHolder> {
        return DividerPrimitiveViewHolder::class.java
    }

    override fun bind(model: Primitive.Divider, holder: DividerPrimitiveViewHolder, binders: MutableList<out Binder<in Primitive.Divider, out DividerPrimitiveViewHolder>>, binderIndex: Int, actionListener: GraywaterAdapter.ActionListener<Primitive.Divider, DividerPrimitiveViewHolder>) {
        // The divider has no content to bind; its layout is static.
    }

    /**
     * Nothing is computed ahead of binding, and unbind has no state to release.
     */
    override fun prepare(model: Primitive.Divider, binders: MutableList<out Binder<in Primitive.Divider, out DividerPrimitiveViewHolder>>, binderIndex: Int) {

    }

    override fun unbind(holder: DividerPrimitiveViewHolder) {

    }
}
