/*
 * Maps the Recommend Parse class, whose rows hold lists of decors, estates and products; getQuery
 * loads the listed objects, so the typed list getters can be read without further fetches.
 */
package com.calromex.core.model

import com.parse.ParseClassName
import com.parse.ParseObject
import com.parse.ParseQuery

@ParseClassName("Recommend")
class Recommend: ParseObject() {
    companion object {
        @JvmField var KEY_DECOR = "decors"
        @JvmField var KEY_ESTATE = "estates"
        @JvmField var KEY_PRODUCT = "products"

        val getQuery: ParseQuery<Recommend>
            get() {
                val query = ParseQuery.getQuery<Recommend>(Recommend::class.java)
                // Dotted paths also load each decor's author and estate, one level below the list.
                query.include("$KEY_DECOR,${KEY_DECOR}.author,${KEY_DECOR}.estate,$KEY_ESTATE,$KEY_PRODUCT")
                query.selectKeys(listOf(KEY_DECOR, KEY_ESTATE, KEY_PRODUCT))

                return query
            }
    }

    fun getDecors() : List<SoftDecor> {
        return getList(KEY_DECOR)
    }

    fun getEstates() : List<Estate> {
        return getList(KEY_ESTATE)
    }

    fun getProducts() : List<Product> {
        return getList(KEY_PRODUCT)
    }

}
