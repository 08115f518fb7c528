/*
 * Connects CommunityDetail.ItemsBean items to SoftDecorViewHolder rows by passing a
 * SoftDecorBinder to the generic SimpleItemBinderActionListener base. The class only fixes the
 * three type arguments.
 */
package com.calromex.application.features.design.decor.binderlist

import com.calromex.application.data.response.CommunityDetail
import com.calromex.application.features.design.decor.binder.SoftDecorBinder
import com.calromex.application.features.design.decor.viewholder.SoftDecorViewHolder
import com.calromex.application.features.shared.adapters.SimpleItemBinderActionListener

class SoftDecorItemBinder(binder: SoftDecorBinder)
    : SimpleItemBinderActionListener<CommunityDetail.ItemsBean, SoftDecorViewHolder, SoftDecorBinder>(binder){
}
