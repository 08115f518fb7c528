/*
 * Adapts the menu-list binder to the shared item-binder action-listener base so the home feed can
 * use it.
 */
package com.calromex.application.features.main.home.recommend.binderlist

import com.calromex.application.features.main.home.recommend.binder.MenuListPrimitiveBinder
import com.calromex.application.features.main.home.recommend.model.MenuListPrimitive
import com.calromex.application.features.main.home.recommend.viewholder.MenuListPrimitiveViewHolder
import com.calromex.application.features.shared.adapters.SimpleItemBinderActionListener

/**
 * Declares no members of its own; every behavior comes from the base class, which receives the
 * binder through its constructor.
 */
class MenuListPrimitiveItemBinder(binder: MenuListPrimitiveBinder):
        SimpleItemBinderActionListener<MenuListPrimitive,
                MenuListPrimitiveViewHolder,
                MenuListPrimitiveBinder>(binder)
