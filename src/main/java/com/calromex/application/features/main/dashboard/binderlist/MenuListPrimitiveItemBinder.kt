/*
 * Adapts the menu-list binder to the shared item-binder base, typing it for menu-list primitives
 * and the grid view holder; everything else is inherited.
 */
package com.calromex.application.features.main.dashboard.binderlist

import com.calromex.application.features.main.dashboard.binder.MenuListPrimitiveBinder
import com.calromex.application.features.main.dashboard.model.MenuListPrimitive
import com.calromex.application.features.main.dashboard.viewholder.MenuListPrimitiveViewHolder
import com.calromex.application.features.shared.adapters.SimpleItemBinderActionListener

/**
 * Only the three type arguments and the forwarded binder set this class apart, so any change in
 * behaviour belongs in the binder or the base.
 */
class MenuListPrimitiveItemBinder(binder: MenuListPrimitiveBinder)
    :SimpleItemBinderActionListener<MenuListPrimitive, MenuListPrimitiveViewHolder, MenuListPrimitiveBinder>(binder)
