/*
 * Binds SoftDecor models into SoftDecorDetailViewHolder rows. It passes a SoftDecorDetailBinder to
 * the shared SimpleItemBinderActionListener base and adds no behaviour of its own.
 */
package com.calromex.application.features.design.decor.binderlist

import com.calromex.application.features.design.decor.binder.SoftDecorDetailBinder
import com.calromex.application.features.design.decor.viewholder.SoftDecorDetailViewHolder
import com.calromex.application.features.shared.adapters.SimpleItemBinderActionListener
import com.calromex.core.model.SoftDecor

class SoftDecorDetailItemBinder(binder: SoftDecorDetailBinder)
    : SimpleItemBinderActionListener<SoftDecor, SoftDecorDetailViewHolder, SoftDecorDetailBinder>(binder){
}
