/*
 * Adapts BrandPrimitiveBinder to the shared SimpleItemBinderActionListener for brand models and
 * BrandPrimitiveViewholder, adding no behaviour of its own, so all binding is done by the wrapped
 * binder.
 */
package com.calromex.application.features.main.home.category.binderlist

import com.calromex.application.data.response.brand.BrandGroupsBean
import com.calromex.application.features.main.home.category.binder.BrandPrimitiveBinder
import com.calromex.application.features.main.home.category.viewholder.BrandPrimitiveViewholder
import com.calromex.application.features.shared.adapters.SimpleItemBinderActionListener

class BrandPrimitiveItemBinder(binder: BrandPrimitiveBinder) : SimpleItemBinderActionListener<BrandGroupsBean.ItemsBean.BrandsBean, BrandPrimitiveViewholder, BrandPrimitiveBinder>(binder) {

}
