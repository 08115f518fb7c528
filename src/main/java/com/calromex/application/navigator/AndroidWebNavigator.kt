package com.calromex.application.navigator

import android.app.Application
import android.content.Intent
import android.net.Uri
import com.calromex.application.util.RouteFactory
import com.calromex.core.navigator.WebNavigator

/**
 * The app's own scheme links open their screen through the router, as SchemeFilterActivity does for
 * links from outside; every other link (http, tel:, market:) goes to the system.
 */
class AndroidWebNavigator(val application: Application) : WebNavigator {

    override fun navigateToUrl(url: String) {
        val uri = Uri.parse(url)
        if (uri.scheme == APP_SCHEME) {
            RouteFactory.route(uri).navigation(application)
        } else {
            application.startActivity(Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }

    /**
     * Throws ActivityNotFoundException when no app of that package handles the link.
     */
    override fun navigateToUrl(packageName: String, url: String) {
        application.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url))
                .setPackage(packageName).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    companion object {
        const val APP_SCHEME = "appscheme"
    }
}
