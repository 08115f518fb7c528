package com.calromex.application.util

import android.content.Context
import android.widget.Toast

/**
 * Toasts of the app: create for information, wrong for failures (shown longer).
 */
object ToastFactory {

    fun create(context: Context?, text: CharSequence?): Toast =
            Toast.makeText(context, text ?: "", Toast.LENGTH_SHORT)

    fun wrong(context: Context?, text: CharSequence?): Toast =
            Toast.makeText(context, text ?: "", Toast.LENGTH_LONG)
}
