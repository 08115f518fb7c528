package com.calromex.application.features.dashboard.followee.binderlist

import com.calromex.application.data.response.FolloweBean
import com.calromex.application.features.dashboard.followee.binder.UserBinder
import com.calromex.application.features.dashboard.followee.viewholder.UserViewHolder
import com.calromex.application.features.shared.adapters.SimpleItemBinderActionListener

/**
 * User item binder
 *
 */

class UserItemBinder(binder: UserBinder) : SimpleItemBinderActionListener<FolloweBean.ItemsBean, UserViewHolder, UserBinder>(binder)
