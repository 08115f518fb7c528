/*
 * Maps the SoftDecor Parse class: getQuery fetches active decors with estate and author loaded,
 * create makes a reference by id, and diagramQuery reaches the linked diagrams through a relation.
 * Fields outside getQuery's selectKeys list stay unset.
 */
package com.calromex.core.model

import com.parse.ParseClassName
import com.parse.ParseFile
import com.parse.ParseObject
import com.parse.ParseQuery
import com.parse.ParseRelation

@ParseClassName("SoftDecor")
class SoftDecor : ParseObject() {

    companion object {
        @JvmField var KEY_NAME = "title"
        @JvmField var KEY_DESCRIPTION = "description"
        @JvmField var KEY_IMAGE = "image"
        @JvmField var KEY_SIZE = "size"
        @JvmField var KEY_STYLE = "style"
        @JvmField var KEY_ESTATE = "estate"
        @JvmField var KEY_AUTHOR = "author"
        @JvmField var KEY_LIKER_COUNT = "likerCount"
        @JvmField var KEY_DIAGRAMS = "diagrams"

        /**
         * A getter, so each access builds a fresh query that callers may narrow without affecting
         * others.
         */
        val getQuery: ParseQuery<SoftDecor>
            get() {
                val query = ParseQuery.getQuery<SoftDecor>(SoftDecor::class.java)
                query.selectKeys(listOf(KEY_NAME, KEY_DESCRIPTION, KEY_IMAGE, KEY_SIZE, KEY_STYLE, KEY_ESTATE, KEY_AUTHOR, KEY_LIKER_COUNT, KEY_DIAGRAMS))
                query.include("$KEY_ESTATE,$KEY_AUTHOR")
                // Both sort keys go in one comma-joined string: sortOrder first, then createdAt
                // for ties.
                query.addAscendingOrder("sortOrder,createdAt")
                query.whereEqualTo("status", "normal")

                return query
            }

        fun create(objectId: String) : SoftDecor {
            // The returned object holds only the id, so its getters have nothing to read until it
            // is fetched.
            return ParseObject.createWithoutData(SoftDecor::class.java, objectId)
        }
    }

    fun getTitle(): String {
        return getString(KEY_NAME)
    }

    fun getDescription(): String? {
        return getString(KEY_DESCRIPTION)
    }

    fun getImage(): ParseFile {
        return getParseFile(KEY_IMAGE)
    }

    fun getSize(): Int {
        return getInt(KEY_SIZE)
    }

    fun getStyle(): List<String> {
        return getList(KEY_STYLE)
    }

    fun getEstate(): Estate {
        // The cast throws if the estate field is absent or null.
        return get(KEY_ESTATE) as Estate
    }

    fun getAuthor(): List<User> {
        return getList(KEY_AUTHOR)
    }

    fun getLikerCount(): Int {
        return getInt(KEY_LIKER_COUNT)
    }

    /**
     * Queries the diagrams relation through SoftDecorDiagram.wrapperQuery, which gives it the same
     * fields and order as a direct diagram query.
     */
    val diagramQuery: ParseQuery<SoftDecorDiagram>
        get() {
        val relation: ParseRelation<SoftDecorDiagram> =  getRelation(KEY_DIAGRAMS)
        val query = relation.query
        return SoftDecorDiagram.wrapperQuery(query)
    }

}
