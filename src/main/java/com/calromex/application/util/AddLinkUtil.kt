package com.calromex.application.util

import android.content.Context
import cn.sharesdk.onekeyshare.OnekeyShare

/**
 * Adds the page link to a share.
 */
object AddLinkUtil {

    fun addLink(context: Context, share: OnekeyShare, url: String) {
        share.setUrl(url)
    }
}
