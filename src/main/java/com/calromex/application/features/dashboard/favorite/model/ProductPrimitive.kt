/*
 * Wraps one favourite-product response item as a single primitive that the shared adapter can
 * carry.
 */
package com.calromex.application.features.dashboard.favorite.model

import com.calromex.application.data.response.FavoriteProductBean
import com.calromex.application.features.shared.adapters.model.Primitive

class ProductPrimitive(override val data: FavoriteProductBean.ItemsBean) : Primitive.SinglePrimitive<FavoriteProductBean.ItemsBean>
