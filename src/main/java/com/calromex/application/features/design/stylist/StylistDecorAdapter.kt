/*
 * Configures a GraywaterAdapter that shows Primitive models of two kinds, UserPrimitive and
 * SoftDecorPrimitive, in one list. The init block registers a view holder creator for each holder
 * class, then ties each model class to a binder built around its matching binder. getModelType
 * supplies the key for that lookup, so every model must be of a registered class.
 */
package com.calromex.application.features.design.stylist

import com.calromex.application.features.design.stylist.binder.SoftDecorPrimitiveBinder
import com.calromex.application.features.design.stylist.binder.UserPrimitiveBinder
import com.calromex.application.features.design.stylist.binderlist.SoftDecorPrimitiveItemBinder
import com.calromex.application.features.design.stylist.binderlist.UserPrimitiveItemBinder
import com.calromex.application.features.design.stylist.model.SoftDecorPrimitive
import com.calromex.application.features.design.stylist.model.UserPrimitive
import com.calromex.application.features.design.stylist.viewholder.SoftDecorPrimitiveViewHolder
import com.calromex.application.features.design.stylist.viewholder.UserPrimitiveViewHolder
import com.calromex.application.features.design.stylist.viewholdercreator.SoftDecorPrimitiveViewHolderCreator
import com.calromex.application.features.design.stylist.viewholdercreator.UserPrimitiveViewHolderCreator
import com.calromex.application.features.shared.adapters.model.Primitive
import com.calromex.application.features.shared.adapters.viewholder.PrimitiveViewHolder
import com.calromex.application.framework.GraywaterAdapter

class StylistDecorAdapter : GraywaterAdapter<Primitive, PrimitiveViewHolder, Class<out Primitive>>() {

    init {
        // Creators are keyed by holder class, one per row kind.
        register(UserPrimitiveViewHolderCreator(), UserPrimitiveViewHolder::class.java)
        register(SoftDecorPrimitiveViewHolderCreator(), SoftDecorPrimitiveViewHolder::class.java)
        val userBinder = UserPrimitiveItemBinder(UserPrimitiveBinder())
        val softDecorBinder = SoftDecorPrimitiveItemBinder(SoftDecorPrimitiveBinder())
        // The same item binder object is passed in both binder positions of each registration.
        register(UserPrimitive::class.java, userBinder, userBinder)
        register(SoftDecorPrimitive::class.java, softDecorBinder, softDecorBinder)
    }

    /**
     * Returns the runtime class, so a subclass of UserPrimitive or SoftDecorPrimitive gives a key
     * other than the registered one.
     */
    override fun getModelType(model : Primitive): Class<out Primitive> {
        return model.javaClass
    }
}
