/*
 * Replaces the SKU list shown by the SkuSelectScrollView under list_view with each received list;
 * SelectedSkuConsumer targets the same view id.
 */
package com.calromex.application.features.product.detail

import android.view.View
import com.calromex.application.R
import com.wuhenzhizao.sku.bean.Sku
import com.wuhenzhizao.sku.view.SkuSelectScrollView
import io.reactivex.functions.Consumer

class SkuListConsumer(private val view: View) : Consumer<List<Sku>> {
    override fun accept(skuList: List<Sku>) {
        val listView: SkuSelectScrollView = view.findViewById(R.id.list_view)
        listView.setSkuList(skuList)
    }
}
