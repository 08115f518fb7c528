/*
 * Fills a service row from its model: bind writes name, price and description into the holder's
 * text views, while unbind and prepare do nothing and the holder type is ServicesViewHolder.
 */
package com.calromex.application.features.design.services

import android.view.View
import android.widget.TextView
import com.calromex.application.R
import com.calromex.application.data.response.DesignerBean
import com.calromex.application.framework.DataBoundViewHolder
import com.calromex.application.framework.GraywaterAdapter
import com.facebook.drawee.view.SimpleDraweeView

class ServicesBinder : GraywaterAdapter.Binder<DesignerBean.ServicesBean, ServicesViewHolder> {
    override fun bind(model: DesignerBean.ServicesBean, holder: ServicesViewHolder, binderList: List<GraywaterAdapter.Binder<in DesignerBean.ServicesBean, out ServicesViewHolder>>, binderIndex: Int, actionListener: GraywaterAdapter.ActionListener<DesignerBean.ServicesBean, ServicesViewHolder>) {

        model.apply {

            holder.text_name.text = name
            // Displays sale_price divided by 100, followed by the currency character and, after a
            // slash, the unit.
            holder.text_sale_price.text = "${sale_price / 100} 元/${unit}"
            holder.text_description.text = description

        }
    }

    /**
     * Nothing to release, since bind only sets text.
     */
    override fun unbind(holder: ServicesViewHolder) {
    }

    override fun prepare(model: DesignerBean.ServicesBean, binderList: MutableList<out GraywaterAdapter.Binder<in DesignerBean.ServicesBean, out ServicesViewHolder>>?, binderIndex: Int) {
    }

    override fun getViewHolderType(): Class<ServicesViewHolder> {
        return ServicesViewHolder::class.java
    }

    /**
     * Inner holder whose bind loads the given string into its image view as a URI.
     */
    inner class VH(itemView: View) : DataBoundViewHolder(itemView) {
        val imageView: SimpleDraweeView = itemView.findViewById(R.id.image)
        fun bind(item: String) {
            imageView.setImageURI(item)
        }
    }
}
