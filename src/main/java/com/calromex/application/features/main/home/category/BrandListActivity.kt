/*
 * Shows a three-column grid of brands, either taken from an intent extra or fetched page by page
 * from BrandApi. setupView wires the list with pull-to-refresh and load-more delegates, then
 * starts the first load. load and loadMoreBrand reset state when asked, bump currentPage and hand
 * the items to onLoadPage, which appends them and sets hasNextPage. The lock guards adapter
 * changes and the paging flags that the load-more side reads through isLoading and
 * hasLoadedAllItems. The refreshing flag picks between the full-screen loading state and the
 * pull-to-refresh indicator.
 */
package com.calromex.application.features.main.home.category

import android.os.Bundle
import android.support.v7.widget.GridLayoutManager

import com.alibaba.android.arouter.facade.annotation.Route
import com.calromex.application.R
import com.calromex.application.api.BrandApi
import com.calromex.application.data.DataManager
import com.calromex.application.data.request.BrandQueryBody
import com.calromex.application.data.response.brand.BrandGroupsBean
import com.calromex.application.features.shared.LoadMoreDelegate
import com.calromex.application.features.shared.RefreshDelegate
import com.calromex.application.features.shared.views.StateFrameLayout
import com.calromex.application.framework.BaseActivity
import com.calromex.application.help.RetrofitCreateHelper
import com.calromex.application.util.SpacingItemDecorator
import com.calromex.core.reactivex.SchedulerProvider
import com.google.gson.Gson

import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

import javax.inject.Inject

import kotlin.math.min

import kotlinx.android.synthetic.main.activity_brand_list.*

@Route(path = "/category/brand")
class BrandListActivity : BaseActivity(), RefreshDelegate.OnRefreshListener, LoadMoreDelegate.LoadMoreSubject {
    @Inject lateinit var dataManager: DataManager
    @Inject lateinit var scheduler: SchedulerProvider
    private val lock = Any()
    // Items per page; also sets the index boundaries onLoadPage uses when replacing items.
    private val pageSize = 50
    // Last requested page; 0 means none, so the first incrementAndGet after reset yields page 1.
    private val currentPage = AtomicInteger(0)
    private val hasNextPage = AtomicBoolean(false)
    private val refreshing = AtomicBoolean(false)
    private val loading = AtomicBoolean(false)
    val moreBrands by lazy { intent.getSerializableExtra("brandMore") as List<BrandGroupsBean.ItemsBean.BrandsBean> }
    val isMore by lazy { intent.getBooleanExtra("isMore",false) }
    val titleExtra by lazy { intent.getStringExtra("title") }
    val brandAdapter by lazy { BrandListAdapter() }
    val refreshDelegate by lazy { RefreshDelegate(this) }
    val loadMoreDelegate by lazy { LoadMoreDelegate(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_brand_list)
        component.inject(this)
        setupView()
    }

    override fun onRefresh() {
        // Set before loading so loadNextPage skips the full-screen loading view and doFinally
        // knows to stop the refresh indicator.
        refreshing.set(true)
        refreshDelegate.setRefresh(true)
        load(true)
    }

    // Always goes to the API path, even when the first page came from the intent extra.
    override fun onLoadMore() {
        load(false)
    }

    override fun isLoading(): Boolean = synchronized(lock) { loading.get() }
    override fun hasLoadedAllItems(): Boolean = synchronized(lock) { !hasNextPage.get() }

    fun showError() {
        findViewById<StateFrameLayout>(R.id.state_frame_layout).showError()
    }

    fun showEmpty() {
        findViewById<StateFrameLayout>(R.id.state_frame_layout).showEmpty()
    }

    fun showLoading() {
        findViewById<StateFrameLayout>(R.id.state_frame_layout).showLoading()
    }

    fun showContent() {
        findViewById<StateFrameLayout>(R.id.state_frame_layout).showContent()
    }

    // Monitors are reentrant, so calling this inside the synchronized block in load or
    // loadMoreBrand does not deadlock.
    fun reset() = synchronized(lock) {
        brandAdapter.let {
            val itemCount = it.itemCount
            if (itemCount > 0) {
                it.clear()
                it.notifyItemRangeRemoved(0, itemCount)
            }
        }
        // Back to 0 so the next request is page 1 and hasLoadedAllItems reports true until a full
        // page arrives.
        currentPage.set(0)
        hasNextPage.set(false)
    }

