/*
 * Builds a spinning, indeterminate KProgressHUD that cannot be cancelled, with the background
 * dimmed by half; callers still have to show it.
 */
package com.calromex.application.util

import android.content.Context

import com.kaopiz.kprogresshud.KProgressHUD

/**
 * Provide a centralized access to instances of ProgressHUD
 */
object ProgressFactory {
    fun create(context: Context): KProgressHUD {
        return KProgressHUD.create(context)
            .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
            .setCancellable(false)
            .setAnimationSpeed(2)
            .setDimAmount(0.5f)
    }
}
