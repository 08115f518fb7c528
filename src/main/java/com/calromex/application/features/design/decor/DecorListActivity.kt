/*
 * Shows a searchable, paged list of decor entries, with a two-tab drop-down for sort order and
 * style. onCreate injects dependencies and route extras, then setupView wires the list, the
 * refresh and load-more delegates and the search box, and fetches style and room names to build
 * the menu. Pull to refresh, load more, search action, menu picks and retry all call load, which
 * resets on refresh; loadNextPage then advances currentPage and loadData sends a query built from
 * style, keyword and sort. onPageLoaded fills the adapter under lock and sets hasNextPage, which
 * the load-more delegate reads through hasLoadedAllItems alongside the loading flag.
 */
package com.calromex.application.features.design.decor

import android.annotation.SuppressLint
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ListView

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.calromex.application.R
import com.calromex.application.api.FilteApi
import com.calromex.application.api.PlanApi
import com.calromex.application.data.DataManager
import com.calromex.application.data.request.DecorQueryBody
import com.calromex.application.data.response.CommunityDetail
import com.calromex.application.data.response.filte.RoomsBean
import com.calromex.application.data.response.filte.StylesBean
import com.calromex.application.features.shared.ListDropDownAdapter
import com.calromex.application.features.shared.LoadMoreDelegate
import com.calromex.application.features.shared.RefreshDelegate
import com.calromex.application.features.shared.views.ErrorView
import com.calromex.application.framework.BaseActivity
import com.calromex.application.help.RetrofitCreateHelper
import com.calromex.application.util.Divider
import com.calromex.application.util.RouteFactory
import com.calromex.core.reactivex.SchedulerProvider
import com.google.gson.Gson
import com.jakewharton.rxbinding2.widget.RxTextView

import io.reactivex.Observable
import io.reactivex.functions.BiFunction

import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

import javax.inject.Inject

import jp.wasabeef.recyclerview.animators.LandingAnimator

import kotlin.jvm.JvmField
import kotlin.math.min

import kotlinx.android.synthetic.main.activity_decor_list.*

import timber.log.Timber

import unnamed.hideKeyboard

