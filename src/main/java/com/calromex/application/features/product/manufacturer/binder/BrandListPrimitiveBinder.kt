/*
 * Shows a horizontal list of brands inside one feed row. bind hands the model's brands to one
 * Adapter held by this binder, so all holders it binds share that adapter. The adapter is given to
 * a holder's list only when the list has none yet. The Adapter inflates a VH per brand and
 * compares entries by id and display fields. Each VH shows a brand's logo and name and, when
 * tapped, opens the product result screen filtered by that brand.
 */
package com.calromex.application.features.product.manufacturer.binder

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.calromex.application.R
import com.calromex.application.data.response.brand.BrandsBean
import com.calromex.application.features.product.manufacturer.model.BrandListPrimitive
import com.calromex.application.features.product.manufacturer.viewholder.BrandListPrimitiveViewHolder
import com.calromex.application.framework.DataBoundListAdapter
import com.calromex.application.framework.DataBoundViewHolder
import com.calromex.application.framework.GraywaterAdapter
import com.calromex.application.util.RouteFactory
import com.calromex.core.extend.Rx
import com.calromex.core.reactivex.SchedulerProvider
import com.facebook.drawee.view.SimpleDraweeView

class BrandListPrimitiveBinder : GraywaterAdapter.Binder<BrandListPrimitive, BrandListPrimitiveViewHolder> {
    override fun getViewHolderType(): Class<BrandListPrimitiveViewHolder> = BrandListPrimitiveViewHolder::class.java

    /**
     * Created on first access and then kept, so every holder bound through this binder instance
     * uses the same adapter and the same brand list.
     */
    private val adapterDelegate = lazy { Adapter() }
    val adapter
        get() = adapterDelegate.value

    override fun prepare(model: BrandListPrimitive, binderList: MutableList<GraywaterAdapter.Binder<in BrandListPrimitive, out BrandListPrimitiveViewHolder>>?, binderIndex: Int) {
    }

    override fun bind(model: BrandListPrimitive, holder: BrandListPrimitiveViewHolder, binderList: MutableList<GraywaterAdapter.Binder<in BrandListPrimitive, out BrandListPrimitiveViewHolder>>, binderIndex: Int, actionListener: GraywaterAdapter.ActionListener<BrandListPrimitive, BrandListPrimitiveViewHolder>) {
        adapter.replace(model.list)
        // Only a list with no adapter yet is initialised; on later binds the replace call above is
        // what refreshes the rows.
        if (holder.list_view.adapter == null) {
            holder.init(adapter)
        }
    }

    private val schedulerDelegate = lazy { SchedulerProvider.Default.get() }

    inner class Adapter : DataBoundListAdapter<BrandsBean.ItemsBean, VH>() {
        override fun bind(binding: VH, item: BrandsBean.ItemsBean) {
            binding.bind(item)
        }

        override fun createBinding(parent: ViewGroup): VH {
            return VH(GraywaterAdapter.inflate(parent, R.layout.renderer_manufacturer_brand))
        }

        override fun areItemsTheSame(oldItem: BrandsBean.ItemsBean, newItem: BrandsBean.ItemsBean): Boolean {
            // Two entries count as the same row when they are equal or share an objectId, so a
            // brand whose fields changed keeps its row.
            return oldItem == newItem || oldItem.objectId == newItem.objectId
        }

        override fun areContentsTheSame(oldItem: BrandsBean.ItemsBean, newItem: BrandsBean.ItemsBean): Boolean {
            // A row is redrawn only when the _id, name or logo URL differ; a logo that is null on
            // both sides compares as equal.
            return oldItem._id == newItem._id && oldItem.name == newItem.name && oldItem.logo?.url == newItem.logo?.url
        }

    }

    inner class VH(itemView: View) : DataBoundViewHolder(itemView) {
        val iconView: SimpleDraweeView = itemView.findViewById(R.id.logo)
        val titleView: TextView = itemView.findViewById(R.id.title)

        fun bind(brand: BrandsBean.ItemsBean) {
            // The route filters only by this brand's _id; keyword, category, manufacturer and city
            // are passed as empty strings.
            Rx.clicks(itemView) { _ ->
                RouteFactory.route("/product/result").withString("keyword", "").withString("category", "").withString("manufacturer", "").withString("brand", brand._id).withString("city", "").navigation()
            }
            iconView.setImageURI(brand.logo?.url)
            titleView.text = brand.name
        }
    }

    override fun unbind(holder: BrandListPrimitiveViewHolder) {
    }
}
