/*
 * Shows paged product search results in a two-column grid, driven by a keyword and optional
 * filters. The route extras fill keyword, category, manufacturer, brand and city. The search box,
 * the sort and price bar and the filter drawer each change the query and call load(true), which
 * empties the list and resets paging before loadNextPage asks searchApi for the next page. Answers
 * arrive on the UI scheduler in onPageLoaded, which adds items to productAdapter and sets
 * hasNextPage. LoadMoreDelegate reads isLoading and hasLoadedAllItems and calls onLoadMore for
 * further pages, while paging state sits in atomics read and changed under lock.
 */
package com.calromex.application.features.product.search

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.support.v4.widget.DrawerLayout
import android.support.v7.widget.StaggeredGridLayoutManager
import android.text.TextUtils
import android.view.Gravity
import android.view.inputmethod.EditorInfo

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.calromex.application.R
import com.calromex.application.data.DataManager
import com.calromex.application.data.ProductSearchQuery
import com.calromex.application.data.response.product.SearchProductBean
import com.calromex.application.features.product.search.filter.FilterEntity
import com.calromex.application.features.product.search.filter.QDFilterView
import com.calromex.application.features.shared.LoadMoreDelegate
import com.calromex.application.framework.BaseActivity
import com.calromex.application.help.ApiV2
import com.calromex.application.util.RouteFactory
import com.calromex.application.util.SpacingItemDecorator
import com.calromex.application.util.ToastFactory
import com.calromex.core.reactivex.SchedulerProvider
import com.jakewharton.rxbinding2.widget.RxTextView

import io.reactivex.disposables.Disposable

import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

import javax.inject.Inject

import jp.wasabeef.recyclerview.animators.LandingAnimator

import kotlin.jvm.JvmField

import kotlinx.android.synthetic.main.activity_product_search_result.*

import org.json.JSONArray

import timber.log.Timber

import unnamed.hideKeyboard

@Route(path = "/product/result")
class SearchResultActivity : BaseActivity(), LoadMoreDelegate.LoadMoreSubject {

    @Inject lateinit var dataManager: DataManager
    /**
     * Set by component.inject in onCreate; supplies the computation and UI schedulers for every
     * search request.
     */
    @Inject lateinit var scheduler: SchedulerProvider

    @Autowired @JvmField var keyword = ""
    @Autowired @JvmField var category = ""
    @Autowired @JvmField var manufacturer = ""
    @Autowired @JvmField var brand = ""
    @Autowired @JvmField var city = ""

    /**
     * Guards reset, the paging flags read by LoadMoreDelegate and the list changes in
     * onPageLoaded.
     */
    private val lock = Any()
    /**
     * Page n covers items (n-1)*5 up to n*5-1, so page 3 starts at offset 10.
     */
    private val pageSize = 5
    /**
     * Number of the last requested page: 0 after reset, raised before each request and lowered
     * again when a later page fails.
     */
    private val currentPage = AtomicInteger()
    /**
     * True when the last page came back full, meaning more items may follow.
     */
    private val hasNextPage = AtomicBoolean()
    /**
     * While set, a first-page load skips the loading screen.
     */
    private val refreshing = AtomicBoolean()
    /**
     * Set when a page request starts and cleared in doFinally once it ends in any way.
     */
    private val loading = AtomicBoolean()

    /**
     * Only createQueryParam reads sort; the request itself sends sortOrder.
     */
    private var sort = ""
    private var lowPrice = ""
    private var highPrice = ""
    private var sortOrder = ""
    /**
     * Filter properties chosen in the drawer. While the list is empty, each loaded page refreshes
     * the drawer's facets.
     */
    private val properties = ArrayList<String>()
    /**
     * The latest page subscription, disposed by reset so a stale answer can't land in a new list.
     */
    private var request: Disposable? = null

