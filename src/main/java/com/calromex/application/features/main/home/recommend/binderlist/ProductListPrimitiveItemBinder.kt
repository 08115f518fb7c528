/*
 * Adapts the product-list binder to the shared item-binder action-listener base so the home feed
 * can use it.
 */
package com.calromex.application.features.main.home.recommend.binderlist

import com.calromex.application.features.main.home.recommend.binder.ProductListPrimitiveBinder
import com.calromex.application.features.main.home.recommend.model.ProductListPrimitive
import com.calromex.application.features.main.home.recommend.viewholder.ProductListPrimitiveViewHolder
import com.calromex.application.features.shared.adapters.SimpleItemBinderActionListener

/**
 * Declares no members of its own; every behavior comes from the base class, which receives the
 * binder through its constructor.
 */
class ProductListPrimitiveItemBinder(binder: ProductListPrimitiveBinder):
        SimpleItemBinderActionListener<ProductListPrimitive,
                ProductListPrimitiveViewHolder,
                ProductListPrimitiveBinder>(binder)
