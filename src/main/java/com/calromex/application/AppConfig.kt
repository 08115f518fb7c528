/*
 * Shared string keys and defaults: intent extra names and preference keys are built by prefixing a
 * common namespace, alongside broadcast action names and a default page size.
 */
package com.calromex.application

object AppConfig {

    //Preference
    const val SP_FILE_NAME = "config"

    const val PREFIX_EXTRA = "io.creativeworks.u1891.extra"

    /**
     * Each EXTRA_ key is a compile-time constant formed as PREFIX_EXTRA, a dot, then a suffix such
     * as deviceId.
     */
    const val EXTRA_DEVICE_ID = "$PREFIX_EXTRA.deviceId"

    const val EXTRA_CATEGORY_PARENT_ID = "$PREFIX_EXTRA.parentId"

    const val EXTRA_CATEGORY_PROMOTION = "$PREFIX_EXTRA.promotion"

    const val PREFIX_PREFS = "io.creativeworks.u1891.prefs"

    const val PREFS_SHOW_BOOT_PAGE = "$PREFIX_PREFS.showBootPage"

    const val ACTION_LOGIN = "io.creativeworks.u1891.intent.LOGIN"

    const val ACTION_LOGOUT = "io.creativeworks.u1891.intent.LOGOUT"

    const val ACTION_UPDATE = "io.creativeworks.u1891.intent.UPDATE"

    const val DEFAULT_PAGE_SIZE = 50

}
