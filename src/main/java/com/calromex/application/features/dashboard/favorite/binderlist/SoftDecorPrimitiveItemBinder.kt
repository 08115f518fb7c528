/*
 * Adapts a SoftDecorPrimitiveBinder to the shared SimpleItemBinderActionListener, with its type
 * parameters fixed to the soft-decor primitive and its view holder. It adds no behaviour of its
 * own.
 */
package com.calromex.application.features.dashboard.favorite.binderlist

import com.calromex.application.features.dashboard.favorite.binder.SoftDecorPrimitiveBinder
import com.calromex.application.features.dashboard.favorite.model.SoftDecorPrimitive
import com.calromex.application.features.dashboard.favorite.viewholder.SoftDecorPrimitiveViewHolder
import com.calromex.application.features.shared.adapters.SimpleItemBinderActionListener

class SoftDecorPrimitiveItemBinder(binder: SoftDecorPrimitiveBinder) : SimpleItemBinderActionListener<SoftDecorPrimitive, SoftDecorPrimitiveViewHolder, SoftDecorPrimitiveBinder>(binder)
