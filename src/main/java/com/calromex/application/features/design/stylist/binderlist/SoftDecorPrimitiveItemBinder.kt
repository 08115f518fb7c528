/*
 * Adapts a SoftDecorPrimitiveBinder to the shared SimpleItemBinderActionListener base, fixing its
 * item, view holder and binder types, so all behaviour comes from that base class.
 */
package com.calromex.application.features.design.stylist.binderlist

import com.calromex.application.features.design.stylist.binder.SoftDecorPrimitiveBinder
import com.calromex.application.features.design.stylist.model.SoftDecorPrimitive
import com.calromex.application.features.design.stylist.viewholder.SoftDecorPrimitiveViewHolder
import com.calromex.application.features.shared.adapters.SimpleItemBinderActionListener

/**
 * The binder is only forwarded to the superclass constructor.
 */
class SoftDecorPrimitiveItemBinder(binder: SoftDecorPrimitiveBinder) :
	SimpleItemBinderActionListener<SoftDecorPrimitive, SoftDecorPrimitiveViewHolder, SoftDecorPrimitiveBinder>(binder)
