/*
 * Shows a paged list of designers, narrowed by a username search and by styles picked in an
 * end-side filter drawer. The first request, fetchData, pairs the style list with a 50-row first
 * page and fills the drawer from it. Later loads go through load and loadNextPage, which build the
 * where query from the current keyword and selected styles. Both paths share currentPage,
 * hasNextPage, refreshing and loading, and pass results to onPageLoaded, which writes them into
 * the adapter under lock. A clearing load calls reset first, so currentPage goes back to 0 and the
 * next request increments it to page 1.
 */
package com.calromex.application.features.design.stylist

import android.annotation.SuppressLint
import android.os.Bundle
import android.support.v4.view.GravityCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.Toolbar
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.view.inputmethod.EditorInfo
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.calromex.application.R
import com.calromex.application.api.DesignerApi
import com.calromex.application.data.DataManager
import com.calromex.application.data.request.DesignerQueryBody
import com.calromex.application.data.response.DesignersBean
import com.calromex.application.data.response.DesignersBean.ItemsBeanX
import com.calromex.application.features.shared.LoadMoreDelegate
import com.calromex.application.features.shared.RefreshDelegate
import com.calromex.application.features.shared.views.ErrorView
import com.calromex.application.framework.BaseActivity
import com.calromex.application.help.RetrofitCreateHelper
import com.calromex.application.util.Divider
import com.calromex.application.util.RouteFactory
import com.calromex.core.extend.Rx
import com.calromex.core.model.Style
import com.calromex.core.navigator.WebNavigator
import com.calromex.core.reactivex.SchedulerProvider
import com.google.gson.Gson
import com.jakewharton.rxbinding2.widget.RxTextView
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Consumer
import io.reactivex.functions.Predicate
import java.util.ArrayList
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import javax.inject.Inject
import jp.wasabeef.recyclerview.animators.LandingAnimator
import kotlinx.android.synthetic.main.activity_stylist_list.*
import timber.log.Timber
import unnamed.hideKeyboard

/**
 * Reached through route /design/authors; the refresh and load-more delegates call back into it
 * through the two listener interfaces it implements.
 */
@Route(path = "/design/authors")
class StylistListActivity : BaseActivity(), RefreshDelegate.OnRefreshListener, LoadMoreDelegate.LoadMoreSubject {

    @Inject lateinit var dataManager: DataManager
    @Inject lateinit var navigator: WebNavigator
    @Inject lateinit var scheduler: SchedulerProvider

    /**
     * Starts empty or with a value injected from the route, and setupView then keeps it in step
     * with the search field; every request reads it at send time.
     */
    @JvmField @Autowired var keyword: String = ""

    private val refreshDelegate by lazy { RefreshDelegate(this) }
    private val loadMoreDelegate by lazy { LoadMoreDelegate(this) }

    private val stylistAdapter by lazy { StylistAdapter() }
    private val filterAdapter by lazy { FilterAdapter() }

