/*
 * Read-only mapping of the City Parse class; each read of getQuery builds a new query that fetches
 * only the name of cities whose status is normal.
 */
package com.calromex.core.model

import com.parse.ParseClassName
import com.parse.ParseObject
import com.parse.ParseQuery

@ParseClassName("City")
class City: ParseObject() {
    val name: String get() = getString(KEY_NAME)

    companion object {
        @JvmField val KEY_NAME: String

        val getQuery: ParseQuery<City> get() {
            val query = ParseQuery.getQuery<City>(City::class.java)
            query.selectKeys(listOf(KEY_NAME))
            query.addAscendingOrder("sortOrder,createdAt")
            query.whereEqualTo("status", "normal")
            return query
        }

        init {
            KEY_NAME = "name"
        }
    }
}
