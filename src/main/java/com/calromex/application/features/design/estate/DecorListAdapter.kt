/*
 * Configures a GraywaterAdapter for CommunityDetail.ItemsBean lists. Rows are created by
 * SoftDecorViewHolderCreator, and each item class maps to an EstateDetailItemBinder wrapping an
 * EstateDetailBinder.
 */
package com.calromex.application.features.design.estate

import com.calromex.application.data.response.CommunityDetail
import com.calromex.application.features.design.decor.viewholder.SoftDecorViewHolder
import com.calromex.application.features.design.decor.viewholdercreator.SoftDecorViewHolderCreator
import com.calromex.application.features.design.estate.binder.EstateDetailBinder
import com.calromex.application.features.design.estate.binderlist.EstateDetailItemBinder
import com.calromex.application.framework.GraywaterAdapter

class DecorListAdapter
    : GraywaterAdapter<CommunityDetail.ItemsBean, SoftDecorViewHolder, Class<out CommunityDetail.ItemsBean>>() {
    init {
        // Registration ties the creator to the SoftDecorViewHolder class it builds.
        register(SoftDecorViewHolderCreator(), SoftDecorViewHolder::class.java)
        val itemBinder: EstateDetailItemBinder = EstateDetailItemBinder(EstateDetailBinder())
        // The same itemBinder instance fills both binder arguments of register.
        register(CommunityDetail.ItemsBean::class.java, itemBinder, itemBinder)
    }

    // The model's runtime class is the lookup key. It matches the ItemsBean class registered in
    // init when the item is exactly that type.
    override fun getModelType(model: CommunityDetail.ItemsBean): Class<out CommunityDetail.ItemsBean> {
        return model.javaClass
    }


}
