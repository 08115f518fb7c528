/*
 * Wraps a list of brand item beans in the shared Primitive.ListPrimitive type and adds no members.
 */
package com.calromex.application.features.product.manufacturer.model

import com.calromex.application.data.response.brand.BrandsBean
import com.calromex.application.features.shared.adapters.model.Primitive

class BrandListPrimitive(
        override val list: List<BrandsBean.ItemsBean>
) : Primitive.ListPrimitive<BrandsBean.ItemsBean> {
}
