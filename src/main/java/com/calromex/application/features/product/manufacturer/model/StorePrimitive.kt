/*
 * Wraps one shop item as a Primitive.SinglePrimitive. StorePrimitiveBinder reads its data for the
 * address and the phone number.
 */
package com.calromex.application.features.product.manufacturer.model

import com.calromex.application.data.response.manufacturer.ManufacturerShopsBean
import com.calromex.application.features.shared.adapters.model.Primitive

class StorePrimitive(
        override val data: ManufacturerShopsBean.ItemsBean
) : Primitive.SinglePrimitive<ManufacturerShopsBean.ItemsBean>
