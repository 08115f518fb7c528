/*
 * Configures a GraywaterAdapter for Community.ItemsBean lists. It registers
 * EstateViewHolderCreator for EstateViewHolder rows and maps the item class to one
 * EstateItemBinder wrapping an EstateBinder.
 */
package com.calromex.application.features.design.estate

import com.calromex.application.data.response.Community
import com.calromex.application.features.design.estate.binder.EstateBinder
import com.calromex.application.features.design.estate.binderlist.EstateItemBinder
import com.calromex.application.features.design.estate.viewholder.EstateViewHolder
import com.calromex.application.features.design.estate.viewholdercreator.EstateViewHolderCreator
import com.calromex.application.framework.GraywaterAdapter

class EstateAdapter
    : GraywaterAdapter<Community.ItemsBean, EstateViewHolder, Class<out Community.ItemsBean>>() {

    init {
        register(EstateViewHolderCreator(),EstateViewHolder::class.java)
        val itemBinder : EstateItemBinder = EstateItemBinder(EstateBinder())
        // One itemBinder instance is passed in both binder positions of register.
        register(Community.ItemsBean::class.java, itemBinder, itemBinder)
    }

    // The lookup key is the model's runtime class, which matches the Community.ItemsBean key
    // registered above for plain ItemsBean instances.
    override fun getModelType(model: Community.ItemsBean): Class<out Community.ItemsBean> {
        return model.javaClass
    }
}
