/*
 * Wraps UserPrimitiveBinder in SimpleItemBinderActionListener, typed for UserPrimitive items and
 * UserPrimitiveViewHolder, and declares no members, so behaviour lives in the base class.
 */
package com.calromex.application.features.design.stylist.binderlist

import com.calromex.application.features.design.stylist.binder.UserPrimitiveBinder
import com.calromex.application.features.design.stylist.model.UserPrimitive
import com.calromex.application.features.design.stylist.viewholder.UserPrimitiveViewHolder
import com.calromex.application.features.shared.adapters.SimpleItemBinderActionListener

/**
 * Unlike UserItemBinder, this works on the UserPrimitive wrapper rather than the raw DesignersBean
 * item.
 */
class UserPrimitiveItemBinder(binder: UserPrimitiveBinder)
    : SimpleItemBinderActionListener<UserPrimitive, UserPrimitiveViewHolder, UserPrimitiveBinder>(binder)
