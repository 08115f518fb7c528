/*
 * Maps the ManufacturerStore Parse class to four read-only string fields and builds queries that
 * fetch only those fields, sorted ascending by sortOrder. getQuery creates a new query on each
 * access and keeps only rows whose status is "normal", while wrapperQuery applies the same key
 * selection and ordering to a caller's query without adding a status filter.
 */
package com.calromex.core.model

import com.parse.ParseClassName
import com.parse.ParseObject
import com.parse.ParseQuery

@ParseClassName("ManufacturerStore")
class ManufacturerStore : ParseObject() {

    val name: String get() = getString(KEY_NAME)
    val description: String get() = getString(KEY_DESCRIPTION)
    val phone: String get() = getString(KEY_PHONE)
    val address: String get() = getString(KEY_ADDRESS)

    companion object {
        @JvmField
        var KEY_NAME = "name"
        @JvmField
        var KEY_DESCRIPTION = "description"
        @JvmField
        var KEY_PHONE = "phone"
        @JvmField
        var KEY_ADDRESS = "address"

        // Changes the query passed in and returns that same instance, so the caller's query is
        // changed too.
        fun wrapperQuery(query: ParseQuery<ManufacturerStore>): ParseQuery<ManufacturerStore> {
            query.selectKeys(listOf(KEY_NAME, KEY_DESCRIPTION, KEY_PHONE, KEY_ADDRESS))
            query.addAscendingOrder("sortOrder")
            return query
        }

        val getQuery: ParseQuery<ManufacturerStore> get() {
            val query = ParseQuery.getQuery<ManufacturerStore>(ManufacturerStore::class.java)
            query.selectKeys(listOf(KEY_NAME, KEY_DESCRIPTION, KEY_PHONE, KEY_ADDRESS))
            query.addAscendingOrder("sortOrder")
            query.whereEqualTo("status", "normal")
            return query
        }
    }

}
