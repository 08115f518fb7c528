/*
 * Broadcast receiver that turns login, logout and update intents into messages posted on the
 * shared RxBus. Subscribers elsewhere react to those messages without depending on the broadcast
 * itself.
 */
package com.calromex.application.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.calromex.application.AppConfig
import com.calromex.application.features.shared.Message
import com.calromex.core.reactivex.RxBus

class NotificationReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        // Actions other than these three AppConfig constants match no branch and are ignored; the
        // handlers receive the context and intent but do not read them.
        when (intent.action) {
            AppConfig.ACTION_LOGIN -> onLogin(context, intent)
            AppConfig.ACTION_LOGOUT -> onLogout(context, intent)
            AppConfig.ACTION_UPDATE -> onUpdate(context, intent)
        }
    }

    fun onLogin(context: Context, intent: Intent) {
        RxBus.get().send(Message.login())
    }

    fun onLogout(context: Context, intent: Intent) {
        RxBus.get().send(Message.logout())
    }

    fun onUpdate(context: Context, intent: Intent) {
        RxBus.get().send(Message.updateUserInfo())
    }
}
