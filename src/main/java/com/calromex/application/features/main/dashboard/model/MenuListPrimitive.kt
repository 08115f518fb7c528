/*
 * Wraps a list of top-menu beans as one list primitive, so the whole list is handled as one
 * adapter item.
 */
package com.calromex.application.features.main.dashboard.model

import com.calromex.application.data.response.common.MyBean
import com.calromex.application.features.shared.adapters.model.Primitive

class MenuListPrimitive(list: List<MyBean.TopMenusBean>) : Primitive.ListPrimitive<MyBean.TopMenusBean> {
    /**
     * The constructor's list reference is stored as it is, without making a copy.
     */
    override val list: List<MyBean.TopMenusBean> = list

}
