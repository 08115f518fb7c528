/*
 * Shows the user's favourited soft-decoration items as a paged list, fetched 50 at a time from
 * MeApi. The first view creation, a retry tap and pull-to-refresh all call load(true), which
 * clears the adapter and rewinds the page counter before loadNextPage sends a request; onLoadMore
 * calls load(false) to fetch the following page. Answers are observed on the UI scheduler, where
 * onPageLoaded writes rows into PrimitiveAdapter and the state frame switches between loading,
 * empty, error and content views. Paging state is kept in atomic fields, and lock guards the
 * adapter and page counter.
 */
package com.calromex.application.features.dashboard.favorite

import android.content.Context
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.calromex.application.R
import com.calromex.application.api.MeApi
import com.calromex.application.data.DataManager
import com.calromex.application.data.response.FavoriteSoftDecorBean
import com.calromex.application.features.dashboard.favorite.model.SoftDecorPrimitive
import com.calromex.application.features.shared.LoadMoreDelegate
import com.calromex.application.features.shared.RefreshDelegate
import com.calromex.application.features.shared.views.ErrorView
import com.calromex.application.features.shared.views.StateFrameLayout
import com.calromex.application.framework.BaseFragment
import com.calromex.application.help.RetrofitCreateHelper
import com.calromex.application.util.Divider
import com.calromex.application.util.Remember
import com.calromex.core.reactivex.SchedulerProvider
import com.yalantis.phoenix.PullToRefreshView
import io.reactivex.disposables.Disposable

import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

import javax.inject.Inject

import jp.wasabeef.recyclerview.animators.LandingAnimator

import timber.log.Timber

/**
 * 我的收藏>热门软装
 */
class MyFavoriteSoftDecorFragment : BaseFragment(), RefreshDelegate.OnRefreshListener, LoadMoreDelegate.LoadMoreSubject {

    @Inject lateinit var dataManager: DataManager
    @Inject lateinit var scheduler: SchedulerProvider

    @JvmField val lock = Any()
    /**
     * Set after the first successful page; onViewCreated checks it so a recreated view does not
     * start another initial load.
     */
    @JvmField val loaded = AtomicBoolean(false)

    @JvmField val pageSize = 50
    /**
     * Number of the last page requested, 0 before any; loadNextPage increments it before sending,
     * and a failed later page decrements it again.
     */
    @JvmField val currentPage = AtomicInteger(0)
    @JvmField val hasNextPage = AtomicBoolean(false)

    /**
     * True only while a pull-to-refresh load runs, so page 1 keeps the refresh spinner instead of
     * switching to the full-screen loading view.
     */
    @JvmField val refreshing = AtomicBoolean(false)
    @JvmField val loading = AtomicBoolean(false)
    /**
     * The page request in flight; a refresh disposes it, so its late answer reaches no reset list.
     */
    @JvmField var pageRequest: Disposable? = null

    val refreshDelegate by lazy { RefreshDelegate(this) }
    val loadMoreDelegate by lazy { LoadMoreDelegate(this) }
    val primitiveAdapter by lazy { PrimitiveAdapter() }

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        component.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater?.inflate(R.layout.common_state_list, container, false)
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (this.view.findViewById<StateFrameLayout>(R.id.state_frame_layout).errorView as ErrorView).setOnRetryListener {
            load(true)
        }

        (this.view.findViewById<StateFrameLayout>(R.id.state_frame_layout).emptyView as ErrorView).apply {
            setSubtitle(R.string.message_empty_favorite)
            showRetryButton(true)
            setOnRetryListener { load(true) }
        }

        refreshDelegate.attach(view)

        this.view.findViewById<RecyclerView>(R.id.list_view).apply {
            layoutManager = LinearLayoutManager(context)
            itemAnimator = LandingAnimator()
            adapter = primitiveAdapter
            addItemDecoration(Divider.Builder(context)
                    .setColorRes(R.color.material_color_grey_200)
                    .setSize(12f).build())
        }.run {
            loadMoreDelegate.attach(this)
        }

