/*
 * Renders one product row in a Groupie list. bind fills in the title, the quantity and the two
 * prices from the checklist entry. It then starts an asynchronous picture lookup, keeping its
 * Disposable in the row view's tag, and makes the row open the product page when tapped. The
 * scheduler provider is fetched lazily on first use and reused for later binds of the same item.
 */
package com.calromex.application.features.product.list.item

import android.widget.TextView
import com.calromex.application.R
import com.calromex.application.api.FileApi
import com.calromex.application.data.bean.ProductListBean
import com.calromex.application.data.response.AvatarBean
import com.calromex.application.help.RetrofitCreateHelper
import com.calromex.application.util.PriceSpiltUtil
import com.calromex.application.util.RouteFactory
import com.calromex.core.extend.Rx
import com.calromex.core.reactivex.SchedulerProvider
import com.facebook.drawee.view.SimpleDraweeView
import com.xwray.groupie.Item
import com.xwray.groupie.ViewHolder
import io.reactivex.disposables.Disposable
import timber.log.Timber

class ProductItem( val entry : ProductListBean.ChecklistBean ): Item<ViewHolder>() {

    val scheduler: SchedulerProvider by lazy { SchedulerProvider.Default.get() }

    override fun getLayout(): Int = R.layout.renderer_product_list_item

    override fun bind(viewHolder: ViewHolder, position: Int) {

        // Prices are stored in cents; the variant's price wins over the product's
        val salePrice = if (entry.variant != null) entry.variant.sale_price.div(100.0) else entry.product.sale_price.div(100.0)
        // For example, with a variant whose list_price is 12990, listPrice becomes 129.9, and
        // "%.2f" turns it into "129.90" before PriceSpiltUtil reformats it.
        val listPrice = if (entry.variant != null) entry.variant.list_price.div(100.0) else entry.product.list_price.div(100.0)

        viewHolder.itemView.findViewById<TextView>(R.id.tv_product_title).text = entry.product.name
        viewHolder.itemView.findViewById<TextView>(R.id.tv_product_count).text = "数量: ${entry.quantity}"
        viewHolder.itemView.findViewById<TextView>(R.id.tv_sale_price).text =   PriceSpiltUtil.formateString("%.2f".format(salePrice))
        viewHolder.itemView.findViewById<TextView>(R.id.tv_list_price).text =  PriceSpiltUtil.formateString("%.2f".format(listPrice))

        // The picture URL is looked up through FileApi using the product's image field, requested
        // on the computation scheduler and applied on the UI thread. A lookup still on its way for
        // the row's earlier binding is dropped.
        (viewHolder.itemView.tag as? Disposable)?.dispose()
        // Keeping the subscription in the tag lets the next bind of this recycled view dispose it.
        // If the tag holds anything else, the safe cast above yields null and nothing is disposed.
        viewHolder.itemView.tag = RetrofitCreateHelper.getInstance().createApi(FileApi::class.java)
                .getPicture( entry.product.image)
                .subscribeOn( scheduler.computation() ).observeOn(scheduler.ui()).subscribe(
                        { bean : AvatarBean->
                            if( bean.url.length>0)
                                // An empty url leaves the image view untouched, so a recycled row
                                // may keep showing the picture it had before.
                                viewHolder.itemView.findViewById<SimpleDraweeView>(R.id.iv_product).setImageURI( bean.url )
                        },
                        {
                            // Failures are only logged; the row keeps its current image.
                            throwable->
                            Timber.e( throwable,throwable.message  )
                        })

        Rx.clicks(viewHolder.itemView) {
            // The product's id is passed to the product page under the "id" key.
            RouteFactory.route("/product/product")
                    .withString("id", entry.product.get_id()  )
                    .navigation()

        }
    }

}
