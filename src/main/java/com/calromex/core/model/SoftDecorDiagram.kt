/*
 * Maps the SoftDecorDiagram Parse class; wrapperQuery and getQuery apply the same field selection
 * and sortOrder ordering, one to a caller's query and one to a fresh query over the whole class.
 */
package com.calromex.core.model

import com.parse.ParseClassName
import com.parse.ParseFile
import com.parse.ParseObject
import com.parse.ParseQuery

@ParseClassName("SoftDecorDiagram")
class SoftDecorDiagram : ParseObject() {
    companion object {
        @JvmField var KEY_LOCATION = "location"
        @JvmField var KEY_IMAGE = "image"

        /**
         * Changes the given query in place and returns that same object; SoftDecor.diagramQuery
         * passes its relation query here.
         */
        fun wrapperQuery(query: ParseQuery<SoftDecorDiagram>): ParseQuery<SoftDecorDiagram> {
            query.selectKeys(listOf(KEY_LOCATION, KEY_IMAGE))
            query.addAscendingOrder("sortOrder")

            return query
        }

        val getQuery: ParseQuery<SoftDecorDiagram>
            get() {
                val query = ParseQuery.getQuery<SoftDecorDiagram>(SoftDecorDiagram::class.java)
                query.selectKeys(listOf(KEY_LOCATION, KEY_IMAGE))
                query.addAscendingOrder("sortOrder")

                return query
            }
    }

    fun getLocation(): String {
        return getString(KEY_LOCATION)
    }

    fun getImage(): ParseFile {
        return getParseFile(KEY_IMAGE)
    }
}
