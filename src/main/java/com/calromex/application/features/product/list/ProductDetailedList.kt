/*
 * Shows the product checklist for the decor given by the decorId extra, as a list grouped by room:
 * a title, product rows and a subtotal for each room, with the overall count and price in footer
 * views. setupView wires the adapter and refresh delegate, then posts the first load, and a
 * pull-to-refresh calls load again. load clears the list and shows the loading state. It then
 * fetches the checklist off the UI thread and hands it to onPageLoad on the UI thread, before
 * switching to the content or empty state. The refreshing and loading flags are cleared when the
 * request ends, whether it succeeds or fails.
 */
package com.calromex.application.features.product.list

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.calromex.application.R
import com.calromex.application.api.PlanApi
import com.calromex.application.data.DataManager
import com.calromex.application.data.bean.ProductListBean
import com.calromex.application.features.product.list.item.ProductItem
import com.calromex.application.features.product.list.item.RoomPriceItem
import com.calromex.application.features.product.list.item.TitleItem
import com.calromex.application.features.shared.LoadMoreDelegate
import com.calromex.application.features.shared.RefreshDelegate
import com.calromex.application.features.shared.views.StateFrameLayout
import com.calromex.application.framework.BaseActivity
import com.calromex.application.help.RetrofitCreateHelper
import com.calromex.core.reactivex.SchedulerProvider
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.ViewHolder
import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject
import timber.log.Timber

@Route(path = "/product/list")
class ProductDetailedList : BaseActivity(), RefreshDelegate.OnRefreshListener,
    LoadMoreDelegate.LoadMoreSubject {
    /**
     * Set by onRefresh and cleared in load's doFinally, so the spinner is stopped only for loads
     * that a refresh started.
     */
    private val refreshing = AtomicBoolean(false)
    private val loading = AtomicBoolean(false)
    private val hasNextPage = AtomicBoolean(false)
    private val refreshDelegate: RefreshDelegate by lazy {
        RefreshDelegate(this)
    }
    private val groupAdapter: GroupAdapter<ViewHolder> by lazy {
        GroupAdapter<ViewHolder>()
    }

    @Inject
    lateinit var dataManager: DataManager

    @Inject
    lateinit var scheduler: SchedulerProvider

    /**
     * Read on first use, during the first load; if the extra is missing this is null and is passed
     * to getProductList as it is.
     */
    private val decorId by lazy { intent.getStringExtra("decorId") }

    private val lock = Object()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_product_list)
        // Injection must come before setupView, because the load it posts reads the lateinit
        // scheduler.
        component.inject(this)
        setupView()
    }

    override fun isLoading() = synchronized(lock) { loading.get() }

    override fun hasLoadedAllItems() = synchronized(lock) { !hasNextPage.get() }

    override fun onRefresh() {
        refreshing.set(true)
        // Shows the spinner at once; load's doFinally hides it again when the request ends.
        refreshDelegate.setRefresh(true)
        load()
    }

    override fun onLoadMore() {
    }

    private fun showEmpty() {
        findViewById<StateFrameLayout>(R.id.state_frame_layout).showEmpty()
    }

    private fun showContent() {
        findViewById<StateFrameLayout>(R.id.state_frame_layout).showContent()
    }

    private fun showLoading() {
        findViewById<StateFrameLayout>(R.id.state_frame_layout).showLoading()
    }

    private fun setupView() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        initBackToolbar(toolbar)
        val layoutManager = LinearLayoutManager(this)
        val listView = findViewById<RecyclerView>(R.id.list_view)
        listView.layoutManager = layoutManager
        listView.adapter = groupAdapter
        refreshDelegate.attach(this)
        // Posting runs the first load on a later main-thread pass rather than inside onCreate.
        findViewById<StateFrameLayout>(R.id.state_frame_layout).post {
            load()
        }
    }

    private fun load() {
        loading.set(true)
        showLoading()
        // The count is read before clear so that notifyItemRangeRemoved can report the removed
        // range; an empty adapter skips both steps.
        val itemCount = groupAdapter.itemCount
        if (itemCount > 0) {
            groupAdapter.clear()
            groupAdapter.notifyItemRangeRemoved(0, itemCount)
        }
        RetrofitCreateHelper.getInstance().createApi(PlanApi::class.java)
            .getProductList(decorId)
            .compose(bindToLifecycle())
            .subscribeOn(scheduler.computation())
            .observeOn(scheduler.ui())
            .doFinally {
                if (refreshing.get()) {
                    refreshing.set(false)
                    refreshDelegate.setRefresh(false)
                }
                loading.set(false)
            }
            .subscribe({
                // An empty checklist adds no rows here, and both footers then show zero, as "0(件)"
                // and "¥ 0.00".
                onPageLoad(it.checklist)
                if (it.checklist.isEmpty()) {
                    showEmpty()
                } else {
                    showContent()
                }
            }, {
                // A failed request shows the empty state, and the earlier rows are already gone
                // because load cleared them at the start.
                showEmpty()
                Timber.d(it, it.message)
            })
    }

    //循环遍历所有头部（按房间分）
    private fun onPageLoad(productList: List<ProductListBean.ChecklistBean>) {
        var productNumber = 0
        var productTotalPrice = 0
        var roomPrice = 0
        // LinkedHashMap keeps rooms in the order they first appear; for example rooms A, B, A give
        // group A with two entries, then group B.
        val groupMap = LinkedHashMap<String, ArrayList<ProductListBean.ChecklistBean>>()
        productList.forEach {
            val room = it.room
            var groupList = groupMap[room]
            if (groupList == null) {
                groupList = arrayListOf()
                groupMap[room] = groupList
            }
            groupList.add(it)
        }
        //按房间分组添加标题、商品项和房间小计
        groupMap.forEach {
            groupAdapter.add(TitleItem(it.key))
            var roomNumber = 0
            roomPrice = 0
            it.value.forEach { entry ->
                entry.product?.run {
                    groupAdapter.add(ProductItem(entry))
                    roomNumber += entry.quantity.toInt()
                    // The variant price takes precedence over the product price. Sums stay in
                    // cents and are shown in yuan, e.g. 2599 with quantity 3 adds 77.97.
                    val price = if (entry.variant != null) {
                        entry.variant.sale_price
                    } else {
                        entry.product.sale_price
                    }
                    roomPrice += price * entry.quantity.toInt()//每个房间的总价（商品单价 * 数量之和）
                }
            }
            productNumber += roomNumber//总件数（各房间件数之和）
            productTotalPrice += roomPrice//总价（每个房间的总价）
            // Totals stay as Int cents until display, so 5197 shows as 51.97; format uses the
            // default locale, so the decimal separator can differ.
            groupAdapter.add(RoomPriceItem(roomNumber, "%.2f".format(roomPrice / 100.0)))
        }
        // The footer is written once per load, after every room has been added.
        findViewById<TextView>(R.id.tv_allProduct_count).text = "$productNumber(件)"
        findViewById<TextView>(R.id.tv_allProduct_price).text = "¥ ${"%.2f".format(productTotalPrice / 100.0)}"
    }
}
