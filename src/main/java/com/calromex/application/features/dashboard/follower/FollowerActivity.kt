/*
 * Shows a paged list of SoftDecor entries from DataManager, with a loading, empty, error or
 * content state around it. load(true) clears the list and restarts at page 0, and onLoadMore adds
 * the next page. Each fetch asks for one row more than pageSize to learn whether another page
 * exists. The page counter and the flags are shared state, guarded by lock and read by the
 * delegates through isLoading and hasLoadedAllItems. doFinally clears the loading flag and the
 * pull-to-refresh indicator once a fetch ends.
 */
package com.calromex.application.features.dashboard.follower

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import com.calromex.application.R
import com.calromex.application.data.DataManager
import com.calromex.application.features.design.decor.DecorDetailAdapter
import com.calromex.application.features.shared.LoadMoreDelegate
import com.calromex.application.features.shared.RefreshDelegate
import com.calromex.application.features.shared.views.ErrorView
import com.calromex.application.features.shared.views.StateFrameLayout
import com.calromex.application.framework.BaseActivity
import com.calromex.application.util.Divider
import com.calromex.core.model.SoftDecor
import com.calromex.core.reactivex.SchedulerProvider
import com.yalantis.phoenix.PullToRefreshView
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import javax.inject.Inject
import jp.wasabeef.recyclerview.animators.LandingAnimator
import timber.log.Timber

class FollowerActivity : BaseActivity(), RefreshDelegate.OnRefreshListener, LoadMoreDelegate.LoadMoreSubject {

  @Inject lateinit var dataManager: DataManager
  @Inject lateinit var scheduler: SchedulerProvider

  private val lock = Any()

  private val pageSize = 50
  /**
   * Starts at -1 so the first incrementAndGet in loadNextPage gives page 0; reset puts it back to
   * -1.
   */
  private val currentPage = AtomicInteger(-1)
  /**
   * Set only by onPageLoaded, so hasLoadedAllItems reports true until a page has arrived.
   */
  private val hasNextPage = AtomicBoolean(false)
  /**
   * Set only by onRefresh; while true, page 0 skips the full-screen loading view because the pull
   * indicator already shows progress.
   */
  private val refreshing = AtomicBoolean(false)
  /**
   * True from the start of loadNextPage until doFinally runs, which lets the load-more delegate
   * skip duplicate requests.
   */
  private val loading = AtomicBoolean(false)


  private val refreshDelegate by lazy { RefreshDelegate(this) }
  private val loadMoreDelegate by lazy { LoadMoreDelegate(this) }
  private val decorAdapter by lazy { DecorDetailAdapter() }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    setContentView(R.layout.common_toolbar_state_list)

    // Must run before setupView, because the load posted there uses dataManager and scheduler.
    component.inject(this)

    // setup view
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
   * Passes the old count to the removal notice, so 120 rows give notifyItemRangeRemoved(0, 120)
   * before the counters restart.
   */
  private fun reset() {
    synchronized(lock) {
      val itemCount = decorAdapter.itemCount
      if (itemCount > 0) {
        decorAdapter.clear()
        decorAdapter.notifyItemRangeRemoved(0, itemCount)
      }
      currentPage.set(-1)
      hasNextPage.set(false)
    }
  }

  private fun setupView() {
    initBackToolbar(findViewById<Toolbar>(R.id.toolbar))

    // setup error view
    val errorView = findViewById<StateFrameLayout>(R.id.state_frame_layout).errorView as ErrorView
    // Retry from the error view or the empty view always reloads from the first page and clears
    // the rows.
    errorView.setOnRetryListener { load(true) }

    val emptyView = findViewById<StateFrameLayout>(R.id.state_frame_layout).emptyView as ErrorView
    emptyView.showRetryButton(true)
    emptyView.setOnRetryListener { load(true) }

    // setup list
    findViewById<RecyclerView>(R.id.list_view).layoutManager = LinearLayoutManager(this)
    findViewById<RecyclerView>(R.id.list_view).itemAnimator = LandingAnimator()
    findViewById<RecyclerView>(R.id.list_view).adapter = decorAdapter
    findViewById<RecyclerView>(R.id.list_view).addItemDecoration(
        Divider.Builder(this)
            .setColorRes(R.color.material_color_grey_200)
            .setSize(12f)
            .build())

    // enable pull to refresh
    refreshDelegate.attach(this)
    loadMoreDelegate.attach(findViewById<RecyclerView>(R.id.list_view))
    // Posting puts the first load on the view's message queue, so it runs after onCreate has
    // returned.
    findViewById<PullToRefreshView>(R.id.pull_to_refresh).post { load(true) }

  }


  private fun load(shouldClear: Boolean) {
    synchronized(lock) {
      if (shouldClear) reset()
    }
    loadNextPage()
  }

  private fun loadNextPage() {
    loading.set(true)
    // Page n is read at offset pageSize * n; page 2 asks for 51 rows starting at offset 100.
    val page = currentPage.incrementAndGet()
    if (page == 0 && !refreshing.get()) {
      showLoading()
    }
    // one extra item is requested to tell whether a next page exists
    dataManager.decors(pageSize * page, pageSize + 1)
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
          onPageLoaded(page, it)
          // The empty view shows only when the first page has no rows; an empty later page keeps
          // the content view.
          if (currentPage.get() == 0 && it.isEmpty()) {
            showEmpty()
          } else {
            showContent()
          }
        }, {
          if (currentPage.get() == 0) {
            showError()
          } else {
            // A failed later page steps the counter back so the next load-more asks for the same
            // page again; a failed first page keeps 0 and shows the error view.
            currentPage.decrementAndGet()
          }
          Timber.d(it, it.message)
        })
  }

  private fun onPageLoaded(page: Int, results: List<SoftDecor>) {
    synchronized(lock) {
      // 51 rows mean at least one more exists, so a next page is flagged; 50 or fewer end paging.
      hasNextPage.set(results.size >= pageSize + 1)
      // The extra item only tells that a next page exists, so at most pageSize rows are added.
      results.take(pageSize).forEach { decorAdapter.add(it) }
    }

  }

}
