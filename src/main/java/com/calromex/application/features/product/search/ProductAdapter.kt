/*
 * Shows product search results, each a SearchProductBean.ItemsBean, through a single view holder
 * type. The init block registers the holder creator and ties the ItemsBean class to a binder, and
 * getModelType returns each model's runtime class as the key matched against that registration.
 */
package com.calromex.application.features.product.search

import com.calromex.application.data.response.product.SearchProductBean
import com.calromex.application.features.product.search.binder.ProductPrimitiveBinder
import com.calromex.application.features.product.search.binderlist.ProductPrimitiveItemBinder
import com.calromex.application.features.product.search.viewholder.ProductPrimitiveViewHolder
import com.calromex.application.features.product.search.viewholdercreator.ProductPrimitiveViewHolderCreator
import com.calromex.application.framework.GraywaterAdapter

class ProductAdapter : GraywaterAdapter<SearchProductBean.ItemsBean, ProductPrimitiveViewHolder, Class<out SearchProductBean.ItemsBean>>() {

    init {
        register(ProductPrimitiveViewHolderCreator(), ProductPrimitiveViewHolder::class.java)
        // The same binder instance fills both binder arguments of register.
        val binder = ProductPrimitiveItemBinder(ProductPrimitiveBinder())
        register(SearchProductBean.ItemsBean::class.java, binder, binder)
    }

    override fun getModelType(model: SearchProductBean.ItemsBean): Class<out SearchProductBean.ItemsBean> {
        return model.javaClass
    }

}
