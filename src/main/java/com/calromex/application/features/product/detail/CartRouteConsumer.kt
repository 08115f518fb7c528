/*
 * Opens the shopping cart route, with no extras, each time a Unit signal arrives.
 */
package com.calromex.application.features.product.detail

import com.calromex.application.util.RouteFactory
import io.reactivex.functions.Consumer

object CartRouteConsumer : Consumer<Unit> {
    override fun accept(it: Unit?) {
        RouteFactory.route("/shopping/cart")
                .navigation()
    }
}
