/*
 * Adapts the user binder to the shared item-binder base, typing it for the current-user primitive
 * and its holder.
 */
package com.calromex.application.features.main.dashboard.binderlist

import com.calromex.application.features.main.dashboard.binder.UserPrimitiveBinder
import com.calromex.application.features.main.dashboard.model.UserPrimitive
import com.calromex.application.features.main.dashboard.viewholder.UserPrimitiveViewHolder
import com.calromex.application.features.shared.adapters.SimpleItemBinderActionListener

/**
 * The binder is handed to the base constructor unchanged; this class keeps no state and adds no
 * methods of its own.
 */
class UserPrimitiveItemBinder(binder: UserPrimitiveBinder)
    :SimpleItemBinderActionListener<UserPrimitive, UserPrimitiveViewHolder, UserPrimitiveBinder>(binder)
