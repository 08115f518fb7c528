/*
 * Wraps the main response's community entries as one list primitive that the shared adapters can
 * hold.
 */
package com.calromex.application.features.main.home.recommend.model

import com.calromex.application.data.response.common.MainBean
import com.calromex.application.features.shared.adapters.model.Primitive

class EstateListPrimitive(override val list: List<MainBean.CommunitiesBean>) : Primitive.ListPrimitive<MainBean.CommunitiesBean>
