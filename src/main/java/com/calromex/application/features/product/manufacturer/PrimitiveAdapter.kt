package com.calromex.application.features.product.manufacturer

import com.calromex.application.R
import com.calromex.application.features.product.manufacturer.binder.BrandListPrimitiveBinder
import com.calromex.application.features.product.manufacturer.binder.ManufacturerPrimitiveBinder
import com.calromex.application.features.product.manufacturer.binder.StorePrimitiveBinder
import com.calromex.application.features.product.manufacturer.binderlist.BrandListPrimitiveItemBinder
import com.calromex.application.features.product.manufacturer.binderlist.ManufacturerPrimitiveItemBinder
import com.calromex.application.features.product.manufacturer.binderlist.StorePrimitiveItemBinder
import com.calromex.application.features.product.manufacturer.model.BrandListPrimitive
import com.calromex.application.features.product.manufacturer.model.ManufacturerPrimitive
import com.calromex.application.features.product.manufacturer.model.StorePrimitive
import com.calromex.application.features.product.manufacturer.viewholder.BrandListPrimitiveViewHolder
import com.calromex.application.features.product.manufacturer.viewholder.ManufacturerPrimitiveViewHolder
import com.calromex.application.features.product.manufacturer.viewholder.StorePrimitiveViewHolder
import com.calromex.application.features.product.manufacturer.viewholdercreator.BrandListPrimitiveViewHolderCreator
import com.calromex.application.features.product.manufacturer.viewholdercreator.ManufacturerPrimitiveViewHolderCreator
import com.calromex.application.features.product.manufacturer.viewholdercreator.StorePrimitiveViewHolderCreator
import com.calromex.application.features.shared.adapters.binder.SpaceBinder
import com.calromex.application.features.shared.adapters.binderlist.SpacePrimitiveItemBinder
import com.calromex.application.features.shared.adapters.model.Primitive
import com.calromex.application.features.shared.adapters.viewholder.PrimitiveViewHolder
import com.calromex.application.features.shared.adapters.viewholder.SpaceViewHolder
import com.calromex.application.features.shared.adapters.viewholdercreator.SpaceViewHolderCreator
import com.calromex.application.framework.GraywaterAdapter
import com.calromex.core.navigator.WebNavigator

/**
 * The [GraywaterAdapter] will hold all of the [Primitive] models (space, manufacturer,
 * brand list and store) and bind each one to its registered viewholder.
 */
class PrimitiveAdapter(navigator: WebNavigator) : GraywaterAdapter<Primitive, PrimitiveViewHolder, Class<out Primitive>>() {

    /**
     * Registration happens in two stages. Viewholder creators are keyed by viewholder class, and
     * the model binders registered after them refer to those viewholder types.
     */
    init {
        // Register the most basic of viewholder creators for all the viewholders you can create
        register(SpaceViewHolderCreator(R.layout.item_space_8dp), SpaceViewHolder::class.java)
        // Every model type below needs its creator registered here, or it has no viewholder to
        // bind to.
        register(ManufacturerPrimitiveViewHolderCreator(), ManufacturerPrimitiveViewHolder::class.java)
        register(BrandListPrimitiveViewHolderCreator(), BrandListPrimitiveViewHolder::class.java)
        register(StorePrimitiveViewHolderCreator(), StorePrimitiveViewHolder::class.java)
        val spaceBinder: SpacePrimitiveItemBinder = SpacePrimitiveItemBinder(SpaceBinder())
        val manufacturerPrimitiveBinder: ManufacturerPrimitiveItemBinder = ManufacturerPrimitiveItemBinder(ManufacturerPrimitiveBinder())

        //brandlistBinder
        val brandlistPrimitiveBinder: BrandListPrimitiveItemBinder = BrandListPrimitiveItemBinder(BrandListPrimitiveBinder())

        // The store binder is the only one that takes the navigator passed to this adapter.
        val storePrimitiveBinder: StorePrimitiveItemBinder = StorePrimitiveItemBinder(StorePrimitiveBinder(navigator))

        // Register the primitive data models with the data binder that will bind them to their pre-registered viewholder
        // types.
        register(Primitive.Space::class.java, spaceBinder, spaceBinder)
        // Each item binder is passed twice because the same object fills both binder arguments of
        // register.
        register(ManufacturerPrimitive::class.java, manufacturerPrimitiveBinder, manufacturerPrimitiveBinder)
        register(BrandListPrimitive::class.java, brandlistPrimitiveBinder, brandlistPrimitiveBinder)
        register(StorePrimitive::class.java, storePrimitiveBinder, storePrimitiveBinder)
    }

    /**
     * Override the getModelType() to return the model.class that corresponds to the model type provided by
     * the model itself
     *
     * @param model that will be provided to the viewholder for rendering
     *
     * @return The type that corresponds to the model.
     */
    override fun getModelType(model: Primitive): Class<out Primitive> {
        // Returns the exact runtime class of the model. A subclass of a registered model type is
        // therefore keyed by its own class, not by the registered parent.
        return model.javaClass

    }
}
