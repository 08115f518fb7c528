/*
 * Maps the CategoryProp Parse class: each typed property reads or writes a named field on the
 * underlying ParseObject, using key constants assigned once in the companion's init block. The
 * values relation links a prop to its CategoryPropValue objects, and getQuery returns a query
 * sorted ascending by sortOrder.
 */
package com.calromex.core.model

import com.parse.ParseClassName
import com.parse.ParseObject
import com.parse.ParseQuery
import com.parse.ParseRelation

@ParseClassName("CategoryProp")
class CategoryProp: ParseObject() {
    /**
     * Taken from getRelation once per instance; listing the linked values means running this
     * relation's query.
     */
    val values: ParseRelation<CategoryPropValue> = getRelation(KEY_VALUES)
    /**
     * Kotlin null-checks the platform value, so reading name throws if the field is absent rather
     * than returning null.
     */
    var name: String get() = getString(KEY_NAME) ; set(value) = put(KEY_NAME, value)

    /**
     * Parse's getBoolean gives false for a missing field, so any unset flag here, including must
     * and multi, reads as false.
     */
    var isKeyProp: Boolean get() = getBoolean(KEY_IS_KEY_PROP); set(value) = put(KEY_IS_KEY_PROP, value)
    var isSaleProp: Boolean get() = getBoolean(KEY_IS_SALE_PROP); set(value) = put(KEY_IS_SALE_PROP, value)
    var isColorProp: Boolean get() = getBoolean(KEY_IS_COLOR_PROP); set(value) = put(KEY_IS_COLOR_PROP, value)
    var isBrandProp: Boolean get() = getBoolean(KEY_IS_BRAND_PROP); set(value) = put(KEY_IS_BRAND_PROP, value)
    var isEnumProp: Boolean get() = getBoolean(KEY_IS_ENUM_PROP); set(value) = put(KEY_IS_ENUM_PROP, value)
    var isInputProp: Boolean get() = getBoolean(KEY_IS_INPUT_PROP); set(value) = put(KEY_IS_INPUT_PROP, value)
    var isItemProp: Boolean get() = getBoolean(KEY_IS_ITEM_PROP); set(value) = put(KEY_IS_ITEM_PROP, value)

    var must: Boolean get() = getBoolean(KEY_MUST); set(value) = put(KEY_MUST, value)
    var multi: Boolean get() = getBoolean(KEY_MULTI); set(value) = put(KEY_MULTI, value)

    companion object {
        @JvmField val KEY_VALUES: String
        @JvmField val KEY_NAME: String

        @JvmField val KEY_IS_KEY_PROP: String
        @JvmField val KEY_IS_COLOR_PROP: String
        @JvmField val KEY_IS_BRAND_PROP: String
        @JvmField val KEY_IS_ENUM_PROP: String
        @JvmField val KEY_IS_INPUT_PROP: String
        @JvmField val KEY_IS_SALE_PROP: String
        @JvmField val KEY_IS_ITEM_PROP: String

        @JvmField val KEY_MUST: String
        @JvmField val KEY_MULTI: String

        // A property getter, so every read builds a new query, and constraints a caller adds never
        // carry over to the next read.
        val getQuery: ParseQuery<CategoryProp>
            get() {
                val query = ParseQuery.getQuery<CategoryProp>(CategoryProp::class.java)
                query.addAscendingOrder("sortOrder")
                return query
            }

        init {
            KEY_VALUES = "values"
            KEY_NAME = "name"

            KEY_IS_KEY_PROP = "isKeyProp"
            KEY_IS_SALE_PROP = "isSaleProp"
            KEY_IS_COLOR_PROP = "isColorProp"
            KEY_IS_BRAND_PROP = "isBrandProp"
            KEY_IS_ENUM_PROP = "isEnumProp"
            KEY_IS_INPUT_PROP = "isInputProp"
            KEY_IS_ITEM_PROP = "isItemProp"

            KEY_MUST = "must"
            KEY_MULTI = "multi"
        }
    }
}
