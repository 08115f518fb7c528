/*
 * Wraps a single DesignerBean as a Primitive.SinglePrimitive, exposed through the overridden data
 * property.
 */
package com.calromex.application.features.design.stylist.model

import com.calromex.application.data.response.DesignerBean
import com.calromex.application.features.shared.adapters.model.Primitive

class UserPrimitive(override val data: DesignerBean): Primitive.SinglePrimitive<DesignerBean>
