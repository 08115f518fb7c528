/*
 * Wraps the current user as a single-value primitive whose data is the object it was given.
 */
package com.calromex.application.features.main.dashboard.model

import com.calromex.application.data.model.CurrentUser
import com.calromex.application.features.shared.adapters.model.Primitive

class UserPrimitive(override val data: CurrentUser) : Primitive.SinglePrimitive<CurrentUser>
