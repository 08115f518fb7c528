/*
 * Wraps one UpdatingGroup in a Section so its item list can be swapped in place. The constructor's
 * items are the first content, and each later update replaces them.
 */
package com.calromex.application.features.main.home.category.groupieitems

import com.xwray.groupie.Item
import com.xwray.groupie.Section
import com.xwray.groupie.UpdatingGroup

class ShowItemSection(items:List<Item<*>>):Section(){
    val group = UpdatingGroup()
    init {
        add(group)
        update(items)
    }
    fun update(items:List<Item<*>>){
        group.update(items)
    }
}
