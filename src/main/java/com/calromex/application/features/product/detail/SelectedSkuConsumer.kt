/*
 * Sets each received Sku as the selected one on the SkuSelectScrollView found under list_view in
 * the given view, looking it up again on every call.
 */
package com.calromex.application.features.product.detail

import android.view.View
import com.calromex.application.R
import com.wuhenzhizao.sku.bean.Sku
import com.wuhenzhizao.sku.view.SkuSelectScrollView
import io.reactivex.functions.Consumer

class SelectedSkuConsumer(private val view: View) : Consumer<Sku> {
    override fun accept(selectSku: Sku) {
        val listView: SkuSelectScrollView = view.findViewById(R.id.list_view)
        listView.selectedSku = selectSku
    }
}
