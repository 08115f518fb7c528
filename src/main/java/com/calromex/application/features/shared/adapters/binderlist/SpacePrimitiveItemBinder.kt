/*
 * Pairs Primitive.Space models with PrimitiveViewHolder and a SpaceBinder. The class overrides
 * nothing, so all of its behaviour comes from SimpleItemBinderActionListener.
 */
package com.calromex.application.features.shared.adapters.binderlist

import com.calromex.application.features.shared.adapters.SimpleItemBinderActionListener
import com.calromex.application.features.shared.adapters.binder.SpaceBinder
import com.calromex.application.features.shared.adapters.model.Primitive
import com.calromex.application.features.shared.adapters.viewholder.PrimitiveViewHolder

class SpacePrimitiveItemBinder(binder: SpaceBinder) : SimpleItemBinderActionListener<Primitive.Space, PrimitiveViewHolder, SpaceBinder>(binder)
