/*
 * Wraps the main response's plan entries as one list primitive that the shared adapters can hold.
 */
package com.calromex.application.features.main.home.recommend.model

import com.calromex.application.data.response.common.MainBean
import com.calromex.application.features.shared.adapters.model.Primitive

class SoftDecorListPrimitive(override val list: List<MainBean.PlansBean>) : Primitive.ListPrimitive<MainBean.PlansBean>
