/*
 * Feeds brand beans into the grid list by registering one view holder creator and one item binder
 * with the GraywaterAdapter base, keyed by each model's runtime class.
 */
package com.calromex.application.features.main.home.category

import com.calromex.application.data.response.brand.BrandGroupsBean
import com.calromex.application.features.main.home.category.binder.BrandPrimitiveBinder
import com.calromex.application.features.main.home.category.binderlist.BrandPrimitiveItemBinder
import com.calromex.application.features.main.home.category.viewholder.BrandPrimitiveViewholder
import com.calromex.application.features.main.home.category.viewholdercreator.BrandPrimitiveViewholerCreator
import com.calromex.application.framework.GraywaterAdapter

class BrandListAdapter : GraywaterAdapter<BrandGroupsBean.ItemsBean.BrandsBean, BrandPrimitiveViewholder, Class<out BrandGroupsBean.ItemsBean.BrandsBean>>() {

    init {
        register(BrandPrimitiveViewholerCreator(), BrandPrimitiveViewholder::class.java)
        // One binder instance is passed as both binder arguments of register.
        val binder = BrandPrimitiveItemBinder(BrandPrimitiveBinder())
        register(BrandGroupsBean.ItemsBean.BrandsBean::class.java, binder, binder)
    }

    /**
     * Returns the model's runtime class, the key under which init registered the binder.
     */
    override fun getModelType(model: BrandGroupsBean.ItemsBean.BrandsBean): Class<out BrandGroupsBean.ItemsBean.BrandsBean> = model.javaClass
}
