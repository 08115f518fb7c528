/*
 * Fills one brand cell of the home category list with the brand name, a logo and a click action
 * that opens that brand's product results. The logo comes from logoUrl, or is looked up from the
 * logo id through FileApi. The pending lookup is kept as a Disposable in the image view's tag, so
 * unbind can cancel it and clear the logo before the holder shows another brand.
 */
package com.calromex.application.features.main.home.category.binder

import android.text.TextUtils
import com.calromex.application.api.FileApi
import com.calromex.application.data.response.brand.BrandGroupsBean
import com.calromex.application.features.main.home.category.viewholder.BrandPrimitiveViewholder
import com.calromex.application.framework.GraywaterAdapter
import com.calromex.application.help.RetrofitCreateHelper
import com.calromex.application.util.RouteFactory
import com.calromex.core.extend.Rx
import com.calromex.core.reactivex.SchedulerProvider
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import timber.log.Timber

/**
 * 展示品牌信息
 */
class BrandPrimitiveBinder : GraywaterAdapter.Binder<BrandGroupsBean.ItemsBean.BrandsBean, BrandPrimitiveViewholder> {

	override fun getViewHolderType(): Class<BrandPrimitiveViewholder> {
		return BrandPrimitiveViewholder::class.java
	}

	/**
	 * Nothing is precomputed here; all the work happens in bind.
	 */
	override fun prepare(model: BrandGroupsBean.ItemsBean.BrandsBean, binderList: MutableList<GraywaterAdapter.Binder<in BrandGroupsBean.ItemsBean.BrandsBean, out BrandPrimitiveViewholder>>?, binderIndex: Int) {

	}

	override fun bind(model: BrandGroupsBean.ItemsBean.BrandsBean, holder: BrandPrimitiveViewholder, binderList: MutableList<GraywaterAdapter.Binder<in BrandGroupsBean.ItemsBean.BrandsBean, out BrandPrimitiveViewholder>>, binderIndex: Int, actionListener: GraywaterAdapter.ActionListener<BrandGroupsBean.ItemsBean.BrandsBean, BrandPrimitiveViewholder>) {
		holder.title?.text = model.name
		// A non-empty logoUrl wins. Otherwise the logo id is resolved to a URL over the network.
		// With neither, no logo is shown (unbind cleared the last one).
		if (!TextUtils.isEmpty(model.logoUrl)) {
			holder.image?.setImageURI(model.logoUrl)
		} else if (model.logo != null) {
			// Storing the subscription in the tag is what lets unbind dispose it. The request runs
			// on the computation scheduler and its result is applied on the UI thread. An empty
			// url in the response leaves the image as it is, and errors are only logged.
			holder.image?.tag = RetrofitCreateHelper.getInstance()
					.createApi(FileApi::class.java)
					.getPicture(model.logo)
					.subscribeOn(scheduler.computation())
					.observeOn(scheduler.ui())
					.subscribe({
						if (it.url.isNotEmpty()) {
							holder.image?.setImageURI(it.url)
						}
					}
					) { throwable -> Timber.e(throwable, throwable.message) }
		}
		// Each click routes to /product/result, passing the brand's _id under the key brand.
		Rx.clicks(holder.itemView, Consumer {
			RouteFactory
					.route("/product/result")
					.withString("brand", model._id)
					.navigation()
		})
	}

	override fun unbind(holder: BrandPrimitiveViewholder) {
		// The holder drops the lookup and the logo of the brand it showed.
		(holder.image?.tag as? Disposable)?.dispose()
		holder.image?.setImageURI(null as String?)
	}

	/**
	 * Resolved on first use, which happens only in bind's network branch.
	 */
	private val scheduler: SchedulerProvider by lazy {
		SchedulerProvider.Default.get()
	}
}
