/*
 * Bundles one DesignerDecorsBean item with a DesignerBean as a Primitive.MorePrimitive, exposing
 * them as data and moreData for code that works on primitives.
 */
package com.calromex.application.features.design.stylist.model

import com.calromex.application.data.response.DesignerBean
import com.calromex.application.data.response.DesignerDecorsBean
import com.calromex.application.features.shared.adapters.model.Primitive

class SoftDecorPrimitive(override val data: DesignerDecorsBean.ItemsBean,
                         override val moreData: DesignerBean): Primitive.MorePrimitive<DesignerDecorsBean.ItemsBean, DesignerBean>
