/*
 * Wraps one ManufacturerBean as a Primitive.SinglePrimitive, which exposes it through data and
 * adds nothing else.
 */
package com.calromex.application.features.product.manufacturer.model

import com.calromex.application.data.response.manufacturer.ManufacturerBean
import com.calromex.application.features.shared.adapters.model.Primitive

class ManufacturerPrimitive(
        override val data: ManufacturerBean
) : Primitive.SinglePrimitive<ManufacturerBean>
