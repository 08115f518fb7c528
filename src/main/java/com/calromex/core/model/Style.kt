/*
 * Maps the Style Parse class, whose only read field is its name; getQuery lists active styles by
 * sortOrder, then createdAt.
 */
package com.calromex.core.model

import com.parse.ParseClassName
import com.parse.ParseObject
import com.parse.ParseQuery

@ParseClassName("Style")
class Style : ParseObject() {

    companion object {
        @JvmField var KEY_NAME = "name"

        val getQuery: ParseQuery<Style>
            get() {
                val query = ParseQuery.getQuery(Style::class.java)
                // Only the name is fetched, so other fields stay unset on the results.
                query.selectKeys(listOf(KEY_NAME))
                query.addAscendingOrder("sortOrder,createdAt")
                query.whereEqualTo("status", "normal")

                return query
            }
    }

    fun getName(): String  {
        return getString(KEY_NAME)
    }

}
