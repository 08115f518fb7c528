/*
 * Wraps the main response's menu entries as one list primitive for the shared adapters.
 */
package com.calromex.application.features.main.home.recommend.model

import com.calromex.application.data.response.common.MainBean
import com.calromex.application.features.shared.adapters.model.Primitive

class MenuListPrimitive(override val list: List<MainBean.MenusBean>) : Primitive.ListPrimitive<MainBean.MenusBean>
