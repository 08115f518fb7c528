/*
 * Runs the cart screen and picks its empty state from whether a stored token is present, showing
 * reload for a signed-in user and a login route otherwise. Each load is a 1500 ms delayed task on
 * the UI thread that ends by showing the empty state. Three AtomicBoolean flags carry load state
 * across lifecycle calls: onStop cancels the pending task, onStart restarts it if it never
 * finished, and onDestroy disposes everything. A login event from the bus sets up the reload empty
 * state and starts a load.
 */
package com.calromex.application.features.main.cart

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.calromex.application.R
import com.calromex.application.features.shared.Message
import com.calromex.application.features.shared.RefreshDelegate
import com.calromex.application.features.shared.views.ErrorView
import com.calromex.application.features.shared.views.StateFrameLayout
import com.calromex.application.framework.BaseFragment
import com.calromex.application.util.Remember
import com.calromex.application.util.RouteFactory
import com.calromex.application.util.TaskFactory
import com.calromex.core.reactivex.RxBus
import com.yalantis.phoenix.PullToRefreshView
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Predicate
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject

class CartFragment : BaseFragment(), RefreshDelegate.OnRefreshListener {

    companion object {

        val TAG = CartFragment::class.java.simpleName

        /**
         * New instance of [CartFragment]
         */
        fun newInstance(): CartFragment {
            return CartFragment()
        }

    }

    @Inject lateinit var bus: RxBus
    @Inject lateinit var subscriptions: CompositeDisposable
    /**
     * Kept outside subscriptions so that clearing them in onStop leaves the login listener active
     * until onDestroy.
     */
    lateinit var loginDisposable: Disposable

    /**
     * Guards reset; since synchronized is reentrant, reset taking the same lock while load holds
     * it cannot deadlock.
     */
    val lock = Any()
    /**
     * Set once the first delayed task finishes, so a recreated view shows the empty state instead
     * of loading again.
     */
    val loaded = AtomicBoolean(false)
    /**
     * True from onRefresh until the delayed task runs, which keeps the full-screen loading state
     * hidden while the pull spinner is shown.
     */
    val refreshing = AtomicBoolean(false)
    /**
     * Stays true if onStop cancels the task before it runs, which is the signal onStart checks.
     */
    val loading = AtomicBoolean(false)
    lateinit var empty_view: ErrorView
    lateinit var error_view: ErrorView
    val refreshDelegate by lazy { RefreshDelegate(this) }

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        component.inject(this)
        // The consumer uses empty_view, which is assigned only in onViewCreated.
        loginDisposable = bus.register(Message::class.java, Predicate { it.isLoginEvent }, Consumer {
            // After login, switch the empty view to its reload variant and load the cart
            empty_view.setImage(R.drawable.placeholder_cart)
            empty_view.setSubtitle(R.string.message_empty_cart)
            empty_view.setRetryButtonText(R.string.action_reload)
            empty_view.showRetryButton(true)
            empty_view.setOnRetryListener { load(true) }
            load(true)
        })
    }

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater?.inflate(R.layout.fragment_cart, container, false)
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both views must resolve here because the code below uses them without a null check.
        view?.findViewById<StateFrameLayout>(R.id.state_frame_layout)?.emptyView?.let { empty_view = it as ErrorView }
        view?.findViewById<StateFrameLayout>(R.id.state_frame_layout)?.errorView?.let { error_view = it as ErrorView }

        // A missing token reads as the default, which the branch below treats as signed out.
        val token = Remember.getString("token", "")
        if (token != "") {
            empty_view.setImage(R.drawable.placeholder_cart)
            empty_view.setSubtitle(R.string.message_empty_cart)
            empty_view.setRetryButtonText(R.string.action_reload)
            empty_view.showRetryButton(true)
            empty_view.setOnRetryListener { load(true) }
        } else {
            empty_view.setImage(R.drawable.placeholder_cart)
            empty_view.setSubtitle(R.string.message_empty_cart_authenticated)
            empty_view.setRetryButtonText(R.string.action_login)
            empty_view.showRetryButton(true)
            empty_view.setOnRetryListener { RouteFactory.route("/auth/login_with_sms").navigation() }
        }

        error_view.setOnRetryListener { load(true) }
        refreshDelegate.attach(view)

        if (token != "" && !loaded.get()) {
            // Posting delays the load to a later pass of the UI thread, once the view is attached.
            view?.findViewById<PullToRefreshView>(R.id.pull_to_refresh)?.post {
                load(true)
            }
        } else {
            view?.findViewById<StateFrameLayout>(R.id.state_frame_layout)?.showEmpty()
        }
    }

    override fun onStart() {
        super.onStart()
        // A load that onStop cancelled before it ended starts again.
        if (loading.get()) {
            load(true)
        }
    }

    override fun onStop() {
        super.onStop()
        // clear cancels the pending delayed task but leaves the container usable for later adds.
        subscriptions.clear()
    }

    override fun onDestroy() {
        super.onDestroy()
        // After dispose, the container disposes anything added to it at once.
        subscriptions.dispose()
        if (!loginDisposable.isDisposed) {
            loginDisposable.dispose()
        }
    }

    override fun onRefresh() {
        refreshing.set(true)
        refreshDelegate.setRefresh(true)
        load(true)
    }

    fun reset() {
        synchronized(lock) {
        }
    }

    fun load(shouldClear: Boolean) {
        synchronized(lock) {
            if (shouldClear) {
                reset()
            }
        }

        // Show the loading state unless pull-to-refresh is already showing progress.
        if (!refreshing.get()) {
            view?.findViewById<StateFrameLayout>(R.id.state_frame_layout)?.showLoading()
        }

        // After a delay on the UI thread, mark as loaded, stop the pull spinner and show the empty
        // state.
        loading.set(true)
        // For example, onRefresh sets refreshing, so the loading state is skipped; 1500 ms later
        // getAndSet returns true, the spinner stops and the flag resets to false.
        val delayedLoad = TaskFactory.runDelayTaskAsUI(1500, Consumer {
            loading.set(false)
            if (!loaded.get()) {
                loaded.set(true)
            }
            if (refreshing.getAndSet(false)) {
                view?.findViewById<PullToRefreshView>(R.id.pull_to_refresh)?.setRefreshing(false)
            }
            view?.findViewById<StateFrameLayout>(R.id.state_frame_layout)?.showEmpty()
        })
        // Registered so that onStop can cancel the task if the screen stops first.
        subscriptions.add(delayedLoad)
    }
}
