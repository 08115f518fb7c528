/*
 * Ties a BrandListPrimitiveBinder to the shared SimpleItemBinderActionListener base and fixes its
 * type parameters to the brand-list model and view holder. The class adds no members of its own.
 */
package com.calromex.application.features.product.manufacturer.binderlist

import com.calromex.application.features.product.manufacturer.binder.BrandListPrimitiveBinder
import com.calromex.application.features.product.manufacturer.model.BrandListPrimitive
import com.calromex.application.features.product.manufacturer.viewholder.BrandListPrimitiveViewHolder
import com.calromex.application.features.shared.adapters.SimpleItemBinderActionListener

class BrandListPrimitiveItemBinder(binder: BrandListPrimitiveBinder)
    : SimpleItemBinderActionListener<BrandListPrimitive, BrandListPrimitiveViewHolder, BrandListPrimitiveBinder>(binder)
