/*
 * Wires the followee list into GraywaterAdapter. One creator builds UserViewHolder rows, and each
 * FolloweBean.ItemsBean model goes to a UserItemBinder that wraps UserBinder. That binder is
 * passed as both the binder list and the action listener.
 */
package com.calromex.application.features.dashboard.followee

import com.calromex.application.data.response.FolloweBean
import com.calromex.application.features.dashboard.followee.binder.UserBinder
import com.calromex.application.features.dashboard.followee.binderlist.UserItemBinder
import com.calromex.application.features.dashboard.followee.viewholder.UserViewHolder
import com.calromex.application.features.dashboard.followee.viewholdercreator.UserViewHolderCreator
import com.calromex.application.framework.GraywaterAdapter

class FolloweeAdapter : GraywaterAdapter<FolloweBean.ItemsBean, UserViewHolder, Class<out FolloweBean.ItemsBean>>() {

    init {
        register(UserViewHolderCreator(), UserViewHolder::class.java)
        // The item binder also serves as the action listener
        val binder = UserItemBinder(UserBinder())
        register(FolloweBean.ItemsBean::class.java,
                binder, binder)
    }

    /**
     * The type key is the model's runtime class, so a subclass instance would produce a different
     * key from the FolloweBean.ItemsBean key registered in init.
     */
    override fun getModelType(model: FolloweBean.ItemsBean): Class<out FolloweBean.ItemsBean> {
        return model.javaClass
    }
}
