package com.calromex.application.features.shared

import android.content.Context
import android.content.Intent
import com.calromex.application.AppConfig

/**
 * Sends the app's own broadcasts, which NotificationReceiver turns into bus messages. They are
 * addressed to this package so that the manifest receiver gets them.
 */
object BroadCastManager {

    fun notifyLoginSuccess(context: Context) = send(context, AppConfig.ACTION_LOGIN)

    fun notifyUpdate(context: Context) = send(context, AppConfig.ACTION_UPDATE)

    private fun send(context: Context, action: String) {
        context.sendBroadcast(Intent(action).setPackage(context.packageName))
    }
}
