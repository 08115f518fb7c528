/*
 * Shows a paged list of soft-decor followees, with pull-to-refresh and load-more. Every load goes
 * through load(), which may first clear the adapter and page counter, and then loadNextPage().
 * That method advances the page, calls the API on the computation scheduler and hands the rows
 * back on the UI thread to onPageLoaded(). The delegates ask isLoading() and hasLoadedAllItems()
 * whether to request more. The state frame switches between the loading, content, empty and error
 * views based on the page number and the result. onCreate must inject dependencies before
 * setupView() posts the first load.
 */
package com.calromex.application.features.dashboard.followee

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import com.alibaba.android.arouter.facade.annotation.Route
import com.calromex.application.R
import com.calromex.application.api.MeApi
import com.calromex.application.data.DataManager
import com.calromex.application.data.response.FolloweBean
import com.calromex.application.features.shared.LoadMoreDelegate
import com.calromex.application.features.shared.RefreshDelegate
import com.calromex.application.features.shared.views.ErrorView
import com.calromex.application.features.shared.views.StateFrameLayout
import com.calromex.application.framework.BaseActivity
import com.calromex.application.help.RetrofitCreateHelper
import com.calromex.application.util.Divider
import com.calromex.application.util.Remember
import com.calromex.core.reactivex.SchedulerProvider
import com.yalantis.phoenix.PullToRefreshView
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import javax.inject.Inject
import jp.wasabeef.recyclerview.animators.LandingAnimator
import timber.log.Timber

@Route(path = "/dashboard/followees", extras = 1024)
class FolloweeActivity : BaseActivity(), RefreshDelegate.OnRefreshListener, LoadMoreDelegate.LoadMoreSubject {
    @Inject
    lateinit var dataManager: DataManager
    @Inject
    lateinit var scheduler: SchedulerProvider

