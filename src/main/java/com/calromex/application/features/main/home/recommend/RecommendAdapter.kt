/*
 * Drives the recommend home feed through GraywaterAdapter, which is set up in two steps. First, a
 * view holder creator is registered for each holder class. Then a binder is registered for each
 * Primitive model class: space, title header, banner, menu, soft decor, estate and product lists.
 * getModelType keys each model by its exact runtime class, so a model can only be bound if its
 * concrete class was registered. The WebNavigator passed in reaches just the title, banner and
 * menu binders, which are the rows that can navigate.
 */
package com.calromex.application.features.main.home.recommend

import com.calromex.application.R
import com.calromex.application.features.main.home.recommend.binder.BannerListPrimitiveBinder
import com.calromex.application.features.main.home.recommend.binder.EstateListPrimitiveBinder
import com.calromex.application.features.main.home.recommend.binder.MenuListPrimitiveBinder
import com.calromex.application.features.main.home.recommend.binder.ProductListPrimitiveBinder
import com.calromex.application.features.main.home.recommend.binder.SoftDecorListPrimitiveBinder
import com.calromex.application.features.main.home.recommend.binderlist.BannerListPrimitiveItemBinder
import com.calromex.application.features.main.home.recommend.binderlist.EstateListPrimitiveItemBinder
import com.calromex.application.features.main.home.recommend.binderlist.MenuListPrimitiveItemBinder
import com.calromex.application.features.main.home.recommend.binderlist.ProductListPrimitiveItemBinder
import com.calromex.application.features.main.home.recommend.binderlist.SoftDecorListPrimitiveItemBinder
import com.calromex.application.features.main.home.recommend.model.BannerListPrimitive
import com.calromex.application.features.main.home.recommend.model.EstateListPrimitive
import com.calromex.application.features.main.home.recommend.model.MenuListPrimitive
import com.calromex.application.features.main.home.recommend.model.ProductListPrimitive
import com.calromex.application.features.main.home.recommend.model.SoftDecorListPrimitive
import com.calromex.application.features.main.home.recommend.viewholder.BannerListPrimitiveViewHolder
import com.calromex.application.features.main.home.recommend.viewholder.EstateListPrimitiveViewHolder
import com.calromex.application.features.main.home.recommend.viewholder.MenuListPrimitiveViewHolder
import com.calromex.application.features.main.home.recommend.viewholder.ProductListPrimitiveViewHolder
import com.calromex.application.features.main.home.recommend.viewholder.SoftDecorListPrimitiveViewHolder
import com.calromex.application.features.main.home.recommend.viewholdercreator.BannerListPrimitiveViewHolderCreator
import com.calromex.application.features.main.home.recommend.viewholdercreator.EstateListPrimitiveViewHolderCreator
import com.calromex.application.features.main.home.recommend.viewholdercreator.MenuListPrimitiveViewHolderCreator
import com.calromex.application.features.main.home.recommend.viewholdercreator.ProductListPrimitiveViewHolderCreator
import com.calromex.application.features.main.home.recommend.viewholdercreator.SoftDecorListPrimitiveViewHolderCreator
import com.calromex.application.features.shared.adapters.binder.SpaceBinder
import com.calromex.application.features.shared.adapters.binder.TitleMoreHeaderBinder
import com.calromex.application.features.shared.adapters.binderlist.SpacePrimitiveItemBinder
import com.calromex.application.features.shared.adapters.binderlist.TitleMoreHeaderPrimitiveItemBinder
import com.calromex.application.features.shared.adapters.model.Primitive
import com.calromex.application.features.shared.adapters.model.TitleMoreHeader
import com.calromex.application.features.shared.adapters.viewholder.PrimitiveViewHolder
import com.calromex.application.features.shared.adapters.viewholder.SpaceViewHolder
import com.calromex.application.features.shared.adapters.viewholder.TitleMoreHeaderViewHolder
import com.calromex.application.features.shared.adapters.viewholdercreator.SpaceViewHolderCreator
import com.calromex.application.features.shared.adapters.viewholdercreator.TitleMoreHeaderViewHolderCreator
import com.calromex.application.framework.GraywaterAdapter
import com.calromex.core.navigator.WebNavigator

/**
 * The adapter is keyed by Class<out Primitive>, the same type getModelType returns, so
 * registration keys and lookup keys always match in form.
 */
class RecommendAdapter(navigator: WebNavigator) : GraywaterAdapter<Primitive, PrimitiveViewHolder, Class<out Primitive>>() {
    init {

        // The space holder is given its layout resource, item_space_8dp, directly, while every
        // other creator below is built without arguments.
        register(SpaceViewHolderCreator(R.layout.item_space_8dp), SpaceViewHolder::class.java)
        register(TitleMoreHeaderViewHolderCreator(), TitleMoreHeaderViewHolder::class.java)
        // Each creator is paired with the holder class it produces, and this order is repeated by
        // the model registrations that follow.
        register(BannerListPrimitiveViewHolderCreator(), BannerListPrimitiveViewHolder::class.java)
        register(MenuListPrimitiveViewHolderCreator(), MenuListPrimitiveViewHolder::class.java)
        register(SoftDecorListPrimitiveViewHolderCreator(), SoftDecorListPrimitiveViewHolder::class.java)
        register(EstateListPrimitiveViewHolderCreator(), EstateListPrimitiveViewHolder::class.java)
        register(ProductListPrimitiveViewHolderCreator(), ProductListPrimitiveViewHolder::class.java)

        // Space is a nested class of Primitive; holding its Class in a variable keeps the matching
        // register call the same shape as the others.
        val spaceClass = Primitive.Space::class.java
        // Each item binder here wraps an inner binder, and that same item binder instance is then
        // passed as both binder arguments of register.
        val spaceBinder = SpacePrimitiveItemBinder(SpaceBinder())
        // The navigator goes to the outer title binder here, while the banner and menu rows hand
        // it to their inner binders instead.
        val titleBinder = TitleMoreHeaderPrimitiveItemBinder(navigator, TitleMoreHeaderBinder())
        val bannerBinder = BannerListPrimitiveItemBinder(BannerListPrimitiveBinder(navigator))
        val menuBinder = MenuListPrimitiveItemBinder(MenuListPrimitiveBinder(navigator))
        // Soft decor, estate and product rows get no navigator at all.
        val softDecorBinder = SoftDecorListPrimitiveItemBinder(SoftDecorListPrimitiveBinder())
        val estateBinder = EstateListPrimitiveItemBinder(EstateListPrimitiveBinder())
        val productBinder = ProductListPrimitiveItemBinder(ProductListPrimitiveBinder())

        // Each model class is registered with a binder whose row holder was registered above, so
        // every model type has a creator to build its view.
        register(spaceClass, spaceBinder, spaceBinder)
        register(TitleMoreHeader::class.java, titleBinder, titleBinder)
        register(BannerListPrimitive::class.java, bannerBinder, bannerBinder)
        register(MenuListPrimitive::class.java, menuBinder, menuBinder)
        register(SoftDecorListPrimitive::class.java, softDecorBinder, softDecorBinder)
        register(EstateListPrimitive::class.java, estateBinder, estateBinder)
        register(ProductListPrimitive::class.java, productBinder, productBinder)
    }

    /**
     * The result is the model's concrete class. For example, a Primitive.Space instance gives
     * Primitive.Space::class.java, which matches the key registered for spaceClass.
     */
    override fun getModelType(model: Primitive): Class<out Primitive> {
        return model.javaClass
    }
}
