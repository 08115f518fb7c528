/*
 * Shows a designer's profile header row followed by a paged list of their soft-decor designs, with
 * follow/unfollow and share actions in the toolbar menu. The first page request fetches the
 * designer, records a footprint through the data manager and then chains into the first decor
 * page, while later pages fetch decors only. The refresh and load-more delegates call back into
 * onRefresh, onLoadMore, isLoading and hasLoadedAllItems, which read the atomic flags and page
 * counter that loadNextPage and onPageLoaded update under one shared lock. The follow icon is
 * rebuilt in onPrepareOptionsMenu by querying the designer with the saved token each time the menu
 * is invalidated, including whenever any Message arrives on the bus.
 */
package com.calromex.application.features.design.stylist

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.Menu
import android.view.MenuItem

import cn.sharesdk.onekeyshare.OnekeyShare

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.calromex.application.R
import com.calromex.application.api.DesignerApi
import com.calromex.application.data.DataManager
import com.calromex.application.data.response.CodeBean
import com.calromex.application.data.response.DesignerBean
import com.calromex.application.data.response.DesignerDecorsBean
import com.calromex.application.features.dashboard.footprint.FootPrint
import com.calromex.application.features.design.stylist.model.SoftDecorPrimitive
import com.calromex.application.features.design.stylist.model.UserPrimitive
import com.calromex.application.features.shared.LoadMoreDelegate
import com.calromex.application.features.shared.Message
import com.calromex.application.features.shared.RefreshDelegate
import com.calromex.application.features.shared.views.ErrorView
import com.calromex.application.framework.BaseActivity
import com.calromex.application.help.RetrofitCreateHelper
import com.calromex.application.util.AddLinkUtil
import com.calromex.application.util.Divider
import com.calromex.application.util.Remember
import com.calromex.application.util.RouteFactory
import com.calromex.application.util.ToastFactory
import com.calromex.core.reactivex.RxBus
import com.calromex.core.reactivex.SchedulerProvider

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Predicate

import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

import javax.inject.Inject

import jp.wasabeef.recyclerview.animators.LandingAnimator

import kotlinx.android.synthetic.main.common_toolbar_state_list.*

import timber.log.Timber

