/*
 * Pairs EstateBinder with an action listener that opens the estate detail screen for the item that
 * was tapped.
 */
package com.calromex.application.features.design.estate.binderlist

import android.view.View
import com.calromex.application.data.response.Community
import com.calromex.application.features.design.estate.binder.EstateBinder
import com.calromex.application.features.design.estate.viewholder.EstateViewHolder
import com.calromex.application.features.shared.adapters.SimpleItemBinderActionListener
import com.calromex.application.framework.GraywaterAdapter
import com.calromex.application.util.RouteFactory

class EstateItemBinder(binder: EstateBinder) : SimpleItemBinderActionListener<Community.ItemsBean, EstateViewHolder, EstateBinder>(binder) {
    override fun act(model: Community.ItemsBean, holder: EstateViewHolder, v: View, binders: List<GraywaterAdapter.Binder<in Community.ItemsBean, out EstateViewHolder>>, binderIndex: Int, obj: Any?) {
        // Passes id, name, image and address as strings so the detail screen can get the estate's
        // basic data from the route; a null image url becomes "".
        RouteFactory.route("/design/estates/detail").withString("id", model._id).withString("name", model.name).withString("image", model.image.url ?: "").withString("address", model.address).navigation()
    }
}
