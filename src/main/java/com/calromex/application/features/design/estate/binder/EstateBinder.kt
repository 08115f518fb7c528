/*
 * Binds one estate list item: bind fills the holder's image, name and address from the model and
 * sends taps on the whole row to the action listener, and unbind clears the same views when the
 * holder is released.
 */
package com.calromex.application.features.design.estate.binder

import com.calromex.application.data.response.Community
import com.calromex.application.features.design.estate.viewholder.EstateViewHolder
import com.calromex.application.framework.GraywaterAdapter
import com.calromex.core.extend.Rx

class EstateBinder : GraywaterAdapter.Binder<Community.ItemsBean, EstateViewHolder> {

    override fun getViewHolderType(): Class<EstateViewHolder> = EstateViewHolder::class.java

    override fun prepare(model: Community.ItemsBean, binderList: List<GraywaterAdapter.Binder<in Community.ItemsBean, out EstateViewHolder>>?, binderIndex: Int) {
    }

    override fun bind(model: Community.ItemsBean, holder: EstateViewHolder, binderList: List<GraywaterAdapter.Binder<in Community.ItemsBean, out EstateViewHolder>>, binderIndex: Int, actionListener: GraywaterAdapter.ActionListener<Community.ItemsBean, EstateViewHolder>) {
        // The image is read as model.image.url without a null check, so this binder expects every
        // list item to carry an image object.
        holder.image_view.setImageURI(model.image.url)
        holder.name_view.text = model.name
        holder.address_view.text = model.address
        // A tap does not navigate here: it passes the model, holder, clicked view and binder
        // position to actionListener.act, with null as the extra object, so the listener decides
        // what happens.
        Rx.clicks(holder.itemView) {
            actionListener.act(model, holder, holder.itemView, binderList, binderIndex, null)
        }
    }

    /**
     * Resets exactly the three views bind fills, so a reused holder does not keep the previous
     * item's picture or text.
     */
    override fun unbind(holder: EstateViewHolder) {
        holder.image_view.setImageURI("")
        holder.name_view.text = null
        holder.address_view.text = null
    }
}
