/*
 * Maps the CategoryPropValue Parse class, exposing a name and the propName it belongs under, and
 * builds its sorted query.
 */
package com.calromex.core.model

import com.parse.ParseClassName
import com.parse.ParseObject
import com.parse.ParseQuery

@ParseClassName("CategoryPropValue")
class CategoryPropValue: ParseObject() {
    var name: String get() = getString(KEY_NAME) ; set(value) = put(KEY_NAME, value)
    var propName: String get() = getString(KEY_PROP_NAME) ; set(value) = put(KEY_PROP_NAME, value)

    companion object {
        @JvmField val KEY_NAME: String
        @JvmField val KEY_PROP_NAME: String

        val getQuery: ParseQuery<CategoryPropValue> get() {
            val query = ParseQuery.getQuery<CategoryPropValue>(CategoryPropValue::class.java)
            // Only name and propName come back; sortOrder is used for ordering but is not fetched.
            query.selectKeys(listOf(KEY_NAME, KEY_PROP_NAME))
            query.addAscendingOrder("sortOrder")
            return query
        }

        init {
            KEY_NAME = "name"
            KEY_PROP_NAME = "propName"
        }
    }
}
