package com.calromex.application.features.product.search.binderlist

import com.calromex.application.data.response.product.SearchProductBean
import com.calromex.application.features.product.search.binder.ProductPrimitiveBinder
import com.calromex.application.features.product.search.viewholder.ProductPrimitiveViewHolder
import com.calromex.application.features.shared.adapters.SimpleItemBinderActionListener

/**
 * 配合GraywaterAdapter使用的ItemBinder
 */
class ProductPrimitiveItemBinder (binder: ProductPrimitiveBinder) : SimpleItemBinderActionListener<SearchProductBean.ItemsBean, ProductPrimitiveViewHolder, ProductPrimitiveBinder>(binder)
