/*
 * Maps the Banner backend class and builds the query for banners that can be shown now.
 */
package com.calromex.core.model

import com.parse.ParseClassName
import com.parse.ParseFile
import com.parse.ParseObject
import com.parse.ParseQuery

import java.util.Date

@ParseClassName("Banner")
class Banner : ParseObject() {
    companion object {
        const val KEY_TITLE = "title"
        const val KEY_IMAGE = "image"
        const val KEY_ACTION = "action"

        /**
         * Builds a new query on every access, so the validity window uses the current time. It
         * fetches only title, image and action, and keeps only normal, mobile banners where
         * validAt ≤ now ≤ expiredAt.
         */
        val getQuery: ParseQuery<Banner>
            get() {
                val now = System.currentTimeMillis()

                return ParseQuery.getQuery(Banner::class.java).apply {
                    this.selectKeys(
                            listOf(
                                    KEY_TITLE,
                                    KEY_IMAGE,
                                    KEY_ACTION
                            )
                    )

                    this.addAscendingOrder("sortOrder,createdAt")

                    this.whereEqualTo("status", "normal")
                    this.whereEqualTo("platform", "mobile")

                    this.whereLessThanOrEqualTo("validAt", Date(now))
                    this.whereGreaterThanOrEqualTo("expiredAt", Date(now))
                }
            }
    }

    /**
     * Reads from locally loaded data, so only the keys the query selected hold values.
     */
    val title: String?
        get() = this.getString(KEY_TITLE)

    val image: ParseFile
        get() = this.getParseFile(KEY_IMAGE)

    val action: String?
        get() = this.getString(KEY_ACTION)
}
