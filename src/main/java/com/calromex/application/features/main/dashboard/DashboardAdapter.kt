/*
 * Sets up the dashboard list adapter on top of GraywaterAdapter, for models of type Primitive
 * shown in PrimitiveViewHolder subclasses. At construction it registers a creator for each of five
 * view holder types. It then builds one item binder per model type and maps each model class to
 * that binder. Models are keyed by the Class that getModelType returns, so each registered model
 * class is paired with its binder. The WebNavigator given to the constructor reaches only the menu
 * and menu-list binders.
 */
package com.calromex.application.features.main.dashboard

import com.calromex.application.R
import com.calromex.application.features.main.dashboard.binder.DividerPrimitiveBinder
import com.calromex.application.features.main.dashboard.binder.MenuListPrimitiveBinder
import com.calromex.application.features.main.dashboard.binder.MenuPrimitiveBinder
import com.calromex.application.features.main.dashboard.binder.UserPrimitiveBinder
import com.calromex.application.features.main.dashboard.binderlist.DividerPrimitiveItemBinder
import com.calromex.application.features.main.dashboard.binderlist.MenuListPrimitiveItemBinder
import com.calromex.application.features.main.dashboard.binderlist.MenuPrimitiveItemBinder
import com.calromex.application.features.main.dashboard.binderlist.UserPrimitiveItemBinder
import com.calromex.application.features.main.dashboard.model.MenuListPrimitive
import com.calromex.application.features.main.dashboard.model.MenuPrimitive
import com.calromex.application.features.main.dashboard.model.UserPrimitive
import com.calromex.application.features.main.dashboard.viewholder.DividerPrimitiveViewHolder
import com.calromex.application.features.main.dashboard.viewholder.MenuListPrimitiveViewHolder
import com.calromex.application.features.main.dashboard.viewholder.MenuPrimitiveViewHolder
import com.calromex.application.features.main.dashboard.viewholder.UserPrimitiveViewHolder
import com.calromex.application.features.main.dashboard.viewholdercreator.DividerPrimitiveViewHolderCreator
import com.calromex.application.features.main.dashboard.viewholdercreator.MenuListPrimitiveViewHolderCreator
import com.calromex.application.features.main.dashboard.viewholdercreator.MenuPrimitiveViewHolderCreator
import com.calromex.application.features.main.dashboard.viewholdercreator.UserPrimitiveViewHolderCreator
import com.calromex.application.features.shared.adapters.binder.SpaceBinder
import com.calromex.application.features.shared.adapters.binderlist.SpacePrimitiveItemBinder
import com.calromex.application.features.shared.adapters.model.Primitive
import com.calromex.application.features.shared.adapters.viewholder.PrimitiveViewHolder
import com.calromex.application.features.shared.adapters.viewholder.SpaceViewHolder
import com.calromex.application.features.shared.adapters.viewholdercreator.SpaceViewHolderCreator
import com.calromex.application.framework.GraywaterAdapter
import com.calromex.core.navigator.WebNavigator

class DashboardAdapter(navigator: WebNavigator): GraywaterAdapter<Primitive, PrimitiveViewHolder, Class<out Primitive>>() {

    init {
        // Each view holder class is paired with the creator that builds it. The space creator is
        // given the item_space_8dp layout, while the other creators take no arguments.
        register(
            SpaceViewHolderCreator(
                R.layout.item_space_8dp
            ), SpaceViewHolder::class.java)
        register(DividerPrimitiveViewHolderCreator(),
            DividerPrimitiveViewHolder::class.java
        )
        register(
            UserPrimitiveViewHolderCreator(),
            UserPrimitiveViewHolder::class.java
        )
        register(MenuPrimitiveViewHolderCreator(), MenuPrimitiveViewHolder::class.java)
        register(MenuListPrimitiveViewHolderCreator(), MenuListPrimitiveViewHolder::class.java)

        /**
         * creates binder and binder item objects
         */
        val spaceBinder = SpacePrimitiveItemBinder(
            SpaceBinder()
        )
        val dividerBinder = DividerPrimitiveItemBinder(
            DividerPrimitiveBinder()
        )
        val userBinder = UserPrimitiveItemBinder(
            UserPrimitiveBinder()
        )
        // Each inner binder is wrapped in an item binder of the matching type. The menu and
        // menu-list binders share the same navigator instance that was passed to the adapter.
        val menuBinder = MenuPrimitiveItemBinder(MenuPrimitiveBinder(navigator))
        val menuListBinder = MenuListPrimitiveItemBinder(MenuListPrimitiveBinder(navigator))

        /**
         * Maps each model type to its item binders.
         */
        register(Primitive.Space::class.java, spaceBinder, spaceBinder)
        register(Primitive.Divider::class.java, dividerBinder, dividerBinder)
        register(UserPrimitive::class.java, userBinder, userBinder)
        register(MenuPrimitive::class.java, menuBinder, menuBinder)
        // Each call passes the same item binder object twice, so one instance fills both binder
        // roles that this register overload takes for that model class.
        register(MenuListPrimitive::class.java, menuListBinder, menuListBinder)
    }

    /**
     * Returns the model's runtime class. For example, a MenuPrimitive instance yields
     * MenuPrimitive::class.java, which matches the key used in its register call above. Space and
     * Divider are keyed by their nested classes inside Primitive.
     */
    override fun getModelType(model: Primitive): Class<out Primitive> {
        return model.javaClass
    }
}
