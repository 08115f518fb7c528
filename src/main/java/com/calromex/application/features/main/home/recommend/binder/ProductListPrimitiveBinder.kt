/*
 * Renders a home-feed section whose model carries a list of products, each shown with an image, a
 * name and a price, and opening a product page when tapped. As in the menu binder, one lazily
 * built ProductAdapter is shared. Each bind replaces its data with the model's list and attaches
 * it only when the holder's list view has none. ProductAdapter diffs items by id and by the
 * product fields it displays, and VH fills the views and builds the navigation route.
 */
package com.calromex.application.features.main.home.recommend.binder

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.calromex.application.R
import com.calromex.application.data.response.common.MainBean
import com.calromex.application.features.main.home.recommend.model.ProductListPrimitive
import com.calromex.application.features.main.home.recommend.viewholder.ProductListPrimitiveViewHolder
import com.calromex.application.framework.DataBoundListAdapter
import com.calromex.application.framework.DataBoundViewHolder
import com.calromex.application.framework.GraywaterAdapter
import com.calromex.application.util.RouteFactory
import com.calromex.core.extend.Rx
import com.facebook.drawee.view.SimpleDraweeView
import io.reactivex.functions.Consumer

class ProductListPrimitiveBinder : GraywaterAdapter.Binder<ProductListPrimitive, ProductListPrimitiveViewHolder> {

    /**
     * One instance serves every bind of this binder; it is created on first use.
     */
    val adapter by lazy { ProductAdapter() }

    override fun bind(model: ProductListPrimitive, holder: ProductListPrimitiveViewHolder, binderList: MutableList<out GraywaterAdapter.Binder<in ProductListPrimitive, out ProductListPrimitiveViewHolder>>, position: Int, actionListener: GraywaterAdapter.ActionListener<ProductListPrimitive, ProductListPrimitiveViewHolder>) {
        adapter.replace(model.list)
        // Attach the shared adapter only once; later binds just replace its data
        holder.list_view.run {
            // Here adapter means the list view's current adapter, so attachment happens once per
            // view, while the data swap above runs on every bind.
            if (adapter == null) {
                holder.init(adapter = this@ProductListPrimitiveBinder.adapter)
            }
        }
    }

    /**
     * Nothing is prepared ahead of bind, and unbind leaves the holder untouched.
     */
    override fun prepare(model: ProductListPrimitive, binderList: MutableList<out GraywaterAdapter.Binder<in ProductListPrimitive, out ProductListPrimitiveViewHolder>>?, position: Int) {
    }

    override fun unbind(holder: ProductListPrimitiveViewHolder) {
    }

    override fun getViewHolderType(): Class<ProductListPrimitiveViewHolder> {
        return ProductListPrimitiveViewHolder::class.java
    }

    inner class ProductAdapter : DataBoundListAdapter<MainBean.ProductsBean, VH>() {
        override fun createBinding(parent: ViewGroup): VH {
            return VH(GraywaterAdapter.inflate(parent, R.layout.renderer_home_product))
        }

        override fun bind(binding: VH, item: MainBean.ProductsBean) {
            binding.bind(item)
        }

        override fun areItemsTheSame(oldItem: MainBean.ProductsBean, newItem: MainBean.ProductsBean): Boolean {
            // Two entries are the same item when they are equal or share the outer _id. The nested
            // product._id is compared separately in areContentsTheSame.
            return oldItem == newItem || oldItem._id == newItem._id
        }

        override fun areContentsTheSame(oldItem: MainBean.ProductsBean, newItem: MainBean.ProductsBean): Boolean {
            // Only an item whose shown product data (id, name, price, image) changed is rebound.
            return oldItem.product._id == newItem.product._id && oldItem.product.name == newItem.product.name &&
                    oldItem.product.sale_price == newItem.product.sale_price && oldItem.product.image?.url == newItem.product.image?.url
        }

    }

    inner class VH (itemView: View) : DataBoundViewHolder(itemView) {
        val imageView :SimpleDraweeView
        val nameView :TextView
        val priceView :TextView

        init {

            imageView = itemView.findViewById(R.id.image)
            nameView = itemView.findViewById(R.id.name)
            priceView = itemView.findViewById(R.id.price)
        }

        fun bind(item: MainBean.ProductsBean) {

           Rx.clicks(itemView, Consumer {
               // Tapping opens the product route with the product's _id under the key "id". The
               // handler is registered again on each bind, so a recycled row targets its current
               // item.
               RouteFactory.route("/product/product")
                       .withString("id",item.product._id)
                       .navigation()
           })
            // The safe call passes a null URI through when the product has no image.
            imageView.setImageURI(item.product.image?.url)
            nameView.text = item.product.name
            // sale_price is divided by 100 before display and shown after a yen sign.
            priceView.text = "¥ ${item.product.sale_price / 100}"
        }
    }

}
