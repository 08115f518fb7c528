/*
 * Shows one estate's header and a paged list of its soft decor items, fetched pageSize at a time.
 * onCreate injects dependencies and route extras, then setupView binds the header and list and
 * posts the first load. load optionally clears the list and calls loadNextPage. When an objectId
 * extra is present, loadNextPage first resolves the estate through the community API; otherwise it
 * uses the id extra directly. Either path records a footprint and calls loadData, which fetches
 * one page and hands it to onPageLoaded. Atomic flags and the page counter are read and reset
 * under lock, and isLoading and hasLoadedAllItems report them to the load-more delegate.
 */
package com.calromex.application.features.design.estate

import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.calromex.application.R
import com.calromex.application.api.CommunityApi
import com.calromex.application.api.PlanApi
import com.calromex.application.data.DataManager
import com.calromex.application.data.response.CommunityDetail
import com.calromex.application.features.dashboard.footprint.FootPrint
import com.calromex.application.features.shared.LoadMoreDelegate
import com.calromex.application.features.shared.RefreshDelegate
import com.calromex.application.features.shared.views.ErrorView
import com.calromex.application.framework.BaseActivity
import com.calromex.application.help.RetrofitCreateHelper
import com.calromex.application.util.Divider
import com.calromex.application.util.RouteFactory
import com.calromex.core.reactivex.SchedulerProvider
import com.gyf.barlibrary.ImmersionBar
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import javax.inject.Inject
import jp.wasabeef.recyclerview.animators.LandingAnimator
import kotlinx.android.synthetic.main.activity_estate_detail.*

@Route(path = "/design/estates/detail")
class EstateDetailActivity : BaseActivity(), RefreshDelegate.OnRefreshListener, LoadMoreDelegate.LoadMoreSubject {

    // Read first in loadNextPage; its presence decides whether the estate is fetched by objectId
    // or taken from the id extra.
    val objectId by lazy { intent.getStringExtra("objectId") }

    // Filled with the other autowired fields by RouteFactory.inject in onCreate, which must run
    // before setupView reads them.
    @Autowired(name = "id") lateinit var id: String

    @Autowired(name = "name") lateinit var name: String

    @Autowired(name = "image") lateinit var image: String

    @Autowired(name = "address") lateinit var address: String

    private val lock = Object()

    // Sent as the request's page size and also used to size page slots in the adapter and to
    // decide hasNextPage.
    private val pageSize = 50

    // Last page requested, 1-based; reset sets 0 so the next incrementAndGet yields page 1.
    private val currentPage = AtomicInteger(0)

    // Stays false until a page returns at least pageSize items, so load-more stays off for short
    // lists.
    private val hasNextPage = AtomicBoolean(false)

    // Set only by pull-to-refresh, so page 1 keeps the refresh spinner instead of the full loading
    // view.
    private val refreshing = AtomicBoolean(false)

    private val loading = AtomicBoolean(false)

    val refreshDelegate by lazy { RefreshDelegate(this) }

    val loadMoreDelegate by lazy { LoadMoreDelegate(this) }

    val adapter by lazy { DecorListAdapter() }

    @Inject lateinit var dataManager: DataManager

