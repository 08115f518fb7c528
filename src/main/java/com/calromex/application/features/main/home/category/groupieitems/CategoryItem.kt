/*
 * Renders one child category as a Groupie grid cell. The name is set directly, the logo URL is
 * fetched through FileApi off the main thread, and a tap opens product results for that category.
 * Each cell takes a third of the grid's span, and the view's tag holds the pending logo request
 * from one bind to the next.
 */
package com.calromex.application.features.main.home.category.groupieitems

import android.widget.TextView

import com.calromex.application.R
import com.calromex.application.api.FileApi
import com.calromex.application.data.response.category.CategoryTreeBean
import com.calromex.application.help.RetrofitCreateHelper
import com.calromex.application.util.RouteFactory
import com.calromex.core.reactivex.SchedulerProvider
import com.facebook.drawee.view.SimpleDraweeView
import com.jakewharton.rxbinding2.internal.VoidToUnit
import com.jakewharton.rxbinding2.view.RxView
import com.xwray.groupie.Item
import com.xwray.groupie.ViewHolder
import io.reactivex.disposables.Disposable

import timber.log.Timber

class CategoryItem(val category: CategoryTreeBean.ChildBean) : Item<ViewHolder>() {
    /**
     * The provider is resolved from the default on first use, so the lookup happens at the first
     * bind rather than when the item is built.
     */
    val scheduler: SchedulerProvider by lazy { SchedulerProvider.Default.get() }
    override fun getLayout(): Int {
        return R.layout.renderer_home_category_category
    }

    override fun getSpanSize(spanCount: Int, position: Int): Int {
        // This is integer division: a span count of 6 gives 2, so three cells share a row, and a
        // span count of 4 gives 1.
        return spanCount / 3
    }

    override fun bind(viewHolder: ViewHolder, position: Int) {
        viewHolder.itemView.findViewById<TextView>(R.id.title).setText(category.name)
        // The image field is looked up through FileApi to get a displayable URL, so the logo fills
        // in only after the request returns on the UI thread. A recycled row first cancels the
        // lookup of the category it showed before.
        (viewHolder.itemView.tag as? Disposable)?.dispose()
        // The returned Disposable is kept in the view's tag, where the next bind of this same view
        // finds and disposes it.
        viewHolder.itemView.tag = RetrofitCreateHelper.getInstance().createApi(FileApi::class.java).getPicture(category.image)
                .subscribeOn(scheduler.computation())
                .observeOn(scheduler.ui())
                .subscribe({ bean ->
                    if (bean.url.isNotEmpty())
                        viewHolder.itemView.findViewById<SimpleDraweeView>(R.id.logo).setImageURI(bean.url)
                }) { Timber.e(it, it.message) }

        RxView.clicks(viewHolder.itemView).map(VoidToUnit)
                .subscribe { gotoProductResults(category) }
    }

    /**
     * The category's _id is sent under the key "category" to the product result route.
     */
    fun gotoProductResults(data: CategoryTreeBean.ChildBean) {
        RouteFactory.route("/product/result")
                .withString("category", data._id)
                .navigation()
    }
}
