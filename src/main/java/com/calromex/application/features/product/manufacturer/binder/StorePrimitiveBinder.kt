/*
 * Shows a store's address in a row and wires two buttons: one passes the address to a map app's
 * navigation URL, and the other dials the store's phone number. bind does all the work through
 * Rx.clicks handlers. When the navigation call throws, showDialog offers a market link to the map
 * app instead. prepare and unbind have empty bodies.
 */
package com.calromex.application.features.product.manufacturer.binder

import android.content.Context
import android.support.v7.app.AlertDialog
import com.calromex.application.R
import com.calromex.application.features.product.manufacturer.model.StorePrimitive
import com.calromex.application.features.product.manufacturer.viewholder.StorePrimitiveViewHolder
import com.calromex.application.framework.GraywaterAdapter
import com.calromex.core.extend.Rx
import com.calromex.core.navigator.WebNavigator
import io.reactivex.functions.Consumer

class StorePrimitiveBinder(val navigator: WebNavigator) : GraywaterAdapter.Binder<StorePrimitive, StorePrimitiveViewHolder> {

    override fun getViewHolderType(): Class<StorePrimitiveViewHolder> =
        StorePrimitiveViewHolder::class.java

    override fun prepare(model: StorePrimitive,
                         binderList: List<GraywaterAdapter.Binder<in StorePrimitive, out StorePrimitiveViewHolder>>?,
                         binderIndex: Int) {

    }

    override fun bind(model: StorePrimitive,
                      holder: StorePrimitiveViewHolder,
                      binderList: List<GraywaterAdapter.Binder<in StorePrimitive, out StorePrimitiveViewHolder>>,
                      binderIndex: Int,
                      actionListener: GraywaterAdapter.ActionListener<StorePrimitive, StorePrimitiveViewHolder>) {
        val store = model.data
        // The address is turned into text once, so the label and the navigation keyword always use
        // the same string.
        val fullAddress = store.address.toString()
        holder.address.text = "地址：$fullAddress"
        Rx.clicks(holder.navigation, Consumer<Any> {
            val context = holder.itemView.context
            try {
                // Any exception from this call leads to the install dialog, not only one caused by
                // a missing app. The context is read beforehand so the dialog has something to
                // attach to.
                navigator.navigateToUrl("com.autonavi.minimap", "androidamap://keywordNavi?sourceApplication=softname&keyword=$fullAddress&style=2")
            } catch (e: Exception) {
                // Map app not available: offer to install it
                showDialog(context)
            }
        })

        Rx.clicks(holder.call, Consumer<Any> {
            navigator.navigateToUrl("tel:${store.phone}")
        })
    }

    /**
     * Asks whether to install the map app. Cancel only closes the dialog; confirm dismisses it and
     * opens the app's market page.
     */
    fun showDialog(context: Context) {
        AlertDialog.Builder(context)
                .setMessage(R.string.message_not_install_gaode)
                .setNegativeButton(R.string.message_cancel, null)
                .setPositiveButton(R.string.message_confirm) { dialog, _ ->
                    dialog.dismiss()
                    navigator.navigateToUrl("market://details?id=com.autonavi.minimap")
                }
                .show()
    }

    override fun unbind(holder: StorePrimitiveViewHolder) {

    }
}
