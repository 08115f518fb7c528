/*
 * Maps the BrandGroup backend class. Its query sorts groups by sortOrder and fetches every field.
 */
package com.calromex.core.model

import com.parse.ParseClassName
import com.parse.ParseObject
import com.parse.ParseQuery

@ParseClassName("BrandGroup")
class BrandGroup : ParseObject() {
    companion object {
        const val KEY_VALUES = "values"
        const val KEY_NAME = "name"

        val getQuery: ParseQuery<BrandGroup>
            get() {
                return ParseQuery.getQuery(BrandGroup::class.java).apply {
                    this.addAscendingOrder("sortOrder")
                }
            }
    }

    /**
     * Nullable, because a group may have no values stored.
     */
    val values: String?
        get() = getString(KEY_VALUES)

    val name: String
        get() = getString(KEY_NAME)
}
