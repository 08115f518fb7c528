package com.calromex.application.features.dashboard.favorite.binder

import com.calromex.application.features.dashboard.favorite.model.ProductPrimitive
import com.calromex.application.features.dashboard.favorite.viewholder.ProductPrimitiveViewHolder
import com.calromex.application.framework.GraywaterAdapter
import com.calromex.application.util.RouteFactory
import com.calromex.core.extend.Rx
import io.reactivex.functions.Consumer

/**
 * Binds a favourite product row: image, name and price, plus a click that opens the product page.
 */
class ProductPrimitiveBinder : GraywaterAdapter.Binder<ProductPrimitive, ProductPrimitiveViewHolder> {
    /**
     * The type of view holder to bind
     */
    override fun getViewHolderType(): Class<ProductPrimitiveViewHolder> = ProductPrimitiveViewHolder::class.java

    /**
     * Prepare view with data
     * @param model The model of model
     * @param binderList All the binders to be used
     * @param binderIndex index of this binder into binderList
     */
    override fun prepare(
        model: ProductPrimitive,
        binderList: List<GraywaterAdapter.Binder<in ProductPrimitive, out ProductPrimitiveViewHolder>>?,
        binderIndex: Int
    ) {
        // There does nothing in this step
    }

    /**
     * Bind view with data
     * @param model The model of model
     * @param holder The view holder to use
     * @param binderList All the binders to be used
     * @param binderIndex index of this binder into binderList
     * @param actionListener The action callback while this model should do some thing
     */
    override fun bind(
        model: ProductPrimitive,
        holder: ProductPrimitiveViewHolder,
        binderList: List<GraywaterAdapter.Binder<in ProductPrimitive, out ProductPrimitiveViewHolder>>,
        binderIndex: Int,
        actionListener: GraywaterAdapter.ActionListener<ProductPrimitive, ProductPrimitiveViewHolder>
    ) {
        holder.apply {
            val data = model.data

            // The listener captures data from this bind, so the route carries the _id of the
            // product this row currently shows.
            Rx.clicks(itemView, Consumer<Any> {
                RouteFactory.route("/product/product").withString("id", data.product._id).navigation()
            })

            imageView.setImageURI(data.product.image.url)
            nameView.text = data.product.name
            // sale_price is in cents, shown in yuan after a yen sign and a space, e.g. 9900 gives
            // "¥ 99", with no rounding or number formatting.
            priceView.text = "¥ ${data.product.sale_price / 100}"
        }
    }

    /**
     * Unbind view with data
     * @param holder The view holder to use
     */
    override fun unbind(holder: ProductPrimitiveViewHolder) {
        // There does nothing in this step
    }
}
