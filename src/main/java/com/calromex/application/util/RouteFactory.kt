/*
 * Wraps the ARouter singleton: it builds postcards from a path or Uri and fills the autowired
 * fields of a target.
 */
package com.calromex.application.util

import android.net.Uri

import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.launcher.ARouter

object RouteFactory {

    fun route(url: String): Postcard = ARouter.getInstance().build(url)

    fun route(url: Uri): Postcard = ARouter.getInstance().build(url)

    fun inject(thiz: Any) = ARouter.getInstance().inject(thiz)
}
