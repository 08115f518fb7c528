/*
 * Ties a StorePrimitiveBinder to the shared SimpleItemBinderActionListener base and fixes its
 * types to the store model and view holder. It adds no members.
 */
package com.calromex.application.features.product.manufacturer.binderlist

import com.calromex.application.features.product.manufacturer.binder.StorePrimitiveBinder
import com.calromex.application.features.product.manufacturer.model.StorePrimitive
import com.calromex.application.features.product.manufacturer.viewholder.StorePrimitiveViewHolder
import com.calromex.application.features.shared.adapters.SimpleItemBinderActionListener

class StorePrimitiveItemBinder(binder: StorePrimitiveBinder)
    : SimpleItemBinderActionListener<StorePrimitive, StorePrimitiveViewHolder, StorePrimitiveBinder>(binder)
