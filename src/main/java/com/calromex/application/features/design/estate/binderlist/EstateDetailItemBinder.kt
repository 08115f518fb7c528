/*
 * Pairs EstateDetailBinder with the shared SimpleItemBinderActionListener for detail items, adding
 * no behavior of its own; taps are handled inside the binder.
 */
package com.calromex.application.features.design.estate.binderlist

import com.calromex.application.data.response.CommunityDetail
import com.calromex.application.features.design.decor.viewholder.SoftDecorViewHolder
import com.calromex.application.features.design.estate.binder.EstateDetailBinder
import com.calromex.application.features.shared.adapters.SimpleItemBinderActionListener

class EstateDetailItemBinder(binder: EstateDetailBinder) : SimpleItemBinderActionListener<CommunityDetail.ItemsBean, SoftDecorViewHolder, EstateDetailBinder>(binder)
