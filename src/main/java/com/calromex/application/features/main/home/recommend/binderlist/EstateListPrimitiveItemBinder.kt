/*
 * Adapts the estate-list binder to the shared item-binder action-listener base so the home feed
 * can use it.
 */
package com.calromex.application.features.main.home.recommend.binderlist

import com.calromex.application.features.main.home.recommend.binder.EstateListPrimitiveBinder
import com.calromex.application.features.main.home.recommend.model.EstateListPrimitive
import com.calromex.application.features.main.home.recommend.viewholder.EstateListPrimitiveViewHolder
import com.calromex.application.features.shared.adapters.SimpleItemBinderActionListener

/**
 * Declares no members of its own; every behavior comes from the base class, which receives the
 * binder through its constructor.
 */
class EstateListPrimitiveItemBinder(binder: EstateListPrimitiveBinder):
        SimpleItemBinderActionListener<EstateListPrimitive,
                EstateListPrimitiveViewHolder,
                EstateListPrimitiveBinder>(binder)
