/*
 * Turns the URI of an incoming intent into a navigation call through RouteFactory and then closes
 * itself, having no screen of its own.
 */
package com.calromex.application.features.common

import android.os.Bundle
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.NavCallback
import com.calromex.application.framework.BaseActivity
import com.calromex.application.util.RouteFactory

/**
 * A filter activity with no UI which directs to relative page
 */

class SchemeFilterActivity : BaseActivity() {

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val uri = intent.data
        // An intent without data has nothing to route, so the activity finishes at once.
        if (uri == null) {
            finish()
            return
        }

        // Each of the three callbacks calls finish, so the activity leaves whether the route was
        // found, lost or reached.
        RouteFactory.route(uri)
                .navigation(this, object : NavCallback() {
                    public override fun onFound(postcard: Postcard?) {
                        finish()
                    }

                    public override fun onLost(postcard: Postcard?) {
                        finish()
                    }

                    public override fun onArrival(postcard: Postcard) {
                        finish()
                    }
                })
    }
}
