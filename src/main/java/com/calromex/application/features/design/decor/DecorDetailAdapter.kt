/*
 * Adapter for SoftDecor items that registers a creator for SoftDecorDetailViewHolder and one
 * binder wrapping SoftDecorDetailBinder, keyed by the model's runtime class.
 */
package com.calromex.application.features.design.decor

import com.calromex.application.features.design.decor.binder.SoftDecorDetailBinder
import com.calromex.application.features.design.decor.binderlist.SoftDecorDetailItemBinder
import com.calromex.application.features.design.decor.viewholder.SoftDecorDetailViewHolder
import com.calromex.application.features.design.decor.viewholdercreator.SoftDecorDetailViewHolderCreator
import com.calromex.application.framework.GraywaterAdapter
import com.calromex.core.model.SoftDecor

/**
 * 业务 Adapter 对象
 */
class DecorDetailAdapter : GraywaterAdapter<SoftDecor, SoftDecorDetailViewHolder, Class<out SoftDecor>>() {
    init {
        // The creator is registered under the SoftDecorDetailViewHolder class, so the adapter can
        // build that holder type.
        register(SoftDecorDetailViewHolderCreator(), SoftDecorDetailViewHolder::class.java)
        val binder = SoftDecorDetailItemBinder(SoftDecorDetailBinder())
        // The same SoftDecorDetailItemBinder instance is passed as both binder arguments for the
        // SoftDecor class key.
        register(SoftDecor::class.java, binder, binder)
    }

    /**
     * Returns the runtime class, the same key form used by register in init.
     */
    override fun getModelType(model: SoftDecor): Class<out SoftDecor> {
        return model.javaClass
    }

}
