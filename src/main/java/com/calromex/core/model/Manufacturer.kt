/*
 * Read-only mapping of the Manufacturer Parse class. getQuery fetches manufacturers with status
 * normal together with their City. The brandQuery and storeQuery properties turn the brands and
 * stores relations into queries, which pass through Brand.wrapperQuery and
 * ManufacturerStore.wrapperQuery.
 */
package com.calromex.core.model

import com.parse.ParseClassName
import com.parse.ParseFile
import com.parse.ParseObject
import com.parse.ParseQuery

@ParseClassName("Manufacturer")
class Manufacturer: ParseObject() {
    val name: String get() = getString(KEY_NAME)
    val description: String get() = getString(KEY_DESCRIPTION)
    val logo: ParseFile get() = getParseFile(KEY_LOGO)
    val city: City get() = get(KEY_CITY) as City
    /**
     * Parse's getList gives null for a missing field, which fails Kotlin's null check for this
     * non-null list type.
     */
    val photos: List<ParseFile> get() = getList(KEY_PHOTOS)

    companion object {
        @JvmField val KEY_NAME: String
        @JvmField val KEY_DESCRIPTION: String
        @JvmField val KEY_LOGO: String
        @JvmField val KEY_CITY: String
        @JvmField val KEY_PHOTOS: String
        @JvmField val KEY_STORES: String
        @JvmField val KEY_BRANDS: String

        fun getQuery(): ParseQuery<Manufacturer> {
            val query = ParseQuery.getQuery<Manufacturer>(Manufacturer::class.java)
            query.include(KEY_CITY)
            // stores and brands are selected even though no property here reads them directly; the
            // relation getters below use those keys.
            query.selectKeys(listOf(
                    KEY_NAME, KEY_DESCRIPTION, KEY_LOGO, KEY_PHOTOS, KEY_CITY,KEY_STORES, KEY_BRANDS))
            query.addAscendingOrder("sortOrder,createdAt")
            query.whereEqualTo("status", "normal")
            return query
        }

        init {
            KEY_NAME = "name"
            KEY_DESCRIPTION = "description"
            KEY_LOGO = "logo"
            KEY_CITY = "city"
            KEY_PHOTOS = "photos"
            KEY_STORES = "stores"
            KEY_BRANDS = "brands"
        }
    }

    /**
     * Built again on each read from this object's brands relation.
     */
    val brandQuery: ParseQuery<Brand> get() {
        val query = getRelation<Brand>(KEY_BRANDS).query
        return Brand.wrapperQuery(query)
    }

    /**
     * Built again on each read from this object's stores relation.
     */
    val storeQuery: ParseQuery<ManufacturerStore> get() {
        val query = getRelation<ManufacturerStore>(KEY_STORES).query
        return ManufacturerStore.wrapperQuery(query)
    }
}
