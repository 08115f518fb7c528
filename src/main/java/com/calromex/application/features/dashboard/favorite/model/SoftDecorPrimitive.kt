/*
 * Wraps one favourite soft-decor response item as a single primitive that the shared adapter can
 * carry.
 */
package com.calromex.application.features.dashboard.favorite.model

import com.calromex.application.data.response.FavoriteSoftDecorBean
import com.calromex.application.features.shared.adapters.model.Primitive

class SoftDecorPrimitive(override val data: FavoriteSoftDecorBean.ItemsBean) : Primitive.SinglePrimitive<FavoriteSoftDecorBean.ItemsBean>
