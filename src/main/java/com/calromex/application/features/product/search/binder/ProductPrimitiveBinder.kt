/*
 * Shows one search result in a ProductPrimitiveViewHolder for GraywaterAdapter. bind makes a tap
 * on the whole row open the product page for the item's id, then fills the image, name and shop
 * price from the item's fields. prepare and unbind do no work.
 */
package com.calromex.application.features.product.search.binder

import com.calromex.application.data.response.product.SearchProductBean
import com.calromex.application.features.product.search.viewholder.ProductPrimitiveViewHolder
import com.calromex.application.framework.GraywaterAdapter
import com.calromex.application.util.PriceSpiltUtil
import com.calromex.application.util.RouteFactory
import com.jakewharton.rxbinding2.internal.VoidToUnit
import com.jakewharton.rxbinding2.view.RxView

import java.util.concurrent.TimeUnit

class ProductPrimitiveBinder : GraywaterAdapter.Binder<SearchProductBean.ItemsBean,ProductPrimitiveViewHolder>{
    /**
     * The adapter uses this class to pair rows of this binder with holders of that type.
     */
    override fun getViewHolderType(): Class<ProductPrimitiveViewHolder> {
        return ProductPrimitiveViewHolder::class.java
    }

    override fun prepare(model: SearchProductBean.ItemsBean, binderList: MutableList<GraywaterAdapter.Binder<in SearchProductBean.ItemsBean, out ProductPrimitiveViewHolder>>?, binderIndex: Int) {

    }

    override fun unbind(holder: ProductPrimitiveViewHolder) {
    }

    /**
     * Each call subscribes a new click listener on itemView, and the item's fields are read only
     * when a tap comes through.
     */
    override fun bind(model: SearchProductBean.ItemsBean, holder: ProductPrimitiveViewHolder, binderList: MutableList<GraywaterAdapter.Binder<in SearchProductBean.ItemsBean, out ProductPrimitiveViewHolder>>, binderIndex: Int, actionListener: GraywaterAdapter.ActionListener<SearchProductBean.ItemsBean, ProductPrimitiveViewHolder>) {
        //具备高速点击工程，防止重复点击跳转
        RxView
                .clicks(holder.itemView)
                .map(VoidToUnit)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe { model.getFields()?.let { RouteFactory.route("/product/product").withString("id",it.id).navigation() } }
        // Display fields use safe calls, so a row without fields still binds, and a tap on it
        // opens nothing.
        holder.imageView.setImageURI(model.getFields()?.image)
        holder.nameView.text = model.getFields()?.name
        // The price is turned into text before formatting, so an item without fields passes the
        // text "null" to formateString.
        holder.shopPriceView.text = PriceSpiltUtil.formateString(model.getFields()?.price.toString())
    }
}
