/*
 * Maps the Brand backend class. It has two ways to get the standard brand listing: a new query, or
 * a query the caller supplies.
 */
package com.calromex.core.model

import com.parse.ParseClassName
import com.parse.ParseFile
import com.parse.ParseObject
import com.parse.ParseQuery

@ParseClassName("Brand")
class Brand : ParseObject() {
    companion object {
        const val KEY_NAME = "name"
        const val KEY_IMAGE = "image"
        const val KEY_URL = "url"
        const val KEY_DESCRIPTION = "description"

        /**
         * Each access returns a new query that fetches the four display keys and keeps only brands
         * with normal status.
         */
        val getQuery: ParseQuery<Brand>
            get() {
                return ParseQuery.getQuery(Brand::class.java).apply {
                    this.selectKeys(
                            listOf(
                                    KEY_NAME,
                                    KEY_IMAGE,
                                    KEY_URL,
                                    KEY_DESCRIPTION
                            )
                    )

                    this.addAscendingOrder("sortOrder,createdAt")

                    this.whereEqualTo("status", "normal")
                }
            }

        /**
         * Adds the same keys, order and status filter as getQuery to a query the caller built, for
         * example a relation query. It changes that query and returns the same object, so callers
         * can keep chaining.
         */
        fun wrapperQuery(query: ParseQuery<Brand>): ParseQuery<Brand> {
            return query.apply {
                this.selectKeys(
                        listOf(
                                KEY_NAME,
                                KEY_IMAGE,
                                KEY_URL,
                                KEY_DESCRIPTION
                        )
                )

                this.addAscendingOrder("sortOrder,createdAt")

                this.whereEqualTo("status", "normal")
            }
        }
    }

    val name: String
        get() = getString(KEY_NAME)

    val image: ParseFile
        get() = getParseFile(KEY_IMAGE)

    val url: String
        get() = getString(KEY_URL)

    val description: String
        get() = getString(KEY_DESCRIPTION)
}
