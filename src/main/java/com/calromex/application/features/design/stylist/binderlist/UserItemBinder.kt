/*
 * Pairs UserBinder with UserViewHolder so DesignersBean.ItemsBeanX items go through the shared
 * SimpleItemBinderActionListener, and declares no members of its own.
 */
package com.calromex.application.features.design.stylist.binderlist

import com.calromex.application.data.response.DesignersBean
import com.calromex.application.features.design.stylist.binder.UserBinder
import com.calromex.application.features.design.stylist.viewholder.UserViewHolder
import com.calromex.application.features.shared.adapters.SimpleItemBinderActionListener

class UserItemBinder(binder: UserBinder) :
	SimpleItemBinderActionListener<DesignersBean.ItemsBeanX, UserViewHolder, UserBinder>(binder)
