/*
 * Shows one manufacturer's detail screen as a single list. onCreate injects dependencies and the
 * route argument, then setupView wires the list and posts the first load. load fetches the
 * manufacturer and then, on the same worker thread, its brands and shops, and passes them as one
 * Payload to onPageLoad on the UI thread. A state frame layout switches between loading, error and
 * content, and the error view's retry calls load again with clearing. reset and load share one
 * lock around clearing the adapter.
 */
package com.calromex.application.features.product.manufacturer

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.calromex.application.AppConfig
import com.calromex.application.R
import com.calromex.application.api.BrandApi
import com.calromex.application.api.ManufacturerApi
import com.calromex.application.data.DataManager
import com.calromex.application.data.request.BrandQueryBody
import com.calromex.application.data.response.brand.BrandsBean
import com.calromex.application.data.response.manufacturer.ManufacturerBean
import com.calromex.application.data.response.manufacturer.ManufacturerShopsBean
import com.calromex.application.features.product.manufacturer.model.BrandListPrimitive
import com.calromex.application.features.product.manufacturer.model.ManufacturerPrimitive
import com.calromex.application.features.product.manufacturer.model.StorePrimitive
import com.calromex.application.features.shared.adapters.model.Primitive
import com.calromex.application.features.shared.views.ErrorView
import com.calromex.application.framework.BaseActivity
import com.calromex.application.help.RetrofitCreateHelper
import com.calromex.application.util.RouteFactory
import com.calromex.core.navigator.WebNavigator
import com.calromex.core.reactivex.SchedulerProvider
import com.google.gson.Gson
import jp.wasabeef.recyclerview.animators.LandingAnimator
import kotlinx.android.synthetic.main.common_toolbar_state_list.*
import unnamed.disable
import javax.inject.Inject

@Route(path = "/product/manufacturer")
class ManufacturerActivity : BaseActivity()
{
	@Inject lateinit var navigator: WebNavigator
	@Inject lateinit var dataManager: DataManager
	@Inject lateinit var scheduler: SchedulerProvider
	@Autowired(name = "id") lateinit var manufacturerId: String
	/**
	 * Lazy, so navigator is already injected when setupView first touches the adapter.
	 */
	val primitiveAdapter: PrimitiveAdapter by lazy { PrimitiveAdapter(navigator) }
	/**
	 * Held by both load and reset; Kotlin synchronized is reentrant, so reset running inside
	 * load's block does not deadlock.
	 */
	private val lock = Any()
	
	override fun onCreate(savedInstanceState: Bundle?)
	{
		super.onCreate(savedInstanceState)
		this.setContentView(R.layout.common_toolbar_state_list)
		// Must run before setupView, since the adapter's lazy initializer reads navigator.
		this.component.inject(this)
		// Sets manufacturerId from the "id" extra, which load needs before its first request.
		RouteFactory.inject(this)
		this.setupView()
	}
	
	fun showError()
	{
		state_frame_layout.showError()
	}
	
	fun showLoading()
	{
		state_frame_layout.showLoading()
	}
	
	fun showContent()
	{
		state_frame_layout.showContent()
	}
	
	fun setupView()
	{
		initBackToolbar(toolbar)
		
		(state_frame_layout.errorView as ErrorView).setOnRetryListener { load(true) }
		
		list_view.apply {
			layoutManager = LinearLayoutManager(this@ManufacturerActivity)
			itemAnimator = LandingAnimator()
			adapter = this@ManufacturerActivity.primitiveAdapter
		}
		
		pull_to_refresh.disable()
		// Posting defers the first load until after onCreate returns.
		pull_to_refresh.post {
			this.load(true)
		}
	}
	
	fun reset()
	{
		synchronized(lock)
		{
			val count = primitiveAdapter.itemCount
			if (count > 0)
			{
				primitiveAdapter.clear()
				// Uses the count saved before clear, so every removed row is reported.
				primitiveAdapter.notifyItemRangeRemoved(0, count)
			}
		}
	}
	
	fun load(shouldClear: Boolean)
	{
		synchronized(lock)
		{
			// Passing true drops earlier rows, so a retry does not append a second copy of the
			// page.
			if (shouldClear)
			{
				this.reset()
			}
		}
		this.showLoading()
		val apiService = RetrofitCreateHelper.getInstance().createApi(ManufacturerApi::class.java)
		apiService.getManufacturer(manufacturerId)
			.map { manufacturer ->
				// Brands and shops are fetched synchronously on the same worker thread
				val body = BrandQueryBody()
				// One clause per brand id, each also requiring publish = true.
				val andBeans = ArrayList<BrandQueryBody.`$andBean`>()
				for (brand in manufacturer.brands)
				{
					val andBean = BrandQueryBody.`$andBean`()
					andBean._id = brand
					andBean.publish = true
					andBeans.add(andBean)
				}
				body.`$and` = andBeans
				// Replaces every "$and" in the JSON, so for brands [a, b] the query matches a or b
				// rather than both.
				val json = Gson().toJson(body).replace("\$and", "\$or") // any of the brands, not all at once
				val brandApi = RetrofitCreateHelper.getInstance().createApi(BrandApi::class.java)
				
				// Only the first page is fetched, so at most DEFAULT_PAGE_SIZE brands appear. A
				// failure in either blocking call throws inside map and reaches the error
				// callback.
				val brandsBean = brandApi.getBrands(json, 1, AppConfig.DEFAULT_PAGE_SIZE, "{\"logo\":1}").blockingFirst()
				val api = RetrofitCreateHelper.getInstance().createApi(ManufacturerApi::class.java)
				val shopsBean = api.getShops(manufacturer._id).blockingFirst()
				
				Payload(manufacturer, brandsBean._items, shopsBean._items)
			}
			.compose(this.bindToLifecycle())
			.subscribeOn(this.scheduler.computation())
			.observeOn(this.scheduler.ui())
			.subscribe({ payload ->
				this.onPageLoad(payload)
				this.showContent()
			},
				{
					this.showError()
				})
	}
	
	/**
	 * Rows go in a fixed order: header, spacer and brand list, then a spacer and a store row per
	 * shop. Two shops give seven rows.
	 */
	fun onPageLoad(payload: Payload)
	{
		val manufacturerBean = payload.manufacturer
		val brandBeans = payload.brands
		val shopBeans = payload.shops
		toolbar.title = manufacturerBean.name
		this.primitiveAdapter.add(ManufacturerPrimitive(manufacturerBean))
		this.primitiveAdapter.add(Primitive.Space())
		this.primitiveAdapter.add(BrandListPrimitive(brandBeans))
		for (shopBean in shopBeans)
		{
			this.primitiveAdapter.add(Primitive.Space())
			this.primitiveAdapter.add(StorePrimitive(shopBean))
		}
	}
	
	data class Payload(val manufacturer: ManufacturerBean, val brands: List<BrandsBean.ItemsBean>, val shops: List<ManufacturerShopsBean.ItemsBean>)
}
