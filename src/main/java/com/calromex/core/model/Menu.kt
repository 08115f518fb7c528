/*
 * Maps the Menu Parse class to an icon file and three nullable strings, and getQuery builds a
 * fresh query on each access that selects only those fields, keeps rows with status "normal" and
 * orders them ascending.
 */
package com.calromex.core.model

import com.parse.ParseClassName
import com.parse.ParseFile
import com.parse.ParseObject
import com.parse.ParseQuery

@ParseClassName("Menu")
class Menu : ParseObject() {

    val icon: ParseFile? get() = getParseFile(KEY_ICON)
    val title: String? get() = getString(KEY_TITLE)
    val titleColor: String? get() = getString(KEY_TITLE_COLOR)
    val action: String? get() = getString(KEY_ACTION)

    companion object {
        @JvmField
        var KEY_ICON = "icon"
        @JvmField
        var KEY_TITLE = "title"
        @JvmField
        var KEY_TITLE_COLOR = "titleColor"
        @JvmField
        var KEY_ACTION = "action"

        val getQuery: ParseQuery<Menu> get() {
            val query = ParseQuery.getQuery<Menu>(Menu::class.java)
            query.selectKeys(listOf(KEY_ICON, KEY_TITLE, KEY_TITLE_COLOR, KEY_ACTION))
            // One string names both sortOrder and createdAt, separated by a comma.
            query.addAscendingOrder("sortOrder,createdAt")
            query.whereEqualTo("status", "normal")
            return query
        }
    }
}
