/*
 * Binds a single dashboard menu entry to a QMUI common list item. The item shows the entry's image
 * and title with a chevron accessory, and a tap opens the entry's action URL through the injected
 * WebNavigator. prepare and unbind do nothing, so the view changes only in bind.
 */
package com.calromex.application.features.main.dashboard.binder

import com.calromex.application.features.main.dashboard.model.MenuPrimitive
import com.calromex.application.features.main.dashboard.viewholder.MenuPrimitiveViewHolder
import com.calromex.application.framework.GraywaterAdapter
import com.calromex.application.framework.GraywaterAdapter.Binder
import com.calromex.core.extend.Rx
import com.calromex.core.navigator.WebNavigator
import com.qmuiteam.qmui.widget.grouplist.QMUICommonListItemView

import io.reactivex.functions.Consumer

class MenuPrimitiveBinder(val navigator: WebNavigator): Binder<MenuPrimitive, MenuPrimitiveViewHolder> {
    override fun getViewHolderType(): Class<out MenuPrimitiveViewHolder> {
        return MenuPrimitiveViewHolder::class.java
    }

    override fun bind(model: MenuPrimitive, holder: MenuPrimitiveViewHolder, binders: MutableList<out Binder<in MenuPrimitive, out MenuPrimitiveViewHolder>>, binderIndex: Int, actionListener: GraywaterAdapter.ActionListener<MenuPrimitive, MenuPrimitiveViewHolder>) {
        val data = model.data

        // The handler captures this bind's data, and a null action makes the tap do nothing.
        Rx.clicks(holder.itemView, Consumer {
            data.action?.apply { navigator.navigateToUrl(this) }
        })

        holder.commonListItem.setImageURI(data.image?.url)
        holder.commonListItem.accessoryType = QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON
        // A null title leaves the item's previous text in place.
        data.title?.apply { holder.commonListItem.text = this }
    }

    override fun prepare(model: MenuPrimitive, binders: MutableList<out Binder<in MenuPrimitive, out MenuPrimitiveViewHolder>>, binderIndex: Int) {

    }

    override fun unbind(holder: MenuPrimitiveViewHolder) {

    }
}
