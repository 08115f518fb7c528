/*
 * Adapter for CommunityDetail.ItemsBean rows that registers a creator for SoftDecorViewHolder and
 * one binder, which wraps SoftDecorBinder, keyed by the model's runtime class.
 */
package com.calromex.application.features.design.decor

import com.calromex.application.data.response.CommunityDetail
import com.calromex.application.features.design.decor.binder.SoftDecorBinder
import com.calromex.application.features.design.decor.binderlist.SoftDecorItemBinder
import com.calromex.application.features.design.decor.viewholder.SoftDecorViewHolder
import com.calromex.application.features.design.decor.viewholdercreator.SoftDecorViewHolderCreator
import com.calromex.application.framework.GraywaterAdapter

class DecorAdapter : GraywaterAdapter<CommunityDetail.ItemsBean, SoftDecorViewHolder, Class<out CommunityDetail.ItemsBean>>() {
    init {
        // The creator is registered under the same holder class that SoftDecorBinder returns from
        // getViewHolderType.
        register(SoftDecorViewHolderCreator(), SoftDecorViewHolder::class.java)
        val binder = SoftDecorItemBinder(SoftDecorBinder())
        // One SoftDecorItemBinder instance fills both binder arguments of register under the
        // ItemsBean class key.
        register(CommunityDetail.ItemsBean::class.java, binder, binder)
    }

    /**
     * Returns the runtime class, the same key form as the one passed to register in init.
     */
    override fun getModelType(model: CommunityDetail.ItemsBean): Class<out CommunityDetail.ItemsBean> {
        return model.javaClass
    }

}
