/*
 * Adapts the divider binder to the shared item-binder base, typing it for divider primitives and
 * their view holder; no behaviour is added here.
 */
package com.calromex.application.features.main.dashboard.binderlist

import com.calromex.application.features.main.dashboard.binder.DividerPrimitiveBinder
import com.calromex.application.features.main.dashboard.viewholder.DividerPrimitiveViewHolder
import com.calromex.application.features.shared.adapters.SimpleItemBinderActionListener
import com.calromex.application.features.shared.adapters.model.Primitive

/**
 * The given binder is passed straight to the base constructor, so all binding work is done by the
 * base class.
 */
class DividerPrimitiveItemBinder(binder: DividerPrimitiveBinder)
    :SimpleItemBinderActionListener<Primitive.Divider, DividerPrimitiveViewHolder, DividerPrimitiveBinder>(binder)
