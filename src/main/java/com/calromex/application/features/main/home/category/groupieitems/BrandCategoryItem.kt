/*
 * Shows one brand group as a Groupie row, with a title and a grid of brand cells whose adapter is
 * chosen in bind. BrandGroupAdapter turns each brand into a logo and a name that open that brand's
 * product results. When the group is cut short, it appends one extra cell that opens the brand
 * category page with the full list. Each pending logo lookup is kept in the logo view's tag so
 * that a reused cell can cancel it.
 */
package com.calromex.application.features.main.home.category.groupieitems

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.calromex.application.R
import com.calromex.application.api.FileApi
import com.calromex.application.data.response.brand.BrandGroupsBean
import com.calromex.application.features.product.search.filter.SimpleBaseAdapter
import com.calromex.application.features.shared.AutoMeasureHeightGridView
import com.calromex.application.help.RetrofitCreateHelper
import com.calromex.application.util.RouteFactory
import com.calromex.core.extend.Rx
import com.calromex.core.reactivex.SchedulerProvider
import com.facebook.drawee.view.SimpleDraweeView
import com.xwray.groupie.Item
import com.xwray.groupie.ViewHolder
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import timber.log.Timber
import java.io.Serializable

/**
 * 展示品牌组的拥有的品牌列表
 */
class BrandCategoryItem(private val title: String?,
                        private val brandCount: Int,
                        private val brands: List<BrandGroupsBean.ItemsBean.BrandsBean>,
                        private val context: Context) : Item<ViewHolder>() {

	override fun getLayout(): Int {
		return R.layout.renderer_home_brand_title
	}

	override fun bind(viewHolder: ViewHolder, position: Int) {
		viewHolder.itemView.findViewById<TextView>(R.id.tv_brand_title).text = title

		// With more than six brands, the grid shows the first five plus a "更多" cell, six cells in
		// all. For example, 10 brands give 5 logos and 1 more cell. Six or fewer are all shown.
		if (brandCount > 6) {
			// The choice uses brandCount, not brands.size, so minOf keeps subList in range:
			// brandCount 8 with only 3 brands loaded gives 3 logos plus the more cell.
			val shortList = brands.subList(0, minOf(5, brands.size))
			viewHolder.itemView.findViewById<AutoMeasureHeightGridView>(R.id.list_view).adapter = BrandGroupAdapter(context, true, shortList, brands)
		} else {
			viewHolder.itemView.findViewById<AutoMeasureHeightGridView>(R.id.list_view).adapter = BrandGroupAdapter(context, false, brands, brands)
		}
	}

	/**
	 * hasMore adds one trailing cell after data; allBrands is used only to hand the full list to
	 * that cell.
	 */
	class BrandGroupAdapter(context: Context, private val hasMore: Boolean, data: List<BrandGroupsBean.ItemsBean.BrandsBean>, private val allBrands: List<BrandGroupsBean.ItemsBean.BrandsBean>) : SimpleBaseAdapter<BrandGroupsBean.ItemsBean.BrandsBean>(context, data) {

		override fun getItemResource(): Int {
			return R.layout.renderer_home_category_category
		}

		override fun getItemView(position: Int, convertView: View, holder: SimpleBaseAdapter<BrandGroupsBean.ItemsBean.BrandsBean>.ViewHolder): View {
			val logo = holder.getView<SimpleDraweeView>(R.id.logo)
			val title = holder.getView<TextView>(R.id.title)
			// A reused cell first cancels the logo lookup of the brand it showed before.
			(logo.tag as? Disposable)?.dispose()
			// The extra cell sits at index data.size, one past the last brand, and it exists only
			// because getCount adds it when hasMore is set.
			if (position == data.size && hasMore) {
				logo.setImageResource(R.drawable.more_brand)
				title.text = "更多"
				val bundle = Bundle()
				// The list passed in as allBrands must be Serializable at runtime for this cast to
				// succeed.
				bundle.putSerializable("brandMore", allBrands as Serializable)
				bundle.putBoolean("isMore", true)
				Rx.clicks(convertView, Consumer {
					RouteFactory
							.route("/category/brand")
							.with(bundle)
							.navigation()
				})
			} else {
				val model = data[position]
				title.text = model.name
				if (!TextUtils.isEmpty(model.logoUrl)) {
					logo.setImageURI(model.logoUrl)
				} else {
					// Without a logoUrl, the id is looked up through FileApi off the UI thread and
					// the result is applied on it. The Disposable goes into the tag so the next
					// reuse of this cell can cancel it.
					logo.tag = RetrofitCreateHelper.getInstance()
							.createApi(FileApi::class.java)
							.getPicture(model.logo)
							.subscribeOn(scheduler.computation())
							.observeOn(scheduler.ui())
							.subscribe({
								if (it.url.isNotEmpty()) {
									logo.setImageURI(it.url)
								}
							}
							) { throwable -> Timber.e(throwable, throwable.message) }
				}
				Rx.clicks(convertView, Consumer {
					RouteFactory
							.route("/product/result")
							.withString("brand", model._id)
							.navigation()
				})
			}
			return convertView
		}

		private val scheduler: SchedulerProvider by lazy {
			SchedulerProvider.Default.get()
		}

		/**
		 * With hasMore, 5 brands report 6 cells, the last one being the more cell.
		 */
		override fun getCount(): Int {
			return if (hasMore) data.size + 1 else data.size
		}
	}

}
