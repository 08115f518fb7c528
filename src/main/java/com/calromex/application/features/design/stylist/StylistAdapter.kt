/*
 * Configures a GraywaterAdapter for DesignersBean.ItemsBeanX models with one view holder creator
 * and one binder, both registered in init before any row is shown.
 */
package com.calromex.application.features.design.stylist

import com.calromex.application.data.response.DesignersBean
import com.calromex.application.features.design.stylist.binder.UserBinder
import com.calromex.application.features.design.stylist.binderlist.UserItemBinder
import com.calromex.application.features.design.stylist.viewholder.UserViewHolder
import com.calromex.application.features.design.stylist.viewholdercreator.UserViewHolderCreator
import com.calromex.application.framework.GraywaterAdapter

class StylistAdapter : GraywaterAdapter<DesignersBean.ItemsBeanX, UserViewHolder, Class<out DesignersBean.ItemsBeanX>>() {

    init {
        register(UserViewHolderCreator(), UserViewHolder::class.java)
        val binder = UserItemBinder(UserBinder())
        register(DesignersBean.ItemsBeanX::class.java, binder, binder)
    }

    /**
     * The runtime class is the lookup key, which equals the registered ItemsBeanX::class.java only
     * for instances of exactly that class.
     */
    override fun getModelType(model : DesignersBean.ItemsBeanX): Class<out DesignersBean.ItemsBeanX> {
        return model.javaClass
    }
}
