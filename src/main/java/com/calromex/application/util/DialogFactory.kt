package com.calromex.application.util

import android.content.Context
import android.support.v7.app.AlertDialog

/**
 * Provide a centralized access to instances of Dialog
 */
object DialogFactory {

    fun create(context: Context): AlertDialog {
        return AlertDialog.Builder(context)
            .create()
    }

    /**
     * Returns the builder, not a dialog, so callers set content before calling create().
     */
    fun createSingle(context: Context): AlertDialog.Builder {
        return AlertDialog.Builder(context)
    }
}
