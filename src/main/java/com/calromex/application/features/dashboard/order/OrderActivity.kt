/*
 * Shows the order list screen, registered with ARouter at "/dashboard/orders", and drives every
 * load through load(). After injection, setupView wires the toolbar and makes the error and empty
 * views retry with load(true), then posts a first load(true) on the pull-to-refresh view. Each
 * load shows the full-screen loading state unless a pull-to-refresh is running, then schedules a
 * UI task 1500 ms later that sets loading, shows the empty view and clears any refresh state. The
 * atomic flags, read under lock, answer the paging questions from LoadMoreDelegate.
 */
package com.calromex.application.features.dashboard.order

import android.os.Bundle
import android.support.v7.widget.Toolbar
import com.alibaba.android.arouter.facade.annotation.Route
import com.calromex.application.R
import com.calromex.application.data.DataManager
import com.calromex.application.features.shared.LoadMoreDelegate
import com.calromex.application.features.shared.RefreshDelegate
import com.calromex.application.features.shared.views.ErrorView
import com.calromex.application.features.shared.views.StateFrameLayout
import com.calromex.application.framework.BaseActivity
import com.calromex.application.util.TaskFactory
import com.calromex.core.reactivex.SchedulerProvider
import com.yalantis.phoenix.PullToRefreshView
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.common_toolbar_state_list.*
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import javax.inject.Inject

@Route(path = "/dashboard/orders", extras = 1024)
class OrderActivity : BaseActivity(), RefreshDelegate.OnRefreshListener, LoadMoreDelegate.LoadMoreSubject {

    /**
     * The injected fields are set by component.inject(this) in onCreate, so nothing may read them
     * before that call.
     */
    @Inject
    lateinit var dataManager: DataManager

    @Inject
    lateinit var scheduler: SchedulerProvider

    /**
     * Holds the Disposable of every delayed load task that load() schedules.
     */
    @Inject
    lateinit var subscriptions: CompositeDisposable

    private val lock = Any()
    /**
     * Starts false, so hasLoadedAllItems reports true until something sets it.
     */
    private val hasNextPage = AtomicBoolean(false)
    private val refreshing = AtomicBoolean(false)
    /**
     * Read by isLoading; only the delayed task in load() sets it.
     */
    private val loading = AtomicBoolean(false)
    private val pageIndex = AtomicInteger(-1)

    /**
     * Both delegates are created on first access and get this activity as listener or subject.
     */
    private val refreshDelegate: RefreshDelegate by lazy { RefreshDelegate(this) }
    private val loadMoreDelegate: LoadMoreDelegate by lazy { LoadMoreDelegate(this) }

    /**
     * setContentView must run before setupView, because the synthetic view properties look views
     * up in the inflated layout, and injection must run before any load, which adds to
     * subscriptions.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // set view content
        setContentView(R.layout.common_toolbar_state_list)

        // do dependency injection
        component.inject(this)

        // initialize view
        setupView()

    }

    /**
     * Setting refreshing before load() makes load skip the full-screen loading view. For example,
     * a pull turns the indicator on, and 1500 ms later the task shows the empty view, resets the
     * flag and turns the indicator off.
     */
    override fun onRefresh() {
        refreshing.set(true)
        refreshDelegate.setRefresh(true)
        load(true)
    }

    /**
     * Passes false, so no reset happens before loading the next page.
     */
    override fun onLoadMore() {
        load(false)
    }

    /**
     * Uses the same lock as load(), so this read cannot interleave with its locked section.
     */
    override fun isLoading(): Boolean {
        synchronized(lock) {
            return loading.get()
        }
    }

    /**
     * The inverse of hasNextPage: with its initial false this returns true.
     */
    override fun hasLoadedAllItems(): Boolean {
        synchronized(lock) {
            return !hasNextPage.get()
        }
    }


    private fun showEmpty() {
        state_frame_layout.showEmpty()
    }

    private fun showLoading() {
        state_frame_layout.showLoading()
    }

    private fun setupView() {
        // 设置工具栏
        initBackToolbar(toolbar)

        // 配置 Error View, 让其能够刷新
        val errorView = state_frame_layout.errorView as ErrorView
        // A retry from the error view loads from scratch.
        errorView.setOnRetryListener { load(true) }

        // 设置空列表的界面, 当订单为空的时候进行显示
        (state_frame_layout.emptyView as ErrorView).run {
            setSubtitle(R.string.message_empty_order)
            // Shows a retry button on the empty view, which reloads from scratch on tap.
            showRetryButton(true)
            setOnRetryListener { load(true) }
        }

        // 加载全部数据 //
        pull_to_refresh.post { load(true) }
    }

    private fun reset() {
        synchronized(lock) {
        }
    }

    /**
     * 每次 pullToRefresh 刷新的时候都会重新加载
     */
    private fun load(shouldClear: Boolean) {
        // 如果 load 方法, 传入的 shouldClear 是真
        // 则需要进行重置
        synchronized(lock) {
            if (shouldClear) {
                reset()
            }
        }

        // 在不是刷新的情况下我们需要显示加载的 UI
        if (!refreshing.get()) {
            // Pull-to-refresh has its own indicator, so the loading view is shown only for the
            // other load paths.
            showLoading()
        }

        // 延迟 1500ms 后在 UI 线程中执行
        val loadTask = TaskFactory.runDelayTaskAsUI(1500L, Consumer<Long> {
            // 这个操作是为了确保 loading 一定是真
            if (!loading.get()) {
                // Any load path can reach this task, so the flag is set here whatever path started
                // it.
                loading.set(true)
            }

            // After the 1500 ms delay the empty view replaces the loading view, and a
            // pull-to-refresh's indicator and flag are cleared.
            showEmpty()
            // Only a load started by onRefresh has set refreshing, so only that case turns the
            // indicator off.
            if (refreshing.get()) {
                refreshing.set(false)
                refreshDelegate.setRefresh(false)
            }
        })

        // Keeping the task in the shared CompositeDisposable means disposing that container also
        // cancels a pending delayed task.
        subscriptions.add(loadTask)
    }

}
