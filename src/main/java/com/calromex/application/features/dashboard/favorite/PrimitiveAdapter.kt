/*
 * Lists favourite items in a single RecyclerView adapter built on GraywaterAdapter, with models of
 * type Primitive. The init block registers two kinds, ProductPrimitive and SoftDecorPrimitive: a
 * view holder creator for each view holder class, and an item binder for each model class.
 * getModelType returns each model's runtime class, which is the key type the adapter is declared
 * with.
 */
package com.calromex.application.features.dashboard.favorite

import com.calromex.application.features.dashboard.favorite.binder.ProductPrimitiveBinder
import com.calromex.application.features.dashboard.favorite.binder.SoftDecorPrimitiveBinder
import com.calromex.application.features.dashboard.favorite.binderlist.ProductPrimitiveItemBinder
import com.calromex.application.features.dashboard.favorite.binderlist.SoftDecorPrimitiveItemBinder
import com.calromex.application.features.dashboard.favorite.model.ProductPrimitive
import com.calromex.application.features.dashboard.favorite.model.SoftDecorPrimitive
import com.calromex.application.features.dashboard.favorite.viewholder.ProductPrimitiveViewHolder
import com.calromex.application.features.dashboard.favorite.viewholder.SoftDecorPrimitiveViewHolder
import com.calromex.application.features.dashboard.favorite.viewholdercreator.ProductPrimitiveViewHolderCreator
import com.calromex.application.features.dashboard.favorite.viewholdercreator.SoftDecorPrimitiveViewHolderCreator
import com.calromex.application.features.shared.adapters.model.Primitive
import com.calromex.application.features.shared.adapters.viewholder.PrimitiveViewHolder
import com.calromex.application.framework.GraywaterAdapter

/**
 * 收藏Adapter
 */
class PrimitiveAdapter : GraywaterAdapter<Primitive, PrimitiveViewHolder, Class<out Primitive>>() {

    /**
     * Each model class is registered together with its own binder instance, and each view holder
     * class with its own creator.
     */
    init {
        register(ProductPrimitiveViewHolderCreator(), ProductPrimitiveViewHolder::class.java)
        register(SoftDecorPrimitiveViewHolderCreator(), SoftDecorPrimitiveViewHolder::class.java)

        val productBinder = ProductPrimitiveItemBinder(ProductPrimitiveBinder())
        val softDecorBinder = SoftDecorPrimitiveItemBinder(SoftDecorPrimitiveBinder())
        register(ProductPrimitive::class.java, productBinder, productBinder)
        register(SoftDecorPrimitive::class.java, softDecorBinder, softDecorBinder)
    }

    /**
     * Returns the concrete runtime class, not Primitive, so a SoftDecorPrimitive is keyed as
     * SoftDecorPrimitive::class.java, the class used at registration.
     */
    override fun getModelType(model: Primitive): Class<out Primitive> {
        return model.javaClass
    }
}
