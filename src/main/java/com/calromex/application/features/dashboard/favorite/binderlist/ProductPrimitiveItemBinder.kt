/*
 * Adapts a ProductPrimitiveBinder to the shared SimpleItemBinderActionListener, with its type
 * parameters fixed to the product primitive and its view holder. It adds no behaviour of its own.
 */
package com.calromex.application.features.dashboard.favorite.binderlist

import com.calromex.application.features.dashboard.favorite.binder.ProductPrimitiveBinder
import com.calromex.application.features.dashboard.favorite.model.ProductPrimitive
import com.calromex.application.features.dashboard.favorite.viewholder.ProductPrimitiveViewHolder
import com.calromex.application.features.shared.adapters.SimpleItemBinderActionListener

class ProductPrimitiveItemBinder(binder: ProductPrimitiveBinder) : SimpleItemBinderActionListener<ProductPrimitive, ProductPrimitiveViewHolder, ProductPrimitiveBinder>(binder)
