/*
 * Shows a dashboard list whose rows come from one request for the menu data and, when a login is
 * stored, a second request for the user's profile. A load starts from the first layout, from
 * pull-to-refresh, from the error view's retry or from login, user-update and logout messages on
 * the bus. Each successful load clears the adapter and rebuilds it in a fixed order: a user row
 * first, then the menu rows. The flags `loaded` and `refreshing`, the `lock` and the adapter are
 * shared by all these paths, so any new load path has to respect them.
 */
package com.calromex.application.features.main.dashboard

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.calromex.application.R
import com.calromex.application.api.CommonApi
import com.calromex.application.api.MeApi
import com.calromex.application.data.model.CurrentUser
import com.calromex.application.data.response.common.MyBean
import com.calromex.application.features.main.dashboard.model.MenuListPrimitive
import com.calromex.application.features.main.dashboard.model.MenuPrimitive
import com.calromex.application.features.main.dashboard.model.UserPrimitive
import com.calromex.application.features.shared.Message
import com.calromex.application.features.shared.RefreshDelegate
import com.calromex.application.features.shared.adapters.model.Primitive
import com.calromex.application.features.shared.views.ErrorView
import com.calromex.application.features.shared.views.StateFrameLayout
import com.calromex.application.framework.BaseFragment
import com.calromex.application.help.RetrofitCreateHelper
import com.calromex.application.util.Remember
import com.calromex.application.util.ToastFactory
import com.calromex.core.navigator.WebNavigator
import com.calromex.core.reactivex.RxBus
import com.calromex.core.reactivex.SchedulerProvider
import com.yalantis.phoenix.PullToRefreshView
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Predicate
import jp.wasabeef.recyclerview.animators.LandingAnimator
import retrofit2.HttpException
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject

class DashboardFragment : BaseFragment(), RefreshDelegate.OnRefreshListener {
    /**
     * Guards only the clearing of the adapter in `reset` and `load`; the adapter's `add` calls are
     * not inside it.
     */
    private val lock = Any()
    /**
     * Set once the menu data has been received, so that a view recreated after that does not start
     * its own load.
     */
    private val loaded: AtomicBoolean = AtomicBoolean(false)
    /**
     * True only for a load started by pull-to-refresh; it hides the full loading state and tells
     * `load` to stop the pull indicator when done.
     */
    private val refreshing: AtomicBoolean = AtomicBoolean(false)

    val refreshDelegate: RefreshDelegate by lazy { RefreshDelegate(this) }
    val dashboardAdapter: DashboardAdapter by lazy { DashboardAdapter(navigator) }

    @Inject
    lateinit var navigator: WebNavigator
    @Inject
    lateinit var scheduler: SchedulerProvider
    @Inject
    lateinit var bus: RxBus


    private lateinit var loginDisposable: Disposable
    private lateinit var updateDisposable: Disposable
    private lateinit var logoutDisposable: Disposable

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        // Injection has to come first, because the `bus.register` calls below use the injected
        // `bus`.
        component.inject(this)

        // Each of the three subscriptions runs `reLoad`, so a login, a user update or a logout
        // always rebuilds the whole list.
        loginDisposable = bus.register(Message::class.java,
                Predicate { it.isLoginEvent },
                Consumer { e -> reLoad() })


        updateDisposable = bus.register(Message::class.java,
                Predicate { it.isUpdateUserInfoEvent },
                Consumer { e -> reLoad() })

