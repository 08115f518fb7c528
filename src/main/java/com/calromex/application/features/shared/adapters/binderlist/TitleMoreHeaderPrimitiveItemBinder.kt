/*
 * When a TitleMoreHeader row is acted on, it opens that row's action string through WebNavigator.
 * Binding the row to its view is left to the TitleMoreHeaderBinder passed to the superclass.
 */
package com.calromex.application.features.shared.adapters.binderlist

import android.view.View
import com.calromex.application.features.shared.adapters.SimpleItemBinderActionListener
import com.calromex.application.features.shared.adapters.binder.TitleMoreHeaderBinder
import com.calromex.application.features.shared.adapters.model.TitleMoreHeader
import com.calromex.application.features.shared.adapters.viewholder.PrimitiveViewHolder
import com.calromex.application.framework.GraywaterAdapter
import com.calromex.core.navigator.WebNavigator

class TitleMoreHeaderPrimitiveItemBinder(val navigator: WebNavigator,
                                         binder: TitleMoreHeaderBinder) : SimpleItemBinderActionListener<TitleMoreHeader, PrimitiveViewHolder, TitleMoreHeaderBinder>(binder) {
    /**
     * Only model.action is used; the holder, view, binder list, index and obj arguments are
     * ignored. hasMore is not checked here either, so navigation happens whatever that flag says.
     */
    override fun act(model: TitleMoreHeader, holder: PrimitiveViewHolder, v: View, binders: List<GraywaterAdapter.Binder<in TitleMoreHeader, out PrimitiveViewHolder>>, binderIndex: Int, obj: Any?) {
        navigator.navigateToUrl(model.action)
    }
}
