/*
 * Maps the Product Parse class to typed getters over its stored fields and turns its attribute
 * lists into a table of attribute names to their values for selection. attributeGroup reads
 * attrsAlias when it has entries and otherwise attrs, and in both cases starts every value as
 * false. getQuery fetches only on-sale products with the listed keys and the manufacturer pointer
 * resolved, and create makes a reference by object id.
 */
package com.calromex.core.model

import com.parse.ParseClassName
import com.parse.ParseFile
import com.parse.ParseObject
import com.parse.ParseQuery

@ParseClassName("Product")
class Product : ParseObject() {

    val title: String? get() = getString(KEY_TITLE)
    val description: String? get() = getString(KEY_DESCRIPTION)
    val sellPoint: String? get() = getString(KEY_SELL_POINT)
    val primaryImage: ParseFile get() = getParseFile(KEY_PRIMARY_IMAGE)
    val secondaryImage: List<ParseFile> get() = getList(KEY_SECONDARY_IMAGE)
    val standardPrice: String? get() = getString(KEY_STANDARD_PRICE)
    val shopPrice: String? get() = getString(KEY_SHOP_PRICE)
    /**
     * The cast needs the stored value to be a Manufacturer object; getQuery includes this key so
     * its data is fetched with the product.
     */
    val manufacturer: Manufacturer get() = get(KEY_MANUFACTURER) as Manufacturer
    val category: Category get() = get(KEY_CATEGORY) as Category
    val attrs: List<Map<String, String>> get() = getList(KEY_ATTRS)
    val attrsAlias: List<Map<String, String>> get() = getList(KEY_ATTRS_ALIAS) ?: emptyList()
    val props: List<Map<String, String>> get() = getList(KEY_PROPS)
    val deliveryTime: Int get() = getInt(KEY_DELIVERY_TIME)
    val likerCount: Int get() = getInt(KEY_LIKER_COUNT)

    // Groups "name_value" pairs by attribute name, mapping each value to an unselected flag
    fun attributeGroup(): Map<String, Map<String, Boolean>> {
        val results = mutableMapOf<String, Map<String, Boolean>>()
        val pairs = mutableListOf<String>()

        // An alias entry {name: Color, value: Red, alias: Crimson} becomes "Color_Red: Crimson",
        // so the group Color gets the key "Red: Crimson"; without an alias the key would be just
        // "Red".
        if (attrsAlias.isNotEmpty()) {
            attrsAlias.forEach {
                var pair = "${it["name"]}_${it["value"]}"
                if (it["alias"] != null && !it["alias"].isNullOrEmpty()) {
                    pair += ": ${it["alias"]}"
                }
                pairs.add(pair)
            }
            // Both branches split on underscore: the group is the text before the first underscore
            // and the value only the segment after it, so a name or value that itself holds an
            // underscore is cut there, and repeated values collapse into one key.
            pairs.groupBy { it.split("_")[0] }.forEach { (name, namePairs) ->
                val map =
                    mutableMapOf<String, Boolean>()
                namePairs.map { it.split("_")[1] }.forEach {
                    map[it] = false
                }
                results[name] = map
            }
        } else {
            // Each map entry contributes one pair, so {Size: L, Color: Red} yields groups Size to
            // {L=false} and Color to {Red=false}.
            attrs.forEach { item ->
                item.entries.forEach {
                    pairs.add("${it.key}_${it.value}")
                }
            }
            pairs.groupBy { it.split("_")[0] }.forEach { (name, namePairs) ->
                val map =
                    mutableMapOf<String, Boolean>()
                namePairs.map { it.split("_")[1] }.forEach {
                    map[it] = false
                }
                results[name] = map
            }
        }

        return results
    }

    companion object {
        @JvmField
        var KEY_TITLE = "title"
        @JvmField
        var KEY_DESCRIPTION = "description"
        @JvmField
        var KEY_SELL_POINT = "sellPoint"
        @JvmField
        var KEY_PRIMARY_IMAGE = "primaryImage"
        @JvmField
        var KEY_SECONDARY_IMAGE = "secondaryImage"
        @JvmField
        var KEY_DELIVERY_TIME = "deliveryTime"
        @JvmField
        var KEY_STANDARD_PRICE = "standardPrice"
        @JvmField
        var KEY_SHOP_PRICE = "shopPrice"
        @JvmField
        var KEY_MANUFACTURER = "manufacturer"
        @JvmField
        var KEY_CATEGORY = "category"
        @JvmField
        var KEY_ATTRS = "attrs"
        @JvmField
        var KEY_ATTRS_ALIAS = "attrsAlias"
        @JvmField
        var KEY_PROPS = "props"
        @JvmField
        var KEY_LIKER_COUNT = "likerCount"

        val getQuery: ParseQuery<Product> get() {
            val query = ParseQuery.getQuery<Product>(Product::class.java)
            query.selectKeys(
                listOf(
                    KEY_TITLE, KEY_DESCRIPTION, KEY_SELL_POINT, KEY_PRIMARY_IMAGE, KEY_SECONDARY_IMAGE,
                    KEY_DELIVERY_TIME, KEY_STANDARD_PRICE, KEY_SHOP_PRICE, KEY_MANUFACTURER, KEY_CATEGORY,
                    KEY_ATTRS, KEY_ATTRS_ALIAS, KEY_PROPS, KEY_LIKER_COUNT
                )
            )
            query.include(KEY_MANUFACTURER)
            query.addAscendingOrder("sortOrder,createdAt")
            // Only rows whose status is "onsale" are returned.
            query.whereEqualTo("status", "onsale")
            return query
        }

        /**
         * Returns a Product holding just the id, without fetching its fields.
         */
        fun create(objectId: String) = ParseObject.createWithoutData(Product::class.java, objectId)
    }


}
