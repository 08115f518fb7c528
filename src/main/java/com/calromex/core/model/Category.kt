/*
 * Maps the Category backend class, including its link to category properties and its virtual
 * category attributes. Query results hold only the selected keys, and create gives a reference by
 * id alone. Setters change only the local copy; a save is needed to store changes on the backend.
 */
package com.calromex.core.model

import com.parse.ParseClassName
import com.parse.ParseFile
import com.parse.ParseObject
import com.parse.ParseQuery
import com.parse.ParseRelation

@ParseClassName("Category")
class Category : ParseObject() {
    companion object {
        const val KEY_NAME = "name"
        const val KEY_DESCRIPTION = "description"
        const val KEY_ADS = "ads"
        const val KEY_ICON = "icon"
        const val KEY_PROPS = "props"

        const val KEY_VIRTUAL_CAT = "virtual_cat"
        const val KEY_ATTR_VALUE = "attr_value"
        const val KEY_ATTR_KEY = "attr_key"

        /**
         * Each access builds a new query for normal status categories, with the keys listed here.
         * That includes the props relation and the virtual category fields, which the getters
         * below depend on.
         */
        val query: ParseQuery<Category>
            get() {
                return ParseQuery.getQuery(Category::class.java).apply {
                    this.selectKeys(
                            listOf(
                                    KEY_NAME,
                                    KEY_DESCRIPTION,
                                    KEY_ADS,
                                    KEY_ICON,
                                    KEY_PROPS,

                                    KEY_VIRTUAL_CAT,
                                    KEY_ATTR_VALUE,
                                    KEY_ATTR_KEY
                            )
                    )

                    this.addAscendingOrder("sortOrder,createdAt")

                    this.whereEqualTo("status", "normal")
                }
            }

        /**
         * Returns an object holding only its objectId, with no fields loaded. It can be used as a
         * pointer in queries or relations, or fetched later to fill in its fields.
         */
        fun create(objectId: String): Category {
            return ParseObject.createWithoutData(Category::class.java, objectId)
        }
    }

    /**
     * Set when the object is built, so the relation always refers to this category. Querying it
     * loads the linked CategoryProp objects.
     */
    val props: ParseRelation<CategoryProp> = this.getRelation(KEY_PROPS)

    var name: String
        get() = getString(KEY_NAME)
        set(value) {
            put(KEY_NAME, value)
        }

    var description: String
        get() = getString(KEY_DESCRIPTION)
        set(value) {
            put(KEY_DESCRIPTION, value)
        }

    var ads: ParseFile
        get() = getParseFile(KEY_ADS)
        set(value) {
            put(KEY_ADS, value)
        }

    var icon: ParseFile
        get() = getParseFile(KEY_ICON)
        set(value) {
            put(KEY_ICON, value)
        }

    /**
     * Parse getBoolean gives false when the key is missing or was not selected.
     */
    fun getVirtual_cat(): Boolean {
        return this.getBoolean(KEY_VIRTUAL_CAT)
    }

    /**
     * The value used together with getAttr_key when the category is virtual.
     */
    fun getAttr_value(): String {
        return this.getString(KEY_ATTR_VALUE)
    }

    fun getAttr_key(): String {
        return this.getString(KEY_ATTR_KEY)
    }
}
