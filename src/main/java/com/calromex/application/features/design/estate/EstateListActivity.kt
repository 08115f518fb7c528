/*
 * Shows a searchable, paged list of communities whose name matches the typed keyword, fetched one
 * page at a time through CommunityApi. A search action, a retry tap, a pull-to-refresh or the
 * first posted run after setup calls load(true), which resets the adapter and the page counter.
 * Scrolling calls load(false) through the load-more delegate. Each request builds a regex JSON
 * query and runs off the UI thread; on the UI thread onPageLoaded merges the page into the
 * adapter, and the state frame switches between loading, empty, content and error. The atomic
 * flags and the page counter, guarded by lock, are shared by these paths, and doFinally clears the
 * loading and refreshing flags however a request ends.
 */
package com.calromex.application.features.design.estate

import android.annotation.SuppressLint
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.view.inputmethod.EditorInfo
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.calromex.application.R
import com.calromex.application.api.CommunityApi
import com.calromex.application.data.DataManager
import com.calromex.application.data.response.Community
import com.calromex.application.features.shared.LoadMoreDelegate
import com.calromex.application.features.shared.RefreshDelegate
import com.calromex.application.features.shared.views.ErrorView
import com.calromex.application.framework.BaseActivity
import com.calromex.application.help.RetrofitCreateHelper
import com.calromex.application.util.Divider
import com.calromex.application.util.RouteFactory
import com.calromex.core.navigator.WebNavigator
import com.calromex.core.reactivex.SchedulerProvider
import com.jakewharton.rxbinding2.widget.RxTextView
import com.jakewharton.rxbinding2.widget.TextViewAfterTextChangeEvent
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import javax.inject.Inject
import jp.wasabeef.recyclerview.animators.LandingAnimator
import kotlinx.android.synthetic.main.activity_estatelist.*
import kotlin.math.min
import unnamed.hideKeyboard

@Route(path = "/design/estates")
class EstateListActivity : BaseActivity(), RefreshDelegate.OnRefreshListener, LoadMoreDelegate.LoadMoreSubject {

    /**
     * Monitor guarding the paging state and the adapter edits made by reset, onPageLoaded and the
     * load-more checks.
     */
    @JvmField
    val lock = Any()
    @JvmField
    val pageSize = 30
    /**
     * Last page requested; 0 means none yet, so the next incrementAndGet asks for page 1.
     */
    @JvmField
    val currentPage = AtomicInteger(0)
    /**
     * True only when the last page returned at least pageSize items.
     */
    @JvmField
    val hasNextPage = AtomicBoolean(false)
    @JvmField
    val refreshing = AtomicBoolean(false)
    @JvmField
    val loading = AtomicBoolean(false)
    val refreshDelegate: RefreshDelegate by lazy { RefreshDelegate(this) }
    val loadMoreDelegate: LoadMoreDelegate by lazy { LoadMoreDelegate(this) }
    val adapter by lazy { EstateAdapter() }
    @Inject
    lateinit var dataManager: DataManager

