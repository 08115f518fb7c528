/*
 * Wraps one bottom-menu bean as a single-value primitive and exposes it read-only as data.
 */
package com.calromex.application.features.main.dashboard.model

import com.calromex.application.data.response.common.MyBean
import com.calromex.application.features.shared.adapters.model.Primitive

class MenuPrimitive(override val data: MyBean.BottomMenusBean) : Primitive.SinglePrimitive<MyBean.BottomMenusBean>
