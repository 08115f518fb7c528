/*
 * Ties a ManufacturerPrimitiveBinder to the shared SimpleItemBinderActionListener base and fixes
 * its type parameters to the manufacturer model and view holder. It adds no members of its own.
 */
package com.calromex.application.features.product.manufacturer.binderlist

import com.calromex.application.features.product.manufacturer.binder.ManufacturerPrimitiveBinder
import com.calromex.application.features.product.manufacturer.model.ManufacturerPrimitive
import com.calromex.application.features.product.manufacturer.viewholder.ManufacturerPrimitiveViewHolder
import com.calromex.application.features.shared.adapters.SimpleItemBinderActionListener

class ManufacturerPrimitiveItemBinder(binder: ManufacturerPrimitiveBinder)
    : SimpleItemBinderActionListener<ManufacturerPrimitive, ManufacturerPrimitiveViewHolder, ManufacturerPrimitiveBinder>(binder)
