/*
 * Wraps the main response's product entries as one list primitive that the shared adapters can
 * hold.
 */
package com.calromex.application.features.main.home.recommend.model

import com.calromex.application.data.response.common.MainBean
import com.calromex.application.features.shared.adapters.model.Primitive

class ProductListPrimitive(override val list: List<MainBean.ProductsBean>) : Primitive.ListPrimitive<MainBean.ProductsBean>