    /**
     * Feeds drop-down suggestions to et_search, which starts suggesting after one typed character.
     */
    val suggestionAdapter by lazy {
        SuggestionAdapter(this, ApiV2.getInstance().searchApi, R.layout.renderer_product_search_suggest)
    }

    /**
     * Lazy, so the fragment is looked up only after setContentView has inflated it.
     */
    val productFilterFragment by lazy {
        supportFragmentManager.findFragmentById(R.id.filter_drawer) as QDFilterFragment
    }

    val productAdapter by lazy { ProductAdapter() }

    /**
     * Attached to list_view in setupView, it calls onLoadMore as the list nears its end.
     */
    val loadMoreDelegate by lazy { LoadMoreDelegate(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_product_search_result)
        // The layout must exist before setupView touches views, and injection must finish first
        // because setupView reads keyword and the first load uses scheduler.
        component.inject(this)
        RouteFactory.inject(this)
        setupView()
    }

    override fun onBackPressed() {
        // Back closes an open filter drawer first and only leaves the screen when it is already
        // closed.
        if (drawer_layout.isDrawerOpen(Gravity.END)) {
            drawer_layout.closeDrawer(Gravity.END)
        } else {
            finish()
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Only keyword and brand come from the new intent; a missing one is cleared. Category,
        // manufacturer and city keep their earlier values. The views are set up already, so the
        // box shows the new keyword and page 1 is loaded again.
        keyword = intent.getStringExtra("keyword") ?: ""
        brand = intent.getStringExtra("brand") ?: ""
        et_search.setText(keyword)
        et_search.setSelection(keyword.length)
        load(true)
    }

    override fun onLoadMore() {
        load(false)
    }

    override fun isLoading(): Boolean {
        // Read under lock so LoadMoreDelegate doesn't see the flag in the middle of a reset.
        synchronized(lock) {
            return loading.get()
        }
    }

    override fun hasLoadedAllItems(): Boolean {
        synchronized(lock) {
            return !hasNextPage.get()
        }
    }

    fun showError() {
        state_frame_layout.showError()
    }

    fun showEmpty() {
        state_frame_layout.showEmpty()
    }

    fun showLoading() {
        state_frame_layout.showLoading()
    }

    fun showContent() {
        state_frame_layout.showContent()
    }

    @SuppressLint("CheckResult")
    fun setupView() {
        initBackToolbar(toolbar)

        // An empty keyword leaves the box empty; the cursor goes to the end of a prefilled
        // keyword.
        if (!TextUtils.isEmpty(keyword)) {
            et_search.setText(keyword)
            et_search.setSelection(keyword.length)
        }

        // Only the IME search action is handled. A blank entry shows a toast saying the keyword
        // can't be empty and keeps the earlier keyword.
        RxTextView.editorActions(et_search) { it == EditorInfo.IME_ACTION_SEARCH }.subscribe {
            val keyword = et_search.text.toString()
            if (!keyword.isBlank()) {
                this.keyword = keyword
                hideKeyboard()
                load(true)
            } else {
                ToastFactory.create(this, "搜索关键字不能为空").show()
            }
        }

        et_search.setAdapter(suggestionAdapter)
        et_search.threshold = 1

        // Each entry pairs a menu label (key) with the sort value sent to the server. The default
        // entry, labelled as the combined order, sends an empty sort.
        val filterSortDefault = FilterEntity().apply {
            key = "综合"
            value = ""
        }
        val filterCreatedAsc = FilterEntity().apply {
            key = "上架时间从早到晚"
            value = "+created_at"
        }
        val filterCreatedDesc = FilterEntity().apply {
            key = "上架时间从晚到早"
            value = "-created_at"
        }
        val filterUpdatedAsc = FilterEntity().apply {
            key = "更新时间从早到晚"
            value = "+updated_at"
        }
        val filterUpdatedDesc = FilterEntity().apply {
            key = "更新时间从晚到早"
            value = "-updated_at"
        }

        val filterPriceDefault = FilterEntity().apply {
            key = "综合"
            value = ""
        }
        // The price entries sort on price_min: the high-to-low label uses the minus prefix and the
        // low-to-high label the plus prefix.
        val filterHighLow = FilterEntity().apply {
            key = "价格从高到低"
            value = "-price_min"
        }
        val filterLowHigh = FilterEntity().apply {
            key = "价格从低到高"
            value = "+price_min"
        }

        // The list feeds the sort menu and the map the price menu. The picked entry's value is
        // stored in sortOrder and a fresh load starts.
        this.filter_view.setFilterData(
                listOf(filterSortDefault, filterCreatedAsc, filterCreatedDesc, filterUpdatedAsc, filterUpdatedDesc),
                mapOf(1 to filterPriceDefault, 2 to filterHighLow, 3 to filterLowHigh)
        )
        this.filter_view.setOnItemSortClickListener(object : QDFilterView.OnItemSortClickListener {
            override fun onItemSortClick(entity: FilterEntity) {
                sortOrder = entity.value
                load(true)
            }
        })
        // Both bars write sortOrder, so whichever was picked last decides the order.
        this.filter_view.setOnItemPriceClickListener(object : QDFilterView.OnItemPriceClickListener {
            override fun onItemPriceClick(entity: FilterEntity) {
                sortOrder = entity.value
                load(true)
            }
        })
        // The filter button is the way the drawer opens.
        this.filter_view.setOnItemFilterClickListener(object : QDFilterView.OnItemFilterClickListener {
            override fun onItemFilterClick() {
                drawer_layout.openDrawer(Gravity.END)
            }
        })

        // Locked closed so a swipe can't open the drawer; openDrawer from code still can.
        drawer_layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        productFilterFragment.listener = object : QDFilterFragment.QDFilterFragmentListener {
            override fun onFilterReset() {
                // Reset clears price and properties but keeps the chosen sort in sortOrder.
                lowPrice = ""
                highPrice = ""
                properties.clear()
                load(true)
            }

            // The chosen values replace the old ones, and the list is copied into properties
            // rather than kept.
            override fun onFilterComplete(lowPriceIn: String, highPriceIn: String, propertiesIn: List<String>) {
                drawer_layout.closeDrawer(Gravity.END)
                this@SearchResultActivity.lowPrice = lowPriceIn
                this@SearchResultActivity.highPrice = highPriceIn

                this@SearchResultActivity.properties.clear()
                this@SearchResultActivity.properties.addAll(propertiesIn)

                load(true)
            }
        }

        list_view.apply {
            // Two columns that scroll vertically, so item heights can differ.
            layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
            itemAnimator = LandingAnimator()
            adapter = productAdapter
            addItemDecoration(SpacingItemDecorator(8))
        }
        loadMoreDelegate.attach(list_view)

        // Posting defers the first load until after the current message, once the list is
        // attached.
        list_view.post {
            load(true)
        }
    }

    /**
     * Callers hold lock; the nested synchronized is fine because JVM monitors are reentrant.
     */
    fun reset() {
        synchronized(lock) {
            // An answer still on its way belongs to the earlier query, so it is dropped.
            request?.dispose()
            val count = productAdapter.itemCount
            if (count > 0) {
                productAdapter.clear()
                // The removal is announced as one range covering every old item so the animator
                // can play it.
                productAdapter.notifyItemRangeRemoved(0, count)
            }
            currentPage.set(0)
            // With no next page, LoadMoreDelegate won't ask for more until the first page answers.
            hasNextPage.set(false)
        }
    }

    fun load(shouldClear: Boolean) {
        synchronized(lock) {
            if (shouldClear) {
                // Clearing happens under lock so the list and counters reset together before the
                // next page number is taken.
                reset()
            }
        }
        loadNextPage()
    }

    fun loadNextPage() {
        // Raised before the request so a scroll-triggered onLoadMore doesn't start a second one.
        loading.set(true)

        val page = currentPage.incrementAndGet()
        if (page == 1 && !refreshing.get()) {
            showLoading()
        }

        val query = createQueryParam()
        query.skip((page * pageSize).toString())
        query.limit(pageSize.toString())
        // start is the offset of the first item on this page, for example page 2 gives 5.
        getSearchProducts((page - 1) * pageSize, page)
    }

    @SuppressLint("CheckResult")
    fun getSearchProducts(start: Int, page: Int) {
        val query = mutableMapOf<String, String>()
        // The sort parameter is read from sortOrder, which the sort and price bars set, not from sort.
        keyword?.let { query.put("keyword", it) }
        sortOrder?.let { query.put("sort", it) }
        category?.let { query.put("category", it) }
        manufacturer?.let { query.put("manufacturer", it) }
        brand?.let { query.put("brand", it) }
        city?.let { query.put("city", it) }
        highPrice?.let { query.put("highPrice", it) }
        lowPrice?.let { query.put("lowPrice", it) }
        // The properties are sent as a JSON array string, and an empty list goes out as [].
        if (properties != null) {
            val jsonArray = JSONArray().also {
                properties.forEach { property ->
                    it.put(property)
                }
            }
            query.put("properties", jsonArray.toString())
        }

        // Runs the request on the computation scheduler and delivers the answer on the UI thread,
        // where the views and adapter are touched.
        request = ApiV2.getInstance().searchApi.productSearch(query, page, start, pageSize)
                .compose(bindToLifecycle())
                .subscribeOn(scheduler.computation())
                .observeOn(scheduler.ui())
                .doFinally { loading.set(false) }
                .subscribe({
                    onPageLoaded(page, it)
                    // The empty screen shows only when the first page brought no items.
                    if (currentPage.get() == 1 && productAdapter.itemCount == 0) {
                        showEmpty()
                    } else {
                        showContent()
                    }
                }, { e ->
                    if (currentPage.get() == 1) {
                        showError()
                    } else {
                        currentPage.decrementAndGet()
                    }
                    Timber.d(e, e.message)
                })
    }

    /**
     * Runs on the UI thread under lock and decides how the returned items enter productAdapter.
     */
    fun onPageLoaded(page: Int, result: SearchProductBean) {
        synchronized(lock) {
            if (properties.isEmpty()){
                // Only the first facet group is handed to the drawer.
                if (result.facet.isNotEmpty()){
                    productFilterFragment.updateItems(result.facet[0])
                }
            }
            val resultItems = result.items
            val loadCount = resultItems.size

            // For example, 5 items set it true and 3 set it false.
            hasNextPage.set(loadCount >= pageSize)

            val adapterItemCount = productAdapter.itemCount
            when {
                // When the adapter already holds items beyond this page's start, positions from
                // endIndex down to startIndex are removed before the new items are appended. Going
                // downward keeps the positions still to be removed from shifting.
                adapterItemCount > (page * pageSize) -> {
                    val startIndex = page * pageSize
                    val endIndex = Math.min(adapterItemCount, (page + 1) * pageSize)
                    for (i in endIndex downTo startIndex) {
                        productAdapter.remove(i)
                    }
                    for (item in resultItems) {
                        productAdapter.add(item)
                    }
                }
                // An answer longer than a page is cut to its first pageSize items, so 7 items add
                // 5.
                loadCount > pageSize -> {
                    for (item in resultItems.subList(0, pageSize)) {
                        productAdapter.add(item)
                    }
                }
                else -> {
                    for (item in resultItems) {
                        productAdapter.add(item)
                    }
                }
            }
        }
    }

    fun createQueryParam(): ProductSearchQuery {
        // Builds a query object from the current fields, taking its sort from sort rather than
        // sortOrder.
        return ProductSearchQuery().apply {
            keyword(keyword)
            category(category)
            manufacturer(manufacturer)
            brand(brand)
            city(city)
            lowPrice(lowPrice)
            highPrice(highPrice)
            sort(sort)
            properties(properties)
        }
    }
}