@Route(path = "/design/decors")
class DecorListActivity : BaseActivity(), RefreshDelegate.OnRefreshListener,
    LoadMoreDelegate.LoadMoreSubject {


    @Inject
    lateinit var dataManager: DataManager
    @Inject
    lateinit var scheduler: SchedulerProvider

    @JvmField
    @Autowired
    var keyword: String = ""

    /**
     * Guards adapter changes and paging flags across reset, onPageLoaded and the load-more
     * queries.
     */
    private val lock = Any()
    /**
     * Page n covers rows (n-1)*30 to n*30-1, and a page returning fewer than 30 items ends paging.
     */
    private val pageSize = 30
    /**
     * Number of the last requested page; reset sets it to 0, so the next increment asks for page
     * 1.
     */
    private val currentPage = AtomicInteger()
    private val hasNextPage = AtomicBoolean()
    private val refreshing = AtomicBoolean()
    private val loading = AtomicBoolean()

    /**
     * Tab titles: index 0 is the sort tab and index 1 the style tab; a tab shows its title again
     * when its first entry is picked.
     */
    private val headers: MutableList<String> = mutableListOf("综合", "风格")

    private val popupViews: MutableList<View> = ArrayList()

    /**
     * Starts with one fixed entry, so position 0 of the style menu means no style filter; fetched
     * names follow it.
     */
    private val styleNames: MutableList<String> = mutableListOf("不限")
    private val roomNames: MutableList<String> = ArrayList()

    /**
     * An empty value means loadData adds no style condition.
     */
    private var style: String = ""

    /**
     * Passed unchanged to getSoftDecors; empty for the default order.
     */
    private var sort: String = ""



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_decor_list)
        // Must run before setupView, which uses scheduler and the injected keyword.
        component.inject(this)
        RouteFactory.inject(this)
        setupView()
    }

    private val refreshDelegate: RefreshDelegate by lazy { RefreshDelegate(this) }

    private val loadMoreDelegate: LoadMoreDelegate by lazy { LoadMoreDelegate(this) }
    /**
     * Setting refreshing first makes loadNextPage skip the full-screen loading state, since the
     * pull indicator is already showing.
     */
    override fun onRefresh() {
        refreshing.set(true)
        refreshDelegate.setRefresh(true)
        load(isRefresh = true)
    }

    override fun onLoadMore() {
        load(isRefresh = false)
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
     * Removes every row and notifies the adapter, then zeroes the page counter and clears
     * hasNextPage, so the next load starts at page 1.
     */
    private fun reset() {
        synchronized(lock) {
            val itemCount = adapter.itemCount
            if (itemCount > 0) {
                adapter.clear()
                adapter.notifyItemRangeRemoved(0, itemCount)
            }
            currentPage.set(0)
            hasNextPage.set(false)
        }
    }

    @SuppressLint("CheckResult")
    private fun setupView() {
        initBackToolbar(toolbar)
        var statefulLayout = state_frame_layout
        (statefulLayout.errorView as ErrorView).setOnRetryListener {
            load(isRefresh = true)
        }
        (statefulLayout.emptyView as ErrorView).apply {
            setSubtitle(R.string.message_empty_decor)
            showRetryButton(true)
            setOnRetryListener { load(isRefresh = true) }
        }

        list_view.layoutManager = LinearLayoutManager(this)
        list_view.itemAnimator = LandingAnimator()
        list_view.addItemDecoration(
            Divider.Builder(this)
                .setColorRes(R.color.material_color_grey_200)
                .setSize(12f).build()
        )
        list_view.adapter = adapter

        // Attached after the adapter is set on list_view.
        refreshDelegate.attach(this)
        loadMoreDelegate.attach(list_view)

        // zip waits for both the styles and the rooms requests. The drop-down menu is built only
        // after both have returned; if either fails, the list goes on without the menu.
        Observable
            .zip(
                RetrofitCreateHelper.getInstance().createApi(FilteApi::class.java).getStyles(),
                RetrofitCreateHelper.getInstance().createApi(FilteApi::class.java).getRooms(),
                BiFunction<StylesBean, RoomsBean, StylesAndRooms> { t1, t2 -> StylesAndRooms(t1._items, t2._items) })
            .compose(bindToLifecycle<StylesAndRooms>())
            .subscribeOn(scheduler.computation()).observeOn(scheduler.ui())
            .subscribe({ top ->
                roomNames.addAll(top.rooms.map { it.name })
                styleNames.addAll(top.styles.map { it.name })
                initDropMenu(styleNames, roomNames)
            }, { error -> Timber.d(error, error.message) })
        // Prefills the search box with the routed keyword and puts the cursor at its end.
        if (!TextUtils.isEmpty(keyword)) {
            et_search.setText(keyword)
            et_search.setSelection(keyword.length)
        }

        // Keeps keyword in step with the text; typing alone does not trigger a load.
        RxTextView.afterTextChangeEvents(et_search).subscribe {
            keyword = et_search.text.toString()

        }
        // Only the IME search action starts a reload from page 1.
        RxTextView.editorActions(et_search) {
            it == EditorInfo.IME_ACTION_SEARCH
        }.subscribe {
            load(isRefresh = true)
        }
        // Queued on the view's message queue, so the first page is requested after onCreate
        // returns.
        pull_to_refresh.post {
            load(isRefresh = true)
        }
    }

    private fun initDropMenu(styles: List<String>, rooms: List<String>) {
        // LinkedHashMap keeps insertion order, so menu positions match the order of the puts and
        // position 0 maps to an empty sort.
        var typeEffects = LinkedHashMap<String, String>()
        typeEffects.put("综合", "")
        typeEffects.put("上架时间从早到晚", "sort,+_created")
        typeEffects.put("上架时间从晚到早", "sort,-_created")
        typeEffects.put("更新时间从早到晚", "sort,+_updated")
        typeEffects.put("更新时间从晚到早", "sort,-_updated")
        var effectItems =
            ArrayList<String>(typeEffects.entries.map { t -> t.key })

        var effectListView = ListView(this)
        var effectAdapter =
            ListDropDownAdapter(this, effectItems)
        effectListView.adapter = effectAdapter

        effectListView.setOnItemClickListener { parent, view, position, id ->
            effectAdapter.setCheckItem(position)

            // Position 0 puts back the header title instead of the entry label.
            drop_menu.setTabText(if (position == 0) headers[0] else effectItems[position])
            if (position == 0) {
                sort = ""
                load(isRefresh = true)
            } else {
                // getValue cannot miss, because effectItems is built from this map's own keys.
                sort = typeEffects.getValue(effectItems[position])
                load(isRefresh = true)
            }
            drop_menu.closeMenu()
        }

        var styleItems = styles

        var typeView = ListView(this)
        typeView.dividerHeight = 0
        var typeAdapter =
            ListDropDownAdapter(this, styleItems)
        typeView.adapter = typeAdapter


        typeView.setOnItemClickListener { parent, view, position, id ->
            typeAdapter.setCheckItem(position)

            // The menu closes before the reload starts.
            drop_menu.setTabText(if (position == 0) headers[1] else styleItems[position])
            drop_menu.closeMenu()
            if (position == 0) {
                style = ""
                load(isRefresh = true)
            } else {
                // The displayed name itself becomes the filter value, later sent as a one-element
                // $in list.
                style = styleItems[position]
                load(isRefresh = true)
            }
        }


        // Order must match headers: sort popup first, style popup second.
        popupViews.add(effectListView)
        popupViews.add(typeView)

        //init dropdownview
        drop_menu.setDropDownMenu(headers, popupViews)
    }

    /**
     * Refresh clears the list before the next page is requested; reset takes the same lock again,
     * which is allowed because synchronized is reentrant.
     */
    private fun load(isRefresh: Boolean) {
        //隐藏键盘
        hideKeyboard()
        synchronized(lock) {
            if (isRefresh) {
                reset()
            }
        }
        loadNextPage()
    }

    private fun loadNextPage() {
        // Set before the request and cleared in doFinally, so load more is held back while a page
        // is in flight.
        loading.set(true)
        val nextPage = currentPage.incrementAndGet()
        // The full-screen loading state appears only for page 1 and only when no pull refresh is
        // running.
        if (nextPage == 1 && !refreshing.get()) {
            showLoading()
        }

        loadData(nextPage)
    }

    @SuppressLint("CheckResult")
    private fun loadData(page: Int) {
        // A fresh query body is built for each request, and the style condition is added only when
        // a style is chosen.
        val andBeans = DecorQueryBody.`$andBean`()
        if (style != "") {
            val stylesBean = DecorQueryBody.`$andBean`.StylesBean()
            stylesBean.`set$in`(arrayListOf(style))
            andBeans.styles = stylesBean
        }
        val titleBean = DecorQueryBody.`$andBean`.TitleBean()
        // Escapes regex metacharacters so the keyword matches literally: "a.b" becomes "a\.b". An
        // empty keyword gives an empty pattern.
        titleBean.`set$regex`(keyword.replace(Regex("[.*+?^\${}()|\\[\\]\\\\]"), "\\\\$0"))
        andBeans.title = titleBean


        RetrofitCreateHelper.getInstance().createApi(PlanApi::class.java)
            .getSoftDecors(
                Gson().toJson(andBeans),
                page, pageSize, sort
            )
            .compose(bindToLifecycle<CommunityDetail>())
            .subscribeOn(scheduler.computation()).observeOn(scheduler.ui())
            .doFinally {
                // doFinally runs after success, error or disposal, so the refresh indicator and
                // loading flag are always released.
                if (refreshing.get()) {
                    refreshing.set(false)
                    refreshDelegate.setRefresh(false)
                }
                loading.set(false)
            }
            .subscribe(
                { detail ->
                    onPageLoaded(page, detail._items)
                    // The empty view is shown only when the first page itself has no items.
                    if (currentPage.get() == 1 && detail._items.isEmpty()) {
                        showEmpty()
                    } else {
                        showContent()
                    }
                },
                { error ->
                    if (currentPage.get() == 1) {
                        // A failed first page shows the error view. On a failed later page the
                        // counter steps back, so the next load more asks for the same page again.
                        showError()
                    } else {
                        currentPage.decrementAndGet()
                    }
                    Timber.d(error, error.message)
                }
            )
    }

    private fun onPageLoaded(page: Int, results: List<CommunityDetail.ItemsBean>) {

        synchronized(lock) {
            val newResultsCount = results.size
            // A full page (30 items) means more may follow; 12 items means paging stops.
            hasNextPage.set(newResultsCount >= pageSize)

            val itemCount = adapter.itemCount
            // Items past this page's start are already there: drop them before adding the new ones
            // (pages are 1-based, so page 1 starts at row 0)
            if (itemCount > (page - 1) * pageSize) {
                val start = pageSize * (page - 1)
                val end = min(itemCount, pageSize * page)
                for (i in end - 1 downTo start) {
                    adapter.remove(i)
                }
                for (content in results) {
                    adapter.add(content)
                }
            } else if (newResultsCount > pageSize) {
                for (content in results.subList(0, pageSize)) {
                    adapter.add(content)
                }
            } else {
                for (content in results) {
                    adapter.add(content)
                }
            }


        }
    }

    /**
     * Created on first access, which is setupView's adapter assignment or an earlier reset.
     */
    private val adapter: DecorAdapter by lazy { DecorAdapter() }

    /**
     * Holds the zipped style and room results, so both lists arrive in one emission.
     */
    data class StylesAndRooms(
        val styles: List<StylesBean.ItemsBean>,
        val rooms: List<RoomsBean.ItemsBean>
    )

}
