/*
 * Produces a new, empty Groupie adapter on every invocation, so no adapter is shared.
 */
package com.calromex.application.features.product.detail

import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.ViewHolder

object NewGroupAdapterFactory : () -> GroupAdapter<ViewHolder> {
    override fun invoke(): GroupAdapter<ViewHolder> {
        return GroupAdapter()
    }

}
