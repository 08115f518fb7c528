/*
 * Holds one search shortcut: its icon resource, title, default description, route path and the
 * keyword stream its row watches.
 */
package com.calromex.application.features.search

import android.support.annotation.DrawableRes
import io.reactivex.subjects.Subject

data class Action(

        @DrawableRes
        val resId: Int,
        val title: String,
        val description: String,
        val url: String,
        val keywordInput: Subject<String>

)