    fun setupView() {
        toolbar.title = titleExtra
        initBackToolbar(toolbar)
        list_view.let {
            it.layoutManager = GridLayoutManager(this, 3)
            it.adapter = brandAdapter
            it.addItemDecoration(SpacingItemDecorator(8))
        }
        refreshDelegate.attach(this)
        loadMoreDelegate.attach(list_view)
        // Posting queues the first load on the list's message queue, so it runs after setupView
        // and onCreate return.
        list_view.post {
            if (isMore){
                loadMoreBrand(true)
            }else {
                load(true)
            }
        }
    }

    // Shows the brands passed in through the intent instead of querying the API
    fun loadMoreBrand(shouldClear: Boolean) {
        synchronized(lock) {
            if (shouldClear)
                reset()
        }
        val page = currentPage.incrementAndGet()
        // A 50-item extra gives page 1 and a full page, so hasNextPage becomes true.
        if (page == 1 && !refreshing.get()) showLoading()
        onLoadPage(page, moreBrands)
        if (page == 1 && moreBrands.isEmpty()) {
            showEmpty()
        } else {
            showContent()
        }
    }

    fun load(shouldClear: Boolean) {
        synchronized(lock) {
            if (shouldClear) reset()
        }
        loadNextPage()
    }

    fun loadNextPage() {
        loading.set(true)
        val page = currentPage.incrementAndGet()
        if (page == 1 && !refreshing.get())
            showLoading()
        // Builds a filter with one $and clause requiring publish true, serialized by Gson into the
        // where parameter.
        val query= BrandQueryBody()
        var list = ArrayList<BrandQueryBody.`$andBean`>()
        var bean= BrandQueryBody.`$andBean`()
        bean.publish= true
        list.add(bean)
        query.`$and`= list
        val where=Gson().toJson(query)
        val api = RetrofitCreateHelper.getInstance().createApi(BrandApi::class.java)
        api.getBrands(where, page, pageSize,"{\"logo\":1}")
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
                .subscribe({ it ->
                    var itemsList= ArrayList<BrandGroupsBean.ItemsBean.BrandsBean>()
                    // Copies each response item into a BrandsBean; logoUrl stays null when the
                    // item has no logo.
                    for (item in it._items){
                        var itemBean : BrandGroupsBean.ItemsBean.BrandsBean= BrandGroupsBean.ItemsBean.BrandsBean()
                        itemBean._id= item._id
                        itemBean.logoUrl= item.logo?.url
                        itemBean.objectId= item.objectId
                        itemBean.name= item.name
                        itemsList.add(itemBean)
                    }
                    onLoadPage(page,itemsList)
                    showContent()
                    // An empty first page switches to the empty state even though showContent ran
                    // just before.
                    if (page == 1 && it._items.isEmpty()) {
                        showEmpty()
                    } else {
                        showContent()
                    }
                }, {
                    showError()
                })
    }

    fun onLoadPage(page: Int, brands: List<BrandGroupsBean.ItemsBean.BrandsBean>) = synchronized(lock) {
        val size = brands.size
        // A page shorter than pageSize marks the end: 50 items keep paging on, 49 stop it.
        hasNextPage.set(size >= pageSize)
        brandAdapter.let { adapter ->
            val count = adapter.itemCount
            // When the adapter already holds items past index pageSize * page, that range is
            // removed from the top down before appending. With count 120 and page 1, indices 99
            // down to 50 are removed.
            if (count > pageSize * page) {
                // Replace the items that already exist for this page
                val startIndex = pageSize * page
                // Upper end is capped by count, so only existing items are removed; with count 70
                // and page 1, indices 69 down to 50 go.
                var i = min(count, pageSize * (page + 1)) - 1
                if (i >= startIndex) {
                    while (true) {
                        adapter.remove(i)
                        if (i == startIndex) break
                        i--
                    }
                }
                brands.forEach { adapter.add(it) }
            } else if (size > pageSize) {
                brands.subList(0, pageSize).forEach { adapter.add(it) }
            } else {
                brands.forEach { adapter.add(it) }
            }
        }
    }
}
