/*
 * Adapts the SoftDecorListPrimitiveBinder above to the shared item-binder action-listener base so
 * the home feed can use it.
 */
package com.calromex.application.features.main.home.recommend.binderlist

import com.calromex.application.features.main.home.recommend.binder.SoftDecorListPrimitiveBinder
import com.calromex.application.features.main.home.recommend.model.SoftDecorListPrimitive
import com.calromex.application.features.main.home.recommend.viewholder.SoftDecorListPrimitiveViewHolder
import com.calromex.application.features.shared.adapters.SimpleItemBinderActionListener

/**
 * Declares no members of its own; the base class holds the given binder, whose lazily created
 * adapter it then uses.
 */
class SoftDecorListPrimitiveItemBinder(binder: SoftDecorListPrimitiveBinder):
        SimpleItemBinderActionListener<SoftDecorListPrimitive,
                SoftDecorListPrimitiveViewHolder,
                SoftDecorListPrimitiveBinder>(binder)