    /**
     * Guards adapter contents and paging flags together, so a reset, a page merge and a flag read
     * cannot interleave.
     */
    private val lock = Any()
    private val pageSize = 50
    /**
     * Last requested page, counted from 1. The value 0 means nothing has been requested since the
     * last reset.
     */
    private val currentPage = AtomicInteger(0)
    /**
     * Stays false until a page returns at least pageSize rows, so load-more is off before the
     * first response.
     */
    private val hasNextPage = AtomicBoolean(false)
    /**
     * Set only by pull-to-refresh. While it is true, the full-screen loading view is skipped, and
     * doFinally stops the refresh spinner.
     */
    private val refreshing = AtomicBoolean(false)
    private val loading = AtomicBoolean(false)
    private val refreshDelegate: RefreshDelegate by lazy { RefreshDelegate(this) }
    private val loadMoreDelegate: LoadMoreDelegate by lazy { LoadMoreDelegate(this) }
    private val followeeAdapter: FolloweeAdapter by lazy { FolloweeAdapter() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.common_toolbar_state_list)
        component.inject(this)
        setupView()
    }

    override fun onRefresh() {
        refreshing.set(true)
        refreshDelegate.setRefresh(true)
        load(true)
    }

    override fun onLoadMore() {
        load(false)
    }

    /**
     * Read under the same lock as the paging updates, so the load-more delegate sees a consistent
     * state.
     */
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
        findViewById<StateFrameLayout>(R.id.state_frame_layout).showError()
    }

    private fun showEmpty() {
        findViewById<StateFrameLayout>(R.id.state_frame_layout).showEmpty()
    }

    private fun showLoading() {
        findViewById<StateFrameLayout>(R.id.state_frame_layout).showLoading()
    }

    private fun showContent() {
        findViewById<StateFrameLayout>(R.id.state_frame_layout).showContent()
    }

    /**
     * Removes all rows with a single range notification and rewinds paging, so the next
     * loadNextPage requests page 1. When the list is already empty, nothing is notified.
     */
    private fun reset() {
        synchronized(lock) {
            val itemCount = followeeAdapter.itemCount
            if (itemCount > 0) {
                followeeAdapter.clear()
                followeeAdapter.notifyItemRangeRemoved(0, itemCount)
            }
            currentPage.set(0)
            hasNextPage.set(false)
        }
    }

    private fun setupView() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        initBackToolbar(toolbar)

        // Retry on the error view reloads from page 1.
        findViewById<StateFrameLayout>(R.id.state_frame_layout).errorView.run {
            (this as ErrorView).setOnRetryListener(object : ErrorView.RetryListener {
                override fun onRetry() {
                    load(true)
                }
            })
        }
        // The empty view is also cast to ErrorView, which gives it a follow-specific message and a
        // retry button that reloads from page 1.
        findViewById<StateFrameLayout>(R.id.state_frame_layout).emptyView.run {
            (this as ErrorView).apply {
                setSubtitle(R.string.message_empty_follow)
                showRetryButton(true)
                setOnRetryListener(object : ErrorView.RetryListener {
                    override fun onRetry() {
                        load(true)
                    }
                })
            }
        }

        refreshDelegate.attach(this)
        findViewById<RecyclerView>(R.id.list_view).apply {
            layoutManager = LinearLayoutManager(context)
            itemAnimator = LandingAnimator()
            adapter = followeeAdapter
            addItemDecoration(Divider.Builder(context).setColorRes(R.color.material_color_grey_200).setSize(12f).build())
            loadMoreDelegate.attach(this)
        }

        // Posted to the refresh view's queue, so the first load runs after onCreate returns rather
        // than inside setupView.
        findViewById<PullToRefreshView>(R.id.pull_to_refresh).post { load(true) }

    }

    private fun load(shouldClear: Boolean) {
        synchronized(lock) {
            if (shouldClear) reset()
        }
        loadNextPage()
    }

    /**
     * The lock is taken only when results are merged, and the request itself runs without it.
     */
    private fun loadNextPage() {
        loading.set(true)
        // The page advances before the request. A failed later page rolls this back in the error
        // handler.
        val page = currentPage.incrementAndGet()
        // The full-screen loading view appears only for a first page that did not come from
        // pull-to-refresh, which has its own spinner.
        if (page == 1 && !refreshing.get()) showLoading()
        val token = Remember.getString("token", "")
        RetrofitCreateHelper.getInstance().createApi(MeApi::class.java)
                .getSoftDecorFollowee("JWT " + token, page, pageSize)
                .compose(bindToLifecycle<FolloweBean>())
                .subscribeOn(scheduler.computation())
                .observeOn(scheduler.ui())
                .doFinally {
                    // doFinally runs on success, error or disposal, so the loading flag and the
                    // spinner are cleared on every outcome.
                    if (refreshing.get()) {
                        refreshing.set(false)
                        refreshDelegate.setRefresh(false)
                    }
                    loading.set(false)
                }
                .subscribe({
                    onPageLoaded(page, it.get_items())
                    // This checks currentPage rather than page. For example, an empty first page
                    // shows the empty view, while an empty third page keeps the content on screen.
                    if (currentPage.get() == 1 && it.get_items().isEmpty()) showEmpty() else showContent()
                }, {
                    // A failed first page shows the error view. A failed later page steps
                    // currentPage back, for example from 3 to 2, so the next load-more asks for
                    // page 3 again.
                    if (currentPage.get() == 1) showError() else currentPage.decrementAndGet()
                    Timber.d(it, it.message)
                })
    }

    private fun onPageLoaded(page: Int, results: List<FolloweBean.ItemsBean>) {
        synchronized(lock) {
            // A further page is assumed when the response is a full page, e.g. 50 rows for
            // pageSize 50.
            hasNextPage.set(results.size >= pageSize)
            val currentSize = followeeAdapter.itemCount
            // True when rows already fill this page's slot. For example, page 2 with 60 rows gives
            // 60 > 50, so that slot is replaced rather than appended.
            if (currentSize > (page - 1) * pageSize) {
                val startIndex = (page - 1) * pageSize
                // For page 2 with 60 rows, indices 59 down to 50 are removed. The min keeps the
                // end inside the list when the slot is only partly filled.
                val endIndex = Math.min(currentSize, page * pageSize) - 1

                // Removing from the end backwards leaves the lower indices that are still to be
                // removed unchanged.
                for (i in endIndex downTo startIndex) {
                    followeeAdapter.remove(i)
                }

                for (target in results) {
                    followeeAdapter.add(target)
                }
            } else {
                // A response longer than pageSize is cut to its first pageSize rows; for example,
                // 55 rows keep 50. hasNextPage was already set from the full count.
                if (results.size > pageSize) {
                    for (target in results.subList(0, pageSize)) {
                        followeeAdapter.add(target)
                    }
                } else {
                    for (target in results) {
                        followeeAdapter.add(target)
                    }
                }
            }
        }
    }
}
