/*
 * Ignores its Unit input and opens the in-app browser route, passing a fixed chat page URL and a
 * title as extras.
 */
package com.calromex.application.features.product.detail

import com.calromex.application.util.RouteFactory
import io.reactivex.functions.Consumer

object BrowserRouteConsumer : Consumer<Unit> {
    override fun accept(it: Unit?) {
        RouteFactory.route("/common/browser")
                .withString("targetUrl", "https://www.sobot.com/chat/h5/index.html?sysNum=YOUR_SOBOT_SYS_NUM&source=2")
                .withString("targetTitle", "客服")
                .navigation()
    }
}
