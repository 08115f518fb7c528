/*
 * Read-only mapping of the Estate Parse class, whose city field points to a City. getQuery fetches
 * estates with status normal, limited to four fields, and createWithoutData makes an unfetched
 * reference from an id.
 */
package com.calromex.core.model

import com.parse.ParseClassName
import com.parse.ParseFile
import com.parse.ParseObject
import com.parse.ParseQuery

@ParseClassName("Estate")
class Estate: ParseObject() {
    val name: String get() = getString(KEY_NAME)
    val image: ParseFile get() = getParseFile(KEY_IMAGE)
    /**
     * The cast throws if the city field is unset.
     */
    val city: City get() = get(KEY_CITY) as City
    val address: String get() = getString(KEY_ADDRESS)

    companion object {
        @JvmField val KEY_NAME: String
        @JvmField val KEY_IMAGE: String
        @JvmField val KEY_CITY: String
        @JvmField val KEY_ADDRESS: String

        val getQuery: ParseQuery<Estate> get() {
            val query = ParseQuery.getQuery<Estate>(Estate::class.java)
            // include loads the pointed-to City with each result, so city.name can be read without
            // a second fetch.
            query.include(KEY_CITY)
            query.selectKeys(listOf(KEY_NAME, KEY_IMAGE, KEY_CITY, KEY_ADDRESS))
            query.addAscendingOrder("sortOrder,createdAt")
            query.whereEqualTo("status", "normal")
            return query
        }

        // The returned object holds only its objectId, for use as a pointer or query value; its
        // fields need a fetch before they are read.
        fun createWithoutData(objectId: String) =
            ParseObject.createWithoutData(Estate::class.java, objectId)

        init {
            KEY_NAME = "name"
            KEY_IMAGE = "image"
            KEY_CITY = "city"
            KEY_ADDRESS = "address"
        }
    }
}