        if (!loaded.get()) {
            // Posted to the view's message queue, so the first load runs after view setup has
            // finished rather than inside onViewCreated.
            this.view.findViewById<PullToRefreshView>(R.id.pull_to_refresh).post {
                load(true)
            }
        }
    }

    override fun onRefresh() {
        // Disposing the pending page first keeps its late answer out of the list reset below;
        // refreshing is set before load so page 1 skips showLoading.
        pageRequest?.dispose()
        refreshing.set(true)
        refreshDelegate.setRefresh(true)
        load(true)
    }

    override fun onLoadMore() {
        load(false)
    }

    /**
     * Answers LoadMoreSubject, so onLoadMore is not triggered again while a page request is still
     * pending.
     */
    override fun isLoading(): Boolean = synchronized(lock) {
        loading.get()
    }

    /**
     * True once a page returned fewer than pageSize results, and also right after reset, before
     * any page has arrived.
     */
    override fun hasLoadedAllItems(): Boolean = synchronized(lock) {
        hasNextPage.get().not()
    }


    fun showError() {
        view.findViewById<StateFrameLayout>(R.id.state_frame_layout).showError()
    }

    fun showEmpty() {
        view.findViewById<StateFrameLayout>(R.id.state_frame_layout).showEmpty()
    }

    fun showLoading() {
        view.findViewById<StateFrameLayout>(R.id.state_frame_layout).showLoading()
    }

    fun showContent() {
        view.findViewById<StateFrameLayout>(R.id.state_frame_layout).showContent()
    }


    /**
     * Removes all rows with one range notification and sets the page counter back to 0, so the
     * next loadNextPage requests page 1.
     */
    fun reset() = synchronized(lock) {
        val itemCount = primitiveAdapter.itemCount
        if (itemCount > 0) {
            primitiveAdapter.clear()
            primitiveAdapter.notifyItemRangeRemoved(0, itemCount)
        }
        currentPage.set(0)
        hasNextPage.set(false)
    }

    fun load(shouldClear: Boolean) {
        synchronized(lock) {
            if (shouldClear) {
                reset()
            }
        }
        loadNextPage()
    }

    fun loadNextPage() {
        loading.set(true)

        // Incremented before the request, so page is the number this call asks for; right after
        // reset it is 1.
        val page = currentPage.incrementAndGet()
        if (page == 1 && !refreshing.get()) {
            showLoading()
        }
        // The stored token is sent with a JWT prefix as the authorization argument of
        // getLikedSoftDecor.
        val token = Remember.getString("token", "")
        pageRequest = RetrofitCreateHelper.instance
                .createApi(MeApi::class.java)
                .getLikedSoftDecor("JWT $token", page, pageSize)
                .compose(bindToLifecycle<FavoriteSoftDecorBean>())
                .subscribeOn(scheduler.computation())
                .observeOn(scheduler.ui()).doFinally {
            // doFinally runs after success, error or disposal, so the loading flag and refresh
            // spinner are cleared whichever way the request ends.
            if (refreshing.get()) {
                refreshing.set(false)
                refreshDelegate.setRefresh(false)
            }
            loading.set(false)


        }
                .subscribe({
                    onPageLoaded(page, it._items)
                    if (!loaded.get()) {
                        loaded.set(true)
                    }
                    // The empty view appears only when the first page comes back empty; an empty
                    // later page leaves the existing rows visible.
                    if (currentPage.get() == 1 && it._items.isEmpty()) {

                        showEmpty()
                    } else {
                        showContent()
                    }

                }, {
                    // A failed first page shows the error view with its retry; a failed later page
                    // rolls the counter back so the next load-more asks for the same page again.
                    if (currentPage.get() == 1) {
                        showError()
                    } else {
                        currentPage.decrementAndGet()
                    }
                    Timber.d(it, it.message)
                })
    }

    /**
     * Writes one page into the adapter under lock. Example: page 2 arrives while the adapter holds
     * 80 rows; 80 > 50, so positions 79 down to 50 are removed, leaving 50 rows, and the new
     * results are appended after them. If the adapter holds no more than 50 × (page − 1) rows,
     * results are appended, cut to the first 50 when more come back.
     */
    fun onPageLoaded(page: Int, results: List<FavoriteSoftDecorBean.ItemsBean>) = synchronized(lock) {
        // With pageSize 50, a full page of 50 results sets hasNextPage; fewer end paging.
        hasNextPage.set(results.size >= pageSize)

        val itemCount = primitiveAdapter.itemCount
        if (itemCount > (pageSize * (page - 1))) { // doesn't append data, replace the loaded old data
            val firstRemovePosition = pageSize * (page - 1)
            var lastRemovePosition = Math.min(itemCount, pageSize * page) - 1
            while (firstRemovePosition <= lastRemovePosition) {
                primitiveAdapter.remove(lastRemovePosition)
                lastRemovePosition--
            }
            results.forEach { primitiveAdapter.add(SoftDecorPrimitive(it)) }
        } else if (results.size > pageSize) {
            results.subList(0, pageSize).forEach { primitiveAdapter.add(SoftDecorPrimitive(it)) }
        } else {
            results.forEach { primitiveAdapter.add(SoftDecorPrimitive(it)) }
        }
    }
}
