/*
 * Shows the user's liked products in a three-column grid, fetched page by page from MeApi with the
 * stored token. A StateFrameLayout switches between loading, content, empty and error views as
 * requests start and finish. Pull to refresh and both retry buttons call load(true), which clears
 * the list and page counter before fetching page one; onLoadMore calls load(false) to fetch the
 * next page. Each response goes to onPageLoaded, which writes its rows at the position its page
 * number implies. isLoading and hasLoadedAllItems expose the paging flags to LoadMoreDelegate, and
 * lock guards the adapter together with those flags.
 */
package com.calromex.application.features.dashboard.favorite

import android.content.Context
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.calromex.application.R
import com.calromex.application.api.MeApi
import com.calromex.application.data.DataManager
import com.calromex.application.data.response.FavoriteProductBean
import com.calromex.application.features.dashboard.favorite.model.ProductPrimitive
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

class MyFavoriteProductFragment : BaseFragment(), RefreshDelegate.OnRefreshListener,
        LoadMoreDelegate.LoadMoreSubject {

    /**
     * Both are filled by component.inject in onAttach, so they are usable only after the fragment
     * is attached.
     */
    @Inject lateinit var dataManager: DataManager
    @Inject lateinit var scheduler: SchedulerProvider

    /**
     * Monitor shared by reset, load, onPageLoaded, isLoading and hasLoadedAllItems.
     */
    private val lock = Any()

    /**
     * Set after the first successful page; onViewCreated checks it so a recreated view does not
     * load again on its own.
     */
    private val loaded: AtomicBoolean = AtomicBoolean(false)
    private val pageSize: Int = 50
    /**
     * Number of the last page requested: 0 means none yet, loadNextPage increments it before each
     * request, and a failed later page steps it back.
     */
    private val currentPage: AtomicInteger = AtomicInteger(0)
    /**
     * True only when the last page came back full, with at least pageSize rows; while it is false,
     * hasLoadedAllItems reports true.
     */
    private val hasNextPage: AtomicBoolean = AtomicBoolean(false)
    /**
     * Marks a pull-to-refresh in progress, so page one skips the full-screen loading view and
     * doFinally hides the refresh indicator.
     */
    private val refreshing: AtomicBoolean = AtomicBoolean(false)
    /**
     * Raised at the start of loadNextPage and lowered in doFinally, so isLoading reports true
     * while a request is pending.
     */
    private val loading: AtomicBoolean = AtomicBoolean(false)
    /**
     * The page request in flight; a refresh disposes it, so its late answer reaches no reset list.
     */
    private var pageRequest: Disposable? = null

    val refreshDelegate by lazy {
        RefreshDelegate(this)
    }

    val loadMoreDelegate by lazy {
        LoadMoreDelegate(this)
    }

    val primitiveAdapter by lazy {
        PrimitiveAdapter()
    }


    override fun onAttach(context: Context?) {
        super.onAttach(context)
        component.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater?.inflate(R.layout.common_state_list, container, false)
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        this.view!!.findViewById<StateFrameLayout>(R.id.state_frame_layout)
                .errorView.let {
            it as ErrorView
            it.setOnRetryListener(object : ErrorView.RetryListener {
                override fun onRetry() {
                    load(true)
                }
            })
        }

        this.view!!.findViewById<StateFrameLayout>(R.id.state_frame_layout)
                .emptyView.let {
            it as ErrorView
            // The empty view reuses ErrorView with its retry button shown, so an empty list can be
            // reloaded from page one.
            it.setSubtitle(R.string.message_empty_favorite)
            it.showRetryButton(true)
            it.setOnRetryListener(object : ErrorView.RetryListener {
                override fun onRetry() {
                    load(true)
                }
            })
        }

        refreshDelegate.attach(view)

        with(this.view!!.findViewById<RecyclerView>(R.id.list_view)) {
            layoutManager = GridLayoutManager(context, 3)
            itemAnimator = LandingAnimator()
            adapter = primitiveAdapter
            addItemDecoration(
                    Divider.Builder(context)
                            .setColorRes(R.color.material_color_grey_200)
                            .setSize(8f)
                            .build())

            loadMoreDelegate.attach(this)
        }

        // Only a view that has not yet loaded triggers a load; posting runs it on a later turn of
        // the UI thread, after onViewCreated returns.
        if (!loaded.get())
            this.view!!.findViewById<PullToRefreshView>(R.id.pull_to_refresh)
                    .post {
                        load(true)
                    }
    }

    override fun onRefresh() {
        pageRequest?.dispose()
        // The flag is set before load so that loadNextPage skips showLoading and doFinally later
        // clears the indicator.
        refreshing.set(true)
        refreshDelegate.setRefresh(true)
        load(true)
    }

    override fun onLoadMore() {
        // false keeps the rows already shown and requests the page after currentPage.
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
        view!!.findViewById<StateFrameLayout>(R.id.state_frame_layout).showError()
    }

    fun showEmpty() {
        view!!.findViewById<StateFrameLayout>(R.id.state_frame_layout).showEmpty()
    }

    fun showLoading() {
        view!!.findViewById<StateFrameLayout>(R.id.state_frame_layout).showLoading()
    }

    fun showContent() {
        view!!.findViewById<StateFrameLayout>(R.id.state_frame_layout).showContent()
    }

    /**
     * Removes every row and notifies the removed range, then zeroes the counter so the next
     * loadNextPage requests page 1.
     */
    fun reset() {
        synchronized(lock) {
            val count = primitiveAdapter.itemCount

            if (count > 0) {
                primitiveAdapter.clear()
                primitiveAdapter.notifyItemRangeRemoved(0, count)
            }

            currentPage.set(0)
            hasNextPage.set(false)
        }
    }

    /**
     * Only the clearing is under lock, and loadNextPage runs outside it; reset takes the same
     * monitor again, which works because JVM monitors are reentrant.
     */
    fun load(shouldClear: Boolean) {
        synchronized(lock) {
            if (shouldClear)
                reset()
        }

        loadNextPage()
    }

    fun loadNextPage() {
        loading.set(true)

        // After reset the counter is 0, so this yields page 1.
        val pageIndex = currentPage.incrementAndGet()

        // Only a first page outside pull-to-refresh shows the full loading view; later pages and
        // refreshes keep the current content visible.
        if (pageIndex == 1 && !refreshing.get())
            showLoading()

        val token = Remember.getString("token", "")
        // Work is subscribed on the computation scheduler and results are observed on the ui
        // scheduler, so the adapter and views are touched from the UI side.
        pageRequest = RetrofitCreateHelper.getInstance().createApi(MeApi::class.java)
                .getLikedProducts("JWT $token", pageIndex, pageSize)
                .compose(bindToLifecycle())
                .subscribeOn(scheduler.computation())
                .observeOn(scheduler.ui())
                .doFinally {
                    // doFinally runs after success, error or disposal, so the refresh indicator
                    // and loading flag are cleared in each case.
                    if (refreshing.get()) {
                        refreshing.set(false)
                        refreshDelegate.setRefresh(false)
                    }

                    loading.set(false)
                }
                .subscribe({
                    // Rows are written before the state view changes, so showContent reveals a
                    // filled list.
                    onPageLoaded(pageIndex, it.get_items())

                    if (!loaded.get())
                        loaded.set(true)

                    // Empty is shown only when page 1 returns no rows; an empty later page keeps
                    // the existing content.
                    if (currentPage.get() == 1 && it.get_items().isEmpty())
                        showEmpty()
                    else
                        showContent()

                }, {
                    // A failed first page shows the error view; a failed later page rolls
                    // currentPage back so that the next load asks for the same page again.
                    if (currentPage.get() == 1)
                        showError()
                    else
                        currentPage.decrementAndGet()

                    Timber.d(it, it.message)
                })
    }

    /**
     * Writes one page of results into the adapter at the position its page number implies, and
     * sets hasNextPage from whether the page was full.
     */
    fun onPageLoaded(pageIndex: Int, results: List<FavoriteProductBean.ItemsBean>) {
        synchronized(lock) {
            val resultCount = results.size
            // With pageSize 50, a page of 50 rows leaves hasNextPage true, while 30 rows sets it
            // false and ends paging.
            hasNextPage.set(resultCount >= pageSize)

            val count = primitiveAdapter.itemCount

            // The adapter already holds rows past this page's start. With pageIndex 2 and 120
            // rows, indices 99 down to 50 are removed and the results are appended. Removal runs
            // from high to low so lower indices keep their positions.
            if (count > pageSize * (pageIndex - 1)) {
                var startIndex = (pageIndex - 1) * pageSize
                var endIndex = Math.min(count, pageSize * pageIndex) - 1

                if (endIndex >= startIndex) {
                    for (i in endIndex downTo startIndex) {
                        primitiveAdapter.remove(i)
                    }
                }

                for (r in results) {
                    primitiveAdapter.add(ProductPrimitive(r))
                }

                return
            }

            // A page longer than pageSize is cut to its first pageSize rows, so 60 results add 50.
            if (resultCount > pageSize) {
                for (r in (results.subList(0, pageSize))) {
                    primitiveAdapter.add(ProductPrimitive(r))
                }
            } else {
                for (r in results) {
                    primitiveAdapter.add(ProductPrimitive(r))
                }
            }
        }
    }
}
