/*
 * Adapts the banner-list binder to the shared item-binder action-listener base so the home feed
 * can use it.
 */
package com.calromex.application.features.main.home.recommend.binderlist

import com.calromex.application.features.main.home.recommend.binder.BannerListPrimitiveBinder
import com.calromex.application.features.main.home.recommend.model.BannerListPrimitive
import com.calromex.application.features.main.home.recommend.viewholder.BannerListPrimitiveViewHolder
import com.calromex.application.features.shared.adapters.SimpleItemBinderActionListener

/**
 * Declares no members of its own; every behavior comes from the base class, which receives the
 * binder through its constructor.
 */
class BannerListPrimitiveItemBinder(binder: BannerListPrimitiveBinder):
        SimpleItemBinderActionListener<BannerListPrimitive,
                BannerListPrimitiveViewHolder,
                BannerListPrimitiveBinder>(binder)