        logoutDisposable = bus.register(Message::class.java,
                Predicate { it.isLogout },
                Consumer { e -> reLoad() })

    }

    override fun onCreateView(
            inflater: LayoutInflater?,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater?.inflate(R.layout.fragment_dashboard, container, false)
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        refreshDelegate.attach(view)
        (view?.findViewById<StateFrameLayout>(R.id.state_frame_layout)?.errorView as? ErrorView)?.setOnRetryListener { load(true) }
        view?.findViewById<RecyclerView>(R.id.list_view)?.also { listView ->
            listView.layoutManager = LinearLayoutManager(listView.context)
            listView.itemAnimator = LandingAnimator()
            listView.adapter = dashboardAdapter
        }

        if (!loaded.get() && view != null) {
            // The load is posted to the pull view so that it runs after the view is attached, not
            // during view creation.
            view?.findViewById<PullToRefreshView>(R.id.pull_to_refresh)?.also { refreshView ->
                refreshView.post { load(true) }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The three subscriptions from `onAttach` are closed here, so the bus stops calling
        // `reLoad` on a fragment that is gone.
        if (!loginDisposable.isDisposed) {
            loginDisposable.dispose()
        }
        if (!updateDisposable.isDisposed) {
            updateDisposable.dispose()
        }
        if (!logoutDisposable.isDisposed) {
            logoutDisposable.dispose()
        }
    }

    override fun onRefresh() {
        // The flag must be set before `load`, which reads it to skip `showLoading` while the pull
        // indicator is already on screen.
        refreshing.set(true)
        refreshDelegate.setRefresh(true)
        load(true)
    }


    fun reset() {
        synchronized(lock) {
            dashboardAdapter.also { adapter ->
                if (adapter.itemCount > 0) {
                    adapter.clear()
                    adapter.notifyDataSetChanged()
                }
            }
        }
    }

    @SuppressLint("CheckResult")
    fun load(clear: Boolean) {
        synchronized(lock) {
            if (clear) reset()
        }
        // The loading state is shown only for loads not started by a pull, to avoid two progress
        // indicators at once.
        if (!refreshing.get()) {
            view?.findViewById<StateFrameLayout>(R.id.state_frame_layout)?.also { stateFrame ->
                stateFrame.showLoading()
            }
        }
        val api = RetrofitCreateHelper.getInstance().createApi(CommonApi::class.java)
        api.getMy().compose(bindToLifecycle())
                .subscribeOn(scheduler.computation())
                .observeOn(scheduler.ui())
                .doFinally {

                    // `getAndSet(false)` clears the flag and hides the pull indicator once, on
                    // success, error or disposal alike.
                    if (refreshing.getAndSet(false)) {
                        view?.findViewById<PullToRefreshView>(R.id.pull_to_refresh)?.also { refreshView ->
                            refreshView.setRefreshing(false)
                        }
                    }
                }
                .subscribe({

                    // For a logged-in user the rows are filled later, when the profile answer
                    // arrives, so content is shown here before the rows exist.
                    onPageLoaded(it)
                    if (!loaded.get()) {
                        loaded.set(true)
                    }

                    view?.findViewById<StateFrameLayout>(R.id.state_frame_layout)?.also { stateFrame ->
                        stateFrame.showContent()
                    }
                }, {
                    view?.findViewById<StateFrameLayout>(R.id.state_frame_layout)?.also { stateFrame ->
                        stateFrame.showError()
                    }
                })

    }

    @SuppressLint("CheckResult")
    fun reLoad() {
        // Unlike `load`, this path shows no loading state and leaves the pull indicator and
        // `refreshing` untouched.
        reset()
        val api = RetrofitCreateHelper.getInstance().createApi(CommonApi::class.java)
        api.getMy().compose(bindToLifecycle())
                .subscribeOn(scheduler.computation())
                .observeOn(scheduler.ui())
                .doFinally {

                    // `loaded` is set here even when the request fails, so after a failed reload a
                    // new view will not load by itself.
                    if (!loaded.get()) {
                        loaded.set(true)
                    }
                }
                .subscribe({

                    onPageLoaded(it)
                    if (!loaded.get()) {
                        loaded.set(true)
                    }

                    view?.findViewById<StateFrameLayout>(R.id.state_frame_layout)?.also { stateFrame ->
                        stateFrame.showContent()
                    }
                }, {
                    view?.findViewById<StateFrameLayout>(R.id.state_frame_layout)?.also { stateFrame ->
                        stateFrame.showError()
                    }
                })

    }

    /**
     * Row order is fixed here: the user row always comes first, then addMenuRows appends the menus.
     * When logged in, the menus wait for the profile request so they never land above the user
     * row.
     */
    @SuppressLint("CheckResult")
    fun onPageLoaded(results: MyBean) {
        // The stored token defaults to an empty string, which counts as logged out in the check
        // below.
        val token: String? = Remember.getString("token", "")
        val isLogin: Boolean = Remember.getBoolean("login", false)
        // Both the stored login flag and a non-empty token are needed. Otherwise the page shows a
        // logged-out user row and makes no profile request.
        if (isLogin && !token.isNullOrEmpty()) {
            val api = RetrofitCreateHelper.getInstance().createApi(MeApi::class.java)
            // The stored token is sent with a `JWT ` prefix before it.
            api.getPresonal("JWT $token").compose(bindToLifecycle())
                    .subscribeOn(scheduler.computation())
                    .observeOn(scheduler.ui())

                    .subscribe({
                        // Reloads can overlap (a login or update comes both as a broadcast and as
                        // a bus message), so the last answer replaces the rows.
                        reset()
                        // The user row is built from the profile answer and marked as logged in,
                        // then the menus are added below it.
                        dashboardAdapter.add(UserPrimitive(CurrentUser().also { user ->
                            user.setBean(it)
                            user.setLogin(true)
                        }))

                        addMenuRows(results)
                    }, {
                        (it as java.lang.Throwable).printStackTrace()
                        // Only a refused token (401) ends the session; any other failure shows the
                        // error state, whose retry loads the page again.
                        if ((it as? HttpException)?.code() != 401) {
                            view?.findViewById<StateFrameLayout>(R.id.state_frame_layout)?.showError()
                            return@subscribe
                        }
                        // Clearing both stored values makes every later load take the logged-out
                        // branch until a new login stores them again.
                        Remember.putString("token", "")
                        Remember.putBoolean("login", false)
                        reset()
                        dashboardAdapter.add(UserPrimitive(CurrentUser().also { user ->
                            user.setLogin(false)
                        }))

                        addMenuRows(results)
                        // The notice is shown after the logged-out rows are in place.
                        ToastFactory.create(activity, getString(R.string.account_overdue_message)).show()
                    })

        } else {
            // With no session the rows are built at once, with no second request.
            reset()
            dashboardAdapter.add(UserPrimitive(CurrentUser().also { user ->
                user.setLogin(false)
            }))

            addMenuRows(results)
        }
    }

    /**
     * Rows are added in this order: one row holding all top menus, then a space and a menu row
     * plus a divider for each bottom menu, then two spaces. For example, 2 top menus and 3 bottom
     * menus give 1 + 1 + 6 + 2 = 10 rows after the user row; with both lists empty, only the two
     * spaces are added.
     */
    fun addMenuRows(results: MyBean) {
        if (!results.getTopMenus().isEmpty()) {
            dashboardAdapter.add(MenuListPrimitive(results.getTopMenus()))
        }


        if (!results.getBottomMenus().isEmpty()) {
            dashboardAdapter.add(Primitive.Space())
            for (bottomMenu in results.getBottomMenus()) {
                dashboardAdapter.add(MenuPrimitive(bottomMenu))
                dashboardAdapter.add(Primitive.Divider())
            }
        }
        dashboardAdapter.add(Primitive.Space())
        dashboardAdapter.add(Primitive.Space())
    }

    companion object {
        /**
         * The tag is the class's simple name, fixed when the companion object is first used.
         */
        val TAG: String = DashboardFragment::class.java.simpleName

        /**
         * Creates the fragment with no arguments; it needs none, since all its data comes from the
         * requests above.
         */
        fun newInstance(): DashboardFragment {
            return DashboardFragment()
        }
    }
}