    @Inject lateinit var scheduler: SchedulerProvider

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_estate_detail)
        // Must run before any load, because loadNextPage uses dataManager and scheduler.
        component.inject(this)
        RouteFactory.inject(this)
        setupView()
    }

    override fun onRefresh() {
        refreshing.set(true)
        // Shows the spinner even when the refresh comes from code; doFinally or the error branch
        // hides it again.
        refreshDelegate.setRefresh(true)
        load(true)
    }

    override fun onLoadMore() {
        load(false)
    }

    override fun isLoading(): Boolean {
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

    fun reset() {
        synchronized(lock) {
            val size = adapter.itemCount
            if (size > 0) {
                adapter.clear()
                adapter.notifyItemRangeRemoved(0, size)
            }
            currentPage.set(0)
            hasNextPage.set(false)
        }
    }

    fun setupView() {
        backdrop.setImageURI(image)
        collapsing_toolbar_layout.setTitle(name)
        collapsing_toolbar_layout.setContentScrimColor(ContextCompat.getColor(this, R.color.white))
        text_name.text = name
        text_address.text = address
        ImmersionBar.with(this)
                .transparentStatusBar()
                .titleBar(toolbar)
                .init()
        initBackToolbar(toolbar)
        (state_frame_layout.errorView as ErrorView).setOnRetryListener { load(true) }
        (state_frame_layout.emptyView as ErrorView).apply {
            setSubtitle(R.string.message_empty_decor)
            showRetryButton(true)
            setOnRetryListener {
                load(true)
            }
        }
        list_view.layoutManager = LinearLayoutManager(this)
        list_view.itemAnimator = LandingAnimator()
        list_view.addItemDecoration(Divider.Builder(this)
                .setColorRes(R.color.material_color_grey_200)
                .setSize(12.0f)
                .build())
        list_view.adapter = adapter

        refreshDelegate.attach(this)
        loadMoreDelegate.attach(list_view)
        // Queued on the UI thread, so the first request starts after onCreate has finished.
        pull_to_refresh.post { load(true) }
    }

    fun load(shouldClear: Boolean) {
        synchronized(lock) {
            if (shouldClear) {
                // Called while holding lock; reset takes the same lock again, which is allowed
                // because Kotlin's synchronized is reentrant.
                reset()
            }
        }
        loadNextPage()
    }

    fun loadNextPage() {
        loading.set(true)
        // After reset the counter goes from 0 to 1, so page 1 is requested; each load-more adds
        // one.
        val nextPage = currentPage.incrementAndGet()
        if (nextPage == 1 && !refreshing.get()) {
            showLoading()
        }

        objectId?.let { objectId ->
            RetrofitCreateHelper.getInstance().createApi(CommunityApi::class.java)
                    .getCommunity(objectId)
                    .compose(bindToLifecycle())
                    .subscribeOn(scheduler.computation())
                    .observeOn(scheduler.ui())
                    .subscribe({
                        // The footprint uses the server's id and name but the route's image; its
                        // result is not waited for before the list loads.
                        dataManager.addFootPrint(FootPrint("estate", it._id, image, it.name, it.address))
                                .subscribe {
                                }
                        loadData(it._id, nextPage)
                    }, {
                        // loadData does not run, so its doFinally and error branch are done here.
                        refreshing.set(false)
                        refreshDelegate.setRefresh(false)
                        loading.set(false)
                        showError()
                    })
        }
                ?: run {
                    // Without objectId, all footprint fields come from the route extras.
                    dataManager.addFootPrint(FootPrint("estate", id, image, name, address))
                            .subscribe {
                            }
                    loadData(id, nextPage)
                }
    }

    fun loadData(estateId: String, nextPage: Int) {
        // Filters soft decors by community with a JSON query string, for example
        // {"community":"42"}.
        RetrofitCreateHelper.getInstance().createApi(PlanApi::class.java)
                .getSoftDecors(
                        """{"community":"$estateId"}""",
                        nextPage,
                        pageSize)
                .compose(bindToLifecycle())
                .subscribeOn(scheduler.computation())
                .observeOn(scheduler.ui())
                .doFinally {
                    // doFinally runs after success or error, so the spinner and loading flag are
                    // always cleared.
                    if (refreshing.get()) {
                        refreshing.set(false)
                        refreshDelegate.setRefresh(false)
                    }
                    loading.set(false)
                }
                .subscribe(
                        { detail ->
                            onPageLoaded(nextPage, detail._items)
                            // An empty page 1 shows the empty view, whose retry reloads from
                            // scratch; an empty later page still shows content.
                            if (nextPage == 1 && detail._items.isEmpty()) {
                                showEmpty()
                            } else {
                                showContent()
                            }
                        },
                        {
                            // Items already shown stay in the adapter behind the error view.
                            showError()
                        }
                )
    }

    // Replaces items already shown beyond this page before appending the results
    fun onPageLoaded(nextPage: Int, results: List<CommunityDetail.ItemsBean>) = synchronized(lock) {
        val resultSize = results.size
        // With pageSize 50, a full page of 50 allows another request, while 49 marks the list
        // complete.
        hasNextPage.set(resultSize >= pageSize)

        val itemCount = adapter.itemCount
        // More items than earlier pages can hold means this page was shown before, so its slots
        // are replaced instead of appended.
        if (itemCount > pageSize * (nextPage - 1)) {
            // Pages are 1-based: with pageSize 50 and nextPage 2, from is 50 and to is at most 100.
            val from = pageSize * (nextPage - 1)
            val to = minOf(itemCount, pageSize * nextPage)
            // Removes from the highest index down so the indices still to be removed do not shift.
            if (to >= from) {
                for (i in to - 1 downTo from) {
                    adapter.remove(i)
                }
            }
            results.forEach { adapter.add(it) }
        } else if (resultSize > pageSize) {
            // A response longer than pageSize is cut to its first 50 items so later page slots
            // stay aligned.
            results.subList(0, pageSize).forEach { adapter.add(it) }
        } else {
            results.forEach { adapter.add(it) }
        }
    }
}
