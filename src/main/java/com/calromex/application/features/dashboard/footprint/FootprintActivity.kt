/*
 * Shows the user's footprint records in a grid and offers a menu action that clears them on the
 * data side and then reloads. onCreate injects dependencies and calls setupView, which points the
 * retry buttons of both the error and the empty view at load and posts the first load. load
 * empties the adapter, then loadNextPage fetches footPrints on the computation scheduler and
 * appends the rows on the UI thread. It then switches the state frame to empty, content or error.
 * Every change to the adapter's contents goes through the shared lock.
 */
package com.calromex.application.features.dashboard.footprint

import android.annotation.SuppressLint
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.view.Menu
import android.view.MenuItem
import com.alibaba.android.arouter.facade.annotation.Route
import com.calromex.application.R
import com.calromex.application.data.DataManager
import com.calromex.application.features.shared.views.ErrorView
import com.calromex.application.framework.BaseActivity
import com.calromex.application.util.Divider
import com.calromex.core.reactivex.SchedulerProvider
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.ViewHolder
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject
import jp.wasabeef.recyclerview.animators.LandingAnimator
import kotlinx.android.synthetic.main.common_toolbar_state_list.*
import timber.log.Timber
import unnamed.disable

@Route(path = "/dashboard/footprint")
class FootprintActivity : BaseActivity() {

  @Inject
  lateinit var dataManager: DataManager

  @Inject
  lateinit var scheduler: SchedulerProvider

  @JvmField
  val lock = Any()

  @JvmField
  val loading = AtomicBoolean(false)

  val groupAdapter: GroupAdapter<ViewHolder> by lazy {
    // Nine spans, which the GridLayoutManager in setupView reads; how wide each row is comes from
    // the adapter's spanSizeLookup.
    GroupAdapter<ViewHolder>().apply { spanCount = 9 }
  }

  override fun onCreateOptionsMenu(menu: Menu?): Boolean {
    menuInflater.inflate(R.menu.footprint, menu)
    return super.onCreateOptionsMenu(menu)
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    return when (item.itemId) {
      R.id.menu_clean -> {
        // clearFootPrint reloads only if the clear succeeds, and shows the error view otherwise.
        clearFootPrint()
        true
      }
      else -> super.onOptionsItemSelected(item)
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.common_toolbar_state_list)
    // Injection must come before setupView, because the load it schedules uses dataManager and
    // scheduler.
    component.inject(this)
    setupView()
  }

  fun showError() = state_frame_layout.showError()

  fun showEmpty() = state_frame_layout.showEmpty()

  fun showLoading() = state_frame_layout.showLoading()

  fun showContent() = state_frame_layout.showContent()

  fun reset() {
    synchronized(lock) {
      groupAdapter.run {
        val size = itemCount
        if (size > 0) {
          clear()
          // The size is read before clear so the removal notice covers every old row; an already
          // empty adapter sends no notice.
          notifyItemRangeRemoved(0, size)
        }
      }
    }
  }

  fun setupView() {
    initBackToolbar(toolbar)

    (state_frame_layout.errorView as ErrorView).setOnRetryListener(object : ErrorView.RetryListener {
      override fun onRetry() {
        load()
      }
    })
    (state_frame_layout.emptyView as ErrorView).run {
      showRetryButton(true)
      setOnRetryListener(object : ErrorView.RetryListener {
        override fun onRetry() {
          load()
        }
      })
    }

    val manager = GridLayoutManager(this, groupAdapter.spanCount).also {
      it.spanSizeLookup = groupAdapter.spanSizeLookup
    }

    list_view.run {
      adapter = groupAdapter
      layoutManager = manager
      itemAnimator = LandingAnimator()
      addItemDecoration(Divider.Builder(this@FootprintActivity)
        .setColorRes(R.color.material_color_grey_200)
        .setSize(12f)
        .build())
    }

    // Pull-to-refresh is turned off, so loads start only from this post, the retry buttons or the
    // clear menu item; post waits until the view is attached.
    pull_to_refresh.disable()
    pull_to_refresh.post { load() }
  }

  fun load() {
    // reset takes the same lock itself; JVM monitors are reentrant, so the nested synchronized
    // does not block.
    synchronized(lock) { reset() }
    loadNextPage()
  }

  @SuppressLint("CheckResult")
  fun loadNextPage() {

    loading.set(true)
    showLoading()

    dataManager.footPrints()
      .compose(bindToLifecycle())
      .subscribeOn(scheduler.computation())
      .observeOn(scheduler.ui())
      .doFinally {
        loading.set(false)
      }
      .subscribe({
        // Rows are added before the empty check, so an empty result shows the empty view, whose
        // button retries.
        onPageLoaded(it)

        if (it.isEmpty()) {
          showEmpty()
        } else {
          showContent()
        }
      }, {
        showError()
        Timber.d(it, it.message)
      })
  }

  fun onPageLoaded(results: List<FootPrint>) {

    synchronized(lock) {
      groupAdapter.addAll(results.map { FootPrintItem(it) })
    }
  }

  @SuppressLint("CheckResult")
  fun clearFootPrint() {
    // No schedulers are set on this chain, so the callbacks, including load, run on whatever
    // thread the returned stream emits on.
    dataManager.clearFootPrint()
      .subscribe({
        load()
      }, {
        showError()
        Timber.d(it, it.message)
      })
  }
}