    @Inject
    lateinit var navigator: WebNavigator
    @Inject
    lateinit var scheduler: SchedulerProvider
    @JvmField
    @Autowired
    var keyword = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_estatelist)
        // Both injections must run before setupView, because setupView reads keyword and its
        // posted load needs scheduler.
        component.inject(this)
        RouteFactory.inject(this)
        setupView()
    }

    override fun onRefresh() {
        // Marks the load as a pull-to-refresh, so loadNextPage skips the full-screen loading view
        // and doFinally later stops the spinner.
        refreshing.set(true)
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
            return hasNextPage.get().not()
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
        (state_frame_layout.errorView as ErrorView).setOnRetryListener(object : ErrorView.RetryListener {
            override fun onRetry() {
                load(true)
            }
        })
        val emptyView = state_frame_layout.emptyView as ErrorView
        emptyView.showRetryButton(true)
        emptyView.setOnRetryListener(object : ErrorView.RetryListener {
            override fun onRetry() {
                load(true)
            }
        })

        list_view.layoutManager = LinearLayoutManager(this)
        list_view.itemAnimator = LandingAnimator()
        list_view.addItemDecoration(Divider.Builder(this).setColorRes(R.color.material_color_grey_200).setSize(12f).build())

        list_view.adapter = adapter
        refreshDelegate.attach(this)
        loadMoreDelegate.attach(this.list_view)



        if (!TextUtils.isEmpty(keyword)) {
            et_search.setText(keyword)
            et_search.setSelection(keyword.length)
        }
        RxTextView.afterTextChangeEvents(et_search)
                .subscribe(object : Consumer<TextViewAfterTextChangeEvent> {
                    override fun accept(t: TextViewAfterTextChangeEvent) {
                        // Keeps keyword in step with the field, so later page loads use the
                        // current text.
                        keyword = et_search.text.toString()
                    }
                })
        RxTextView.editorActions(et_search) { it == EditorInfo.IME_ACTION_SEARCH }
                .subscribe(object : Consumer<Int> {
                    override fun accept(t: Int) {
                        load(true)
                    }
                })
        // Posting defers the first load until setup has returned, queued on the refresh view.
        pull_to_refresh.post(object : Runnable {
            override fun run() {
                load(true)
            }
        })

    }

    fun load(shouldClear: Boolean) {
        // With shouldClear the counter drops to 0, so page 1 is fetched; otherwise the page after
        // currentPage is fetched.
        hideKeyboard(this)
        synchronized(lock) {
            if (shouldClear) {
                reset()
            }
        }
        loadNextPage()
    }

    fun loadNextPage() {
        loading.set(true)
        val page = currentPage.incrementAndGet()
        // The full-screen loading state appears only for a first page that pull-to-refresh did not
        // start.
        if (page == 1 && refreshing.get().not()) {
            showLoading()
        }
        loadData(page, pageSize)
    }

    @SuppressLint("CheckResult")
    fun loadData(page: Int, maxSize: Int) {
        // escape the keyword's regex characters, so the typed text is matched as it is, then keep
        // it inside the JSON string value
        val escapedKeyword = keyword.replace(Regex("[.*+?^\${}()|\\[\\]\\\\]"), "\\\\$0").replace("\\", "\\\\").replace("\"", "\\\"")
        // For keyword a.b the regex step gives a\.b and the JSON step a\\.b, so the query is
        // {"name":{"$regex":"a\\.b"}}.
        val query = "{\"name\":{\"\$regex\":\"" + escapedKeyword + "\"}}"
        RetrofitCreateHelper.getInstance().createApi(CommunityApi::class.java)
                .getCommunitys(query, page, maxSize).compose(bindToLifecycle())
                .subscribeOn(scheduler.computation()).observeOn(scheduler.ui())
                .doFinally(object : Action {
                    override fun run() {
                        // Runs after success and error alike, so the spinner stops and isLoading
                        // turns false in both cases.
                        if (refreshing.get()) {
                            refreshing.set(false)
                            refreshDelegate.setRefresh(false)
                        }
                        loading.set(false)
                    }
                }).subscribe(object : Consumer<Community> {
                    override fun accept(t: Community) {
                        onPageLoaded(page, t.getitems())
                        // The empty view shows only for a first page with no items; an empty later
                        // page keeps the existing list.
                        if (page == 1 && t.getitems().isEmpty()) {
                            showEmpty()
                        } else {
                            showContent()
                        }
                    }
                }, object : Consumer<Throwable> {
                    override fun accept(t: Throwable) {
                        showError()
                    }
                })

    }

    fun reset() {
        synchronized(lock) {
            // The count is taken before clear, so the removal notice covers every row that was
            // shown.
            val itemCount = adapter.itemCount
            if (itemCount > 0) {
                adapter.clear()
                adapter.notifyItemRangeRemoved(0, itemCount)
            }
            currentPage.set(0)
            hasNextPage.set(false)
        }
    }

    fun onPageLoaded(page: Int, results: List<Community.ItemsBean>) {
        synchronized(lock) {

            val resultSize = results.size

            // A full page means another may follow; a short one, such as 12 of 30, ends paging.
            hasNextPage.set(resultSize >= pageSize)

            val itemCount = adapter.itemCount
            // items already exist past this page's start (pages are 1-based): drop them before
            // appending
            if (itemCount > pageSize * (page - 1)) {
                // For page 2 with 45 items shown, indices 44 down to 30 are removed back to front,
                // which keeps the lower indices valid, and the new results follow index 29.
                val clearStart = pageSize * (page - 1)
                val clearEnd = min(itemCount, pageSize * page)
                for (i in clearEnd - 1 downTo clearStart) {
                    adapter.remove(i)
                }
                for (b in results) {
                    adapter.add(b)
                }
            } else if (resultSize > pageSize) {
                for (b in results.subList(0, pageSize)) {
                    adapter.add(b)
                }
            } else {
                for (b in results) {
                    adapter.add(b)
                }
            }
        }
    }
}
