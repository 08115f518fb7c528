/*
 * Shows a row of estate communities inside a GraywaterAdapter list, using a nested list view fed
 * by a DataBoundListAdapter. The binder owns a single lazily created EstateAdapter. Every bind
 * replaces that adapter's items with the model's communities and attaches the adapter to the
 * holder's list view only the first time. Each VH shows a community's image, name and address, and
 * a tap routes to the estate detail screen with those values as string extras.
 */
package com.calromex.application.features.main.home.recommend.binder

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.calromex.application.R
import com.calromex.application.data.response.common.MainBean
import com.calromex.application.features.main.home.recommend.model.EstateListPrimitive
import com.calromex.application.features.main.home.recommend.viewholder.EstateListPrimitiveViewHolder
import com.calromex.application.framework.DataBoundListAdapter
import com.calromex.application.framework.DataBoundViewHolder
import com.calromex.application.framework.GraywaterAdapter
import com.calromex.application.util.RouteFactory
import com.calromex.core.extend.Rx
import com.facebook.drawee.view.SimpleDraweeView
import io.reactivex.functions.Consumer

class EstateListPrimitiveBinder : GraywaterAdapter.Binder<EstateListPrimitive, EstateListPrimitiveViewHolder> {

    override fun getViewHolderType(): Class<EstateListPrimitiveViewHolder> {
        return EstateListPrimitiveViewHolder::class.java
    }

    override fun prepare(
            model: EstateListPrimitive,
            binderList: List<GraywaterAdapter.Binder<in EstateListPrimitive, out EstateListPrimitiveViewHolder>>?,
            binderIndex: Int
    ) {

    }

    /**
     * Items are replaced before the check below, so a list view that already has the adapter still
     * gets the new list.
     */
    override fun bind(
            model: EstateListPrimitive,
            holder: EstateListPrimitiveViewHolder,
            binderList: List<GraywaterAdapter.Binder<in EstateListPrimitive, out EstateListPrimitiveViewHolder>>,
            binderIndex: Int,
            actionListener: GraywaterAdapter.ActionListener<EstateListPrimitive, EstateListPrimitiveViewHolder>
    ) {
        adapter.replace(model.list)
        // holder.init runs only while list_view has no adapter, so a recycled holder is not
        // initialised a second time.
        if (holder.list_view.adapter == null) {
            holder.init(adapter)
        }
    }

    /**
     * The adapter stays attached to the list view after unbind, so nothing is released here.
     */
    override fun unbind(holder: EstateListPrimitiveViewHolder) {

    }

    /**
     * Created on first use and then shared by every bind of this binder instance.
     */
    val adapter: EstateAdapter by lazy {
        EstateAdapter()
    }

    inner class EstateAdapter : DataBoundListAdapter<MainBean.CommunitiesBean, VH>() {
        override fun createBinding(parent: ViewGroup): VH {
            val view = GraywaterAdapter.inflate(parent, R.layout.renderer_home_estate)
            return VH(view)
        }

        override fun bind(binding: VH, item: MainBean.CommunitiesBean) {
            binding.bind(item)
        }

        override fun areItemsTheSame(oldItem: MainBean.CommunitiesBean, newItem: MainBean.CommunitiesBean): Boolean {
            // Items match when they are equal or when their own _id values match. For example, two
            // beans with the same _id but different community names count as the same item with
            // changed contents.
            return oldItem == newItem || oldItem._id == newItem._id
        }

        // Contents are the same while the community's id, name, address and image are unchanged
        override fun areContentsTheSame(oldItem: MainBean.CommunitiesBean, newItem: MainBean.CommunitiesBean): Boolean {
            return oldItem.community._id == newItem.community._id && oldItem.community.name == newItem.community.name &&
                    oldItem.community.address == newItem.community.address && oldItem.community.image?.url == newItem.community.image?.url
        }
    }

    inner class VH(itemView: View) : DataBoundViewHolder(itemView) {
        val iconView: SimpleDraweeView = itemView.findViewById(R.id.image)
        val titleView: TextView = itemView.findViewById(R.id.name)
        val addressView: TextView = itemView.findViewById(R.id.address)

        fun bind(item: MainBean.CommunitiesBean) {

            // A click handler is registered each time a holder is bound, and it captures the item
            // bound at that moment.
            Rx.clicks(itemView, Consumer {
                RouteFactory.route("/design/estates/detail")
                        .withString("objectId", item.community._id)
                        .withString("name", item.community.name)
                        .withString("image", item.community.image?.url ?: "")
                        .withString("address", item.community.address)
                        .navigation()
            })

            iconView.setImageURI(item.community.image?.url)
            titleView.text = item.community.name
            addressView.text = item.community.address
        }
    }
}