@Route(path = "/design/author")
class StylistDetailActivity : BaseActivity(), RefreshDelegate.OnRefreshListener,
        LoadMoreDelegate.LoadMoreSubject {

    /**
     * Filled in by component.inject in onCreate, so it must not be read before that call.
     */
    @Inject
    lateinit var scheduler: SchedulerProvider

    @Inject
    lateinit var dataManager: DataManager

    @Inject
    lateinit var bus: RxBus

    /**
     * Filled from the "id" route extra during onCreate and used as the designer id in every
     * request here.
     */
    @Autowired(name = "id")
    lateinit var authorId: String

    /**
     * Set by the first-page load and by the designer query in onPrepareOptionsMenu; as a lateinit,
     * reading it before either response arrives would throw, which is why the share action checks
     * isInitialized.
     */
    private lateinit var author: DesignerBean

    /**
     * Guards reset, onPageLoaded and the two delegate queries; load also locks it and then calls
     * reset, which works because JVM monitors are reentrant.
     */
    private val lock = Any()
    private val pageSize = 20
    /**
     * Zero means nothing is loaded; loadNextPage increments before requesting, so the first
     * request is page 1, and a failed later page decrements it back so the next load-more asks for
     * the same page again.
     */
    private val currentPage = AtomicInteger(0)
    /**
     * True only when the last page returned at least pageSize items: 20 items sets it true, 13
     * sets it false, and hasLoadedAllItems reports the negation.
     */
    private val hasNextPage = AtomicBoolean(false)
    /**
     * Marks a pull-to-refresh load so loadNextPage skips the full-screen loading state; it is
     * cleared in doFinally together with the refresh indicator.
     */
    private val refreshing = AtomicBoolean(false)
    private val loading = AtomicBoolean(false)

    /**
     * Whether the current user follows this designer; it picks the like or unlike request on tap
     * and is updated from the server in onPrepareOptionsMenu and after a successful toggle.
     */
    private var isCollected = false

    // Cached share
    val share by lazy {

        // Being lazy, this block runs on the first share tap, which only happens once author is
        // initialized; the name, avatar and id are captured then, so later reloads of author do
        // not change the share content.
        val id = author._id


        OnekeyShare().apply {

            disableSSOWhenAuthorize()
            setText("我在家居精选发现了一个不错的软装设计师，赶快来看看吧")
            setTitle(author.profile.name)
            setImageUrl(author.profile.avatar?.url)
            setUrl("http://www.app.example/share.php?type=3&id=$id")


            AddLinkUtil.addLink(applicationContext, this,
                    "http://www.app.example/share.php?type=3&id=$id")
        }
    }

    /**
     * Both delegates take this activity as their listener and are attached to the views in
     * setupView.
     */
    val refreshDelegate by lazy {
        RefreshDelegate(this)
    }

    val loadMoreDelegate by lazy {
        LoadMoreDelegate(this)
    }

    val primitiveAdapter by lazy {
        StylistDecorAdapter()
    }

    /**
     * Bus subscription created in onCreate and disposed in onDestroy.
     */
    private lateinit var loginDisposable: Disposable

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.common_toolbar_state_list)
        // Injection must run before the bus is used just below, or the lateinit fields would
        // throw.
        component.inject(this)
        RouteFactory.inject(this)

        // Refresh the follow state in the menu when a message arrives (e.g. after login)
        loginDisposable = bus.register(Message::class.java,
                Predicate { true },
                { supportInvalidateOptionsMenu() })

        // setupView ends by posting the first load, so the list starts loading as soon as the
        // activity is created.
        setupView()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.stylist_detail, menu)

        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Every menu preparation starts a new designer request; the item reference is captured, so the
     * icon and title change only later, when the response or error arrives.
     */
    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        val item = menu?.findItem(R.id.menu_like)

        val isLogin = Remember.getBoolean("login", false)
        val token = Remember.getString("token", "")

        if (isLogin && token != null) {
            // The saved token is sent with a "JWT " prefix; a successful reply also replaces
            // author with the logged-in view of the designer.
            RetrofitCreateHelper.getInstance().createApi(DesignerApi::class.java).getDesigner("JWT $token", authorId)
                    .compose(bindToLifecycle<DesignerBean>())
                    .subscribeOn(scheduler.computation())
                    .observeOn(scheduler.ui())
                    .subscribe({
                        author = it

                        isCollected = author.collected

                        // The collected flag from the server decides which of the two icon and
                        // title pairs is shown.
                        if (isCollected) {
                            item?.let {
                                it.setTitle(R.string.description_unfollow)
                                it.setIcon(R.drawable.ic_like_fill)
                            }

                        } else {
                            item?.let {
                                it.setTitle(R.string.description_follow)
                                it.setIcon(R.drawable.ic_like)
                            }
                        }
                    }, {
                        // A failed lookup falls back to the not-followed appearance, as does the
                        // logged-out branch below.
                        item?.let {
                            it.setTitle(R.string.description_follow)
                            it.setIcon(R.drawable.ic_like)
                        }
                    })
        } else {
            item?.let {
                it.setTitle(R.string.description_follow)
                it.setIcon(R.drawable.ic_like)
            }
        }

        return super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        when (item.itemId) {
            R.id.menu_like -> {
                val isLogin = Remember.getBoolean("login", false)
                val token = Remember.getString("token", "")

                if (isLogin && token != null) {

                    // The cached isCollected picks the request; on an "OK" status the flag flips
                    // and the menu is invalidated, which reruns onPrepareOptionsMenu and refetches
                    // the real state. Any other status shows nothing, and an error shows the
                    // account-overdue message.
                    if (!isCollected) {
                        RetrofitCreateHelper.getInstance().createApi(DesignerApi::class.java).likeDesigner("JWT $token", authorId)
                                .compose(bindToLifecycle<CodeBean>())
                                .subscribeOn(scheduler.computation())
                                .observeOn(scheduler.ui())
                                .subscribe({
                                    if (it.get_status() == "OK") {
                                        ToastFactory.create(this, "关注成功").show()
                                        isCollected = true
                                        supportInvalidateOptionsMenu()
                                    }
                                }, {
                                    ToastFactory.create(this, getString(R.string.account_overdue_message)).show()
                                })
                    } else {
                        RetrofitCreateHelper.getInstance().createApi(DesignerApi::class.java).unlikeDesigner("JWT $token", authorId)
                                .compose(bindToLifecycle<CodeBean>())
                                .subscribeOn(scheduler.computation())
                                .observeOn(scheduler.ui())
                                .subscribe({
                                    if (it.get_status() == "OK") {
                                        ToastFactory.create(this, "取消关注成功").show()
                                        isCollected = false
                                        supportInvalidateOptionsMenu()
                                    }
                                }, {
                                    ToastFactory.create(this, getString(R.string.account_overdue_message)).show()
                                })
                    }

                } else {
                    // Without a login, tapping follow only opens the SMS login screen.
                    RouteFactory.route("/auth/login_with_sms").navigation()
                }
            }

            R.id.menu_share -> {
                // Nothing to share before the designer has loaded.
                if (::author.isInitialized) share.show(this)
            }

            else -> {
                return super.onOptionsItemSelected(item)
            }
        }

        // True marks the follow and share items as handled; other items go to the superclass
        // above.
        return true
    }

    override fun onDestroy() {
        // Disposing first stops bus messages from invalidating the menu of a destroyed activity.
        if (!loginDisposable.isDisposed) {
            loginDisposable.dispose()
        }

        super.onDestroy()
    }

    override fun onRefresh() {
        // The flag must be set before load so loadNextPage keeps the list visible instead of
        // switching to the loading view.
        refreshing.set(true)
        refreshDelegate.setRefresh(true)
        load(true)
    }

    override fun onLoadMore() {
        // Appends the next page without clearing the existing rows.
        load(false)
    }

    override fun isLoading(): Boolean = synchronized(lock) {
        loading.get()
    }

    override fun hasLoadedAllItems(): Boolean = synchronized(lock) {
        !hasNextPage.get()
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

    /**
     * Removes every row, header included, notifying the removed range only when there was
     * something to remove, then rewinds the page counter to 0 so the next loadNextPage requests
     * page 1.
     */
    fun reset() = synchronized(lock) {
        val size = primitiveAdapter.itemCount

        if (size > 0) {
            primitiveAdapter.apply {
                clear()
                notifyItemRangeRemoved(0, size)
            }
        }

        currentPage.set(0)
        hasNextPage.set(false)
    }

    fun setupView() {
        initBackToolbar(toolbar)

        (state_frame_layout.errorView as ErrorView).setOnRetryListener {
            load(true)
        }

        with(state_frame_layout.emptyView as ErrorView) {
            showRetryButton(true)
            setOnRetryListener {
                load(true)
            }
        }

        refreshDelegate.attach(this)

        list_view.apply {
            layoutManager = LinearLayoutManager(this@StylistDetailActivity)
            itemAnimator = LandingAnimator()
            adapter = primitiveAdapter

            addItemDecoration(Divider.Builder(this@StylistDetailActivity)
                    .setColorRes(R.color.material_color_grey_200)
                    .setSize(12f)
                    .build())

            loadMoreDelegate.attach(this)
        }

        // Posting defers the first load until the view's message queue runs, after setupView
        // returns.
        pull_to_refresh.post {
            load(true)
        }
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
        // Cleared in doFinally, which runs after success or error, so isLoading stays true for the
        // whole request.
        loading.set(true)

        val page = currentPage.incrementAndGet()

        // The full-screen loading state appears only for a first page that is not a
        // pull-to-refresh.
        if (page == 1 && !refreshing.get()) {
            showLoading()
        }

        if (page == 1) {
            RetrofitCreateHelper.getInstance().createApi(DesignerApi::class.java).getDesigner("", authorId)
                    .flatMap {
                        author = it
                        // The footprint write is subscribed on its own and its result ignored, so
                        // it does not hold up the decor request returned below.
                        dataManager.addFootPrint(FootPrint("stylist",
                                it._id,
                                it.profile.avatar.url,
                                it.profile.name,
                                it.profile.bio)).subscribe {
                            /**
                             * Do nothing
                             */
                        }
                        // Returning the decor request from flatMap makes the subscriber below
                        // receive page 1 decors rather than the designer.
                        RetrofitCreateHelper.getInstance().createApi(DesignerApi::class.java)
                                .getDesignerDecors(authorId, page, pageSize)
                    }
                    .compose(bindToLifecycle<DesignerDecorsBean>())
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
                        // The header row is added before any decor row, so it sits at adapter
                        // position 0; onPageLoaded relies on this when it subtracts one and
                        // removes at index + 1.
                        toolbar.title = author.profile.name
                        primitiveAdapter.add(UserPrimitive(author))
                        onPageLoaded(page, it._items)

                        if (currentPage.get() == 1 && primitiveAdapter.itemCount == 0) {
                            showEmpty()
                        } else {
                            showContent()
                        }
                    }, {
                        // On page 1 the error view replaces the list; on later pages the counter
                        // is stepped back so the failed page is retried on the next load-more.
                        if (currentPage.get() == 1) {
                            showError()
                        } else {
                            currentPage.decrementAndGet()
                        }

                        Timber.d(it, it.message)
                    })
        } else {
            // Pages after the first reuse the author already loaded, which SoftDecorPrimitive rows
            // need.
            RetrofitCreateHelper.getInstance().createApi(DesignerApi::class.java).getDesignerDecors(authorId, page, pageSize)
                    .compose(bindToLifecycle<DesignerDecorsBean>())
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
                        onPageLoaded(page, it._items)

                        if (currentPage.get() == 1 && it._items.isEmpty()) {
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

    fun onPageLoaded(
            page: Int,
            results: List<DesignerDecorsBean.ItemsBean>) = synchronized(lock) {
        val size = results.size

        // A short page ends paging; a full page allows one more load-more.
        hasNextPage.set(size >= pageSize)

        // Counts decor rows only, leaving out the header row at position 0.
        val itemCount = primitiveAdapter.itemCount - 1

        // When the list already holds more rows than pages up to this one, the range for this page
        // is removed and the new results are appended at the end. Pages are 1-based: with pageSize
        // 20, page 2 and 45 rows, start is 20 and end is 40 (adapter rows 21 to 40, past the header).
        if (itemCount > ((page - 1) * pageSize)) {
            // Refresh
            val start = pageSize * (page - 1)
            // The end is clamped to the rows that exist: with 25 decor rows and page 2, start is
            // 20 and end is min(25, 40) = 25, so decor indexes 20 to 24 (adapter rows 21 to 25)
            // are removed.
            val end = Math.min(itemCount, (start + pageSize))

            if (end >= start) {
                // Removing from the highest index down keeps the lower positions from shifting
                // before their turn.
                for (index in end - 1 downTo start) {
                    primitiveAdapter.remove(index + 1)
                }
            }

            for (result in results) {
                primitiveAdapter.add(SoftDecorPrimitive(result, author))
            }

        } else if (size > pageSize) {
            // An oversized reply is trimmed to one page: 25 results add only the first 20.
            for (result in results.subList(0, pageSize)) {
                primitiveAdapter.add(SoftDecorPrimitive(result, author))
            }
        } else {
            // A reply of at most pageSize results is appended in full after the existing rows.
            for (result in results) {
                primitiveAdapter.add(SoftDecorPrimitive(result, author))
            }
        }
    }

    data class Payload(val message: String, val payload: UserPrimitive)

}