    /**
     * Guards the adapter contents and paging flags that reset and onPageLoaded change together;
     * isLoading and hasLoadedAllItems read the flags under it too.
     */
    private val lock = Any()
    private val pageSize = 20
    /**
     * Last page requested, 1-based; 0 means no request has started since reset.
     */
    private val currentPage = AtomicInteger(0)
    /**
     * Set from the size of the last response; false makes hasLoadedAllItems return true, which
     * stops further load-more pages.
     */
    private val hasNextPage = AtomicBoolean(false)
    /**
     * True only during a pull-to-refresh load: it suppresses the full-screen loading state and
     * tells doFinally to stop the refresh indicator.
     */
    private val refreshing = AtomicBoolean(false)
    private val loading = AtomicBoolean(false)
    /**
     * Names of the styles chosen in the drawer, replaced on each OK tap; only loadNextPage sends
     * them.
     */
    private val styles by lazy { arrayListOf<String>() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_stylist_list)
        // Injection runs before setupView, because setupView reads keyword and starts the first
        // fetch.
        component.inject(this)
        RouteFactory.inject(this)
        setupView()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.authors_filtered, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.menu_filter -> {
                drawer_layout.openDrawer(GravityCompat.END)
                return true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * An open filter drawer takes the back press, so the first press closes it and only the next
     * one leaves the screen.
     */
    override fun onBackPressed() {
        if (drawer_layout.isDrawerOpen(GravityCompat.END)) {
            drawer_layout.closeDrawer(GravityCompat.END)
            return
        }

        super.onBackPressed()
    }

    override fun onRefresh() {
        // Set before load so that loadNextPage skips the full-screen loading view while the pull
        // indicator shows.
        refreshing.set(true)
        refreshDelegate.setRefresh(true)
        load(shouldClear = true)
    }

    override fun onLoadMore() {
        load(shouldClear = false)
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

    private fun showError() {
        state_frame_layout.showError()
    }

    private fun showEmpty() {
        state_frame_layout.showEmpty()
    }

    private fun showLoading() {
        state_frame_layout.showLoading()
    }

    private fun showContent() {
        state_frame_layout.showContent()
    }

    /**
     * Empties the list and rewinds paging so the next request asks for page 1; hasNextPage stays
     * false, blocking load-more until a response arrives.
     */
    private fun reset() {
        synchronized(lock) {
            val itemCount = stylistAdapter.itemCount

            if (itemCount > 0) {
                stylistAdapter.clear()
                stylistAdapter.notifyItemRangeRemoved(0, itemCount)
            }

            currentPage.set(0)
            hasNextPage.set(false)
        }
    }

    @SuppressLint("CheckResult")
    private fun setupView() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        initBackToolbar(toolbar)
        val errorView = state_frame_layout.errorView as ErrorView
        errorView.setOnRetryListener(object : ErrorView.RetryListener {
            override fun onRetry() {
                // Only the first fetch fills the filter drawer: while it is empty, that fetch runs
                // again.
                if (filterAdapter.itemCount == 0) {
                    reset()
                    fetchData()
                } else {
                    load(shouldClear = true)
                }
            }
        })
        val emptyView = state_frame_layout.emptyView as ErrorView
        emptyView.showRetryButton(true)
        emptyView.setOnRetryListener(object : ErrorView.RetryListener {
            override fun onRetry() {
                load(shouldClear = true)
            }
        })
        list_view.layoutManager = LinearLayoutManager(this)
        list_view.itemAnimator = LandingAnimator()
        list_view.addItemDecoration(Divider.Builder(this).build())
        list_view.adapter = stylistAdapter

        filters.itemAnimator = LandingAnimator()
        filters.adapter = filterAdapter

        // Clearing only unchecks the drawer's filters; styles and the list change only after OK is
        // tapped.
        Rx.clicks(clear_filters, Consumer { filterAdapter.clearAllFilters() })
        Rx.clicks(ok_filters, Consumer {
            styles.clear()
            styles.addAll(filterAdapter.selectedFilters()
                    .map {
                        it.getName()
                    }.asIterable()
            )
            drawer_layout.closeDrawer(GravityCompat.END)
            // Posted so the reload runs after this click handler returns; shouldClear true
            // restarts from page 1 with the new styles.
            pull_to_refresh.post { load(true) }
        })

        refreshDelegate.attach(this)
        loadMoreDelegate.attach(list_view)
        if (!TextUtils.isEmpty(keyword)) {
            et_search.setText(keyword)
            et_search.setSelection(keyword.length)
        }
        // Each edit updates keyword, but a request is sent only on the keyboard's search action
        // below.
        RxTextView.afterTextChangeEvents(et_search).subscribe({
            keyword = et_search.text.toString()
        })
        RxTextView.editorActions(et_search, Predicate { actionId -> actionId == EditorInfo.IME_ACTION_SEARCH })
                .subscribe({
                    load(shouldClear = true)
                })
        // The first load is posted to run after setup, and uses fetchData rather than load so the
        // filter drawer gets its styles.
        pull_to_refresh.post { fetchData() }
    }

    private fun load(shouldClear: Boolean) {
        hideKeyboard(this)
        synchronized(lock) {
            if (shouldClear) {
                reset()
            }
        }

        loadNextPage()
    }

    @SuppressLint("CheckResult")
    private fun loadNextPage() {
        loading.set(true)
        // After reset this gives 1; a load-more after page 1 gives 2.
        val page = currentPage.incrementAndGet()
        if (page == 1 && !refreshing.get()) {
            showLoading()
        }

        val user = DesignerQueryBody.`$andBean`()
        val usernameBean = DesignerQueryBody.`$andBean`.UsernameBean()
        // The current keyword, its regex characters escaped, is sent as the username condition,
        // serialized to JSON as the where parameter.
        usernameBean.`set$regex`(keyword.replace(Regex("[.*+?^\${}()|\\[\\]\\\\]"), "\\\\$0"))
        user.username = usernameBean
        val query = Gson().toJsonTree(user).asJsonObject
        // With styles selected, adds a resume.styles member holding an $in list of their names;
        // with none selected, no style condition is sent.
        if (styles.isNotEmpty()) query.add("resume.styles", Gson().toJsonTree(mapOf("\$in" to styles)))
        val where = query.toString()
        RetrofitCreateHelper.getInstance().createApi(DesignerApi::class.java)
                .getDesigners(where, page, pageSize)
                .compose(bindToLifecycle())
                .subscribeOn(scheduler.computation())
                .observeOn(scheduler.ui())
                .doFinally {
                    // Runs after success or error: a pending refresh indicator is stopped, and
                    // loading is cleared so load-more can run again.
                    if (refreshing.get()) {
                        refreshing.set(false)
                        refreshDelegate.setRefresh(false)
                    }

                    loading.set(false)
                }
                .subscribe({
                    onPageLoaded(page, it._items)
                    // The empty view appears only when page 1 has no rows at all; an empty later
                    // page leaves the list as it is.
                    if (currentPage.get() == 1 && it._items.isEmpty()) {
                        showEmpty()
                    } else {
                        showContent()
                    }
                }, {
                    if (currentPage.get() == 1) {
                        showError()
                    } else {
                        // A failed later page rewinds currentPage, so the next load-more asks for
                        // the same page again. A failed page 1 keeps currentPage at 1, and the
                        // error view's retry resets it.
                        currentPage.decrementAndGet()
                    }
                    Timber.d(it, it.message)
                })
    }

    private fun onPageLoaded(page: Int, resultsList: List<ItemsBeanX>) {
        synchronized(lock) {
            val results = ArrayList<ItemsBeanX>()
            // Designers whose own _items list is empty are not shown. Only the first pageSize rows
            // count, so the 50 of the first fetch are cut to page 1's 20 before that.
            resultsList.take(pageSize).forEach { if (!it._items.isEmpty()) {
                results.add(it)
            } }

            val size = resultsList.size
            // Measured on the raw response before empty designers are dropped, so 20 rows with 5
            // empty ones still count as a full page.
            hasNextPage.set(size >= pageSize)

            val itemCount = stylistAdapter.itemCount

            // When the adapter already holds rows past this page's start (pageSize * (page - 1),
            // pages are 1-based), up to one page of them is removed before the new results are
            // appended.
            if (itemCount > pageSize * (page - 1)) {
                // For example, page 2 with 30 rows already shown: rows 29 down to 20 are removed,
                // then the new results are appended from index 20.
                val startRange = pageSize * (page - 1)
                val endRange = Math.min(itemCount, pageSize * page)
                if (endRange >= startRange) {
                    // Remove from the end so the lower indices stay valid
                    for (i in endRange - 1 downTo startRange) {
                        stylistAdapter.remove(i)
                    }
                }

                results.forEach { stylistAdapter.add(it) }
            } else {
                // fetchData asks for 50 rows as page 1. Only the kept rows among the first 20 are
                // added, so the next load-more request (page 2, size 20) continues from row 20.
                if (size > pageSize) {
                    val firstPage = results.subList(0, Math.min(pageSize, results.size))
                    firstPage.forEach { stylistAdapter.add(it) }
                } else {
                    results.forEach { stylistAdapter.add(it) }
                }

            }
        }
    }

    /**
     * Holds both zipped results so one subscriber can fill the drawer and the list together.
     */
    data class DTO(val styles: List<Style>, val users: DesignersBean)

    /**
     * Unlike loadNextPage, it sends no style filter and asks for 50 rows as page 1. The zip emits
     * only when both the style list and the designer page succeed, and a failure in either goes to
     * the error branch.
     */
    @SuppressLint("CheckResult")
    private fun fetchData() {
        hideKeyboard(this)
        loading.set(true)
        val page = currentPage.incrementAndGet()
        if (page == 1 && !refreshing.get()) {
            showLoading()
        }

        val user = DesignerQueryBody.`$andBean`()
        val usernameBean = DesignerQueryBody.`$andBean`.UsernameBean()
        /**
         * The same escaping as in loadNextPage: a keyword a.b is sent as a\.b, so the dot matches
         * only a literal dot.
         */
        usernameBean.`set$regex`(keyword.replace(Regex("[.*+?^\${}()|\\[\\]\\\\]"), "\\\\$0"))
        user.username = usernameBean
        val where = Gson().toJson(user)

        Observable.zip(
                dataManager.styles(),
                RetrofitCreateHelper.getInstance().createApi(DesignerApi::class.java)
                        .getDesigners(where, 1, 50),
                BiFunction<List<Style>, DesignersBean, DTO> { styles, users -> DTO(styles, users) })
                .compose(bindToLifecycle())
                .subscribeOn(scheduler.computation())
                .observeOn(scheduler.ui())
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
                    // The drawer is filled on every successful fetchData; onRetry calls fetchData
                    // again only while the drawer is still empty.
                    filterAdapter.addAll(it.styles)
                    onPageLoaded(page, it.users._items)
                    if (currentPage.get() == 1 && it.users._items.isEmpty()) {
                        showEmpty()
                    } else {
                        showContent()
                    }
                }, {
                    if (currentPage.get() == 1) {
                        showError()
                    } else {
                        currentPage.decrementAndGet()
                    }
                    Timber.d(it, it.message)
                })
    }
}
