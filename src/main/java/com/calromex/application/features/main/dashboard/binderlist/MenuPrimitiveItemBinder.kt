/*
 * Adapts the menu binder to the shared item-binder base, typing it for single bottom-menu
 * primitives and their holder.
 */
package com.calromex.application.features.main.dashboard.binderlist

import com.calromex.application.features.main.dashboard.binder.MenuPrimitiveBinder
import com.calromex.application.features.main.dashboard.model.MenuPrimitive
import com.calromex.application.features.main.dashboard.viewholder.MenuPrimitiveViewHolder
import com.calromex.application.features.shared.adapters.SimpleItemBinderActionListener

/**
 * The constructor argument is forwarded unchanged; this class keeps no state and adds no methods
 * of its own.
 */
class MenuPrimitiveItemBinder(binder: MenuPrimitiveBinder)
    :SimpleItemBinderActionListener<MenuPrimitive, MenuPrimitiveViewHolder, MenuPrimitiveBinder>(binder)
