/*
 * Wraps the main response's banner entries as one list primitive that the shared adapters can
 * hold.
 */
package com.calromex.application.features.main.home.recommend.model

import com.calromex.application.data.response.common.MainBean
import com.calromex.application.features.shared.adapters.model.Primitive

class BannerListPrimitive(override val list: List<MainBean.BannersBean>) : Primitive.ListPrimitive<MainBean.BannersBean>
