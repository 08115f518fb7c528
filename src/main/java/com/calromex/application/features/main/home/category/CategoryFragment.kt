/*
 * Shows a two-pane category screen: a vertical tab column beside a grid, each pane wrapped in a
 * StateFrameLayout that switches between loading, content, empty and error views.
 * loadParentCategories fetches the category tree. It keeps each category's children and image key
 * in lists that line up with the tabs, then builds the tabs with the brand label first. Selecting
 * a tab calls loadBrand for tab 0 and load for the rest. Both refill updatableItems and push it
 * into the one ShowItemSection in the grid adapter, after reset() clears the shared paging state
 * and cancels the previous tab request.
 */
package com.calromex.application.features.main.home.category

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout

import com.calromex.application.R
import com.calromex.application.api.BrandApi
import com.calromex.application.api.CategoryApi
import com.calromex.application.api.FileApi
import com.calromex.application.data.DataManager
import com.calromex.application.data.response.brand.BrandGroupsBean
import com.calromex.application.data.response.category.CategoryTreeBean
import com.calromex.application.features.main.home.category.groupieitems.BrandCategoryItem
import com.calromex.application.features.main.home.category.groupieitems.CategoryItem
import com.calromex.application.features.main.home.category.groupieitems.PromotionItem
import com.calromex.application.features.main.home.category.groupieitems.ShowItemSection
import com.calromex.application.features.product.detail.item.SpaceItem
import com.calromex.application.features.shared.LoadMoreDelegate
import com.calromex.application.features.shared.views.ErrorView
import com.calromex.application.features.shared.views.StateFrameLayout
import com.calromex.application.framework.BaseFragment
import com.calromex.application.help.RetrofitCreateHelper
import com.calromex.application.util.RouteFactory
import com.calromex.core.extend.Rx
import com.calromex.core.reactivex.SchedulerProvider
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.Item
import com.xwray.groupie.ViewHolder

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

import javax.inject.Inject

import q.rorbin.verticaltablayout.VerticalTabLayout
import q.rorbin.verticaltablayout.adapter.SimpleTabAdapter
import q.rorbin.verticaltablayout.widget.TabView

import timber.log.Timber

import unnamed.dp

/**
 * Acts as the LoadMoreSubject, so the delegate attached to the grid can ask isLoading and
 * hasLoadedAllItems before it calls onLoadMore.
 */
class CategoryFragment : BaseFragment(), LoadMoreDelegate.LoadMoreSubject {
    companion object {
        val TAG: String = CategoryFragment::class.java.simpleName
        fun newInstance() = CategoryFragment()
    }

    @Inject lateinit var dataManager: DataManager
    @Inject lateinit var scheduler: SchedulerProvider
    /**
     * Kept in a fragment field, so the chosen tab survives a rebuilt view; 0 is the brand tab, and
     * any n of 1 or more reads childCategory[n - 1] and headImages[n - 1].
     */
    private var tabSelected = 0

    private val lock = Any()
    /**
     * Set after the first successful tree request, so a rebuilt view reuses the tabs instead of
     * fetching again.
     */
    private val loaded = AtomicBoolean(false)
    /**
     * Starts at -1, so the first increment after a reset gives 0, and only that first page shows
     * the child loading view.
     */
    private val currentPage = AtomicInteger(-1)
    /**
     * Only reset() writes this, always with false, so hasLoadedAllItems returns true after any
     * reset.
     */
    private val hasNextPage = AtomicBoolean(false)
    private val loading = AtomicBoolean(false)
    // The request of the tab shown; reset() cancels it, so its answer never reaches another tab.
    private var tabRequest: Disposable? = null
    /**
     * Lazy because the delegate is built from this fragment.
     */
    private val loadMoreDelegate by lazy { LoadMoreDelegate(this) }
    private val tabAdapter by lazy { TabAdapter() }
    private val groupAdapter = GroupAdapter<ViewHolder>()
    /**
     * The grid's single section; each tab replaces its contents through update() instead of adding
     * new groups.
     */
    private val showItemSection = ShowItemSection(emptyList())
    /**
     * The list handed to showItemSection.update; reset() empties it and each tab request appends
     * to it.
     */
    private val updatableItems = mutableListOf<Item<*>>()
    /**
     * groupNames and brands are filled together by loadBrand, one entry per brand group in
     * response order.
     */
    private val groupNames = mutableListOf<String>()
    private val brands = mutableListOf<MutableList<BrandGroupsBean.ItemsBean.BrandsBean>>()
    /**
     * Each holds one entry per fetched category, in response order, so tab i maps to entry i - 1.
     */
    private var childCategory = mutableListOf<MutableList<CategoryTreeBean.ChildBean>>()
    private var headImages = mutableListOf<String>()
    private val spaceBackgroundColor by lazy { Color.WHITE }
    /**
     * Lazy because requireContext() needs the fragment attached; gives the pixel size of 8 dp for
     * spacer items.
     */
    private val spaceDimension by lazy { dp(requireContext(), 8) }

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        // Fills the @Inject fields before any view or request code reads them.
        component.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater?.inflate(R.layout.fragment_home_page_category, container, false)
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Retry on the outer pane fetches the whole category tree again.
        view?.findViewById<StateFrameLayout>(R.id.state_frame_layout)?.errorView?.let { errorView ->
            if (errorView is ErrorView) {
                errorView.setOnRetryListener(object : ErrorView.RetryListener {
                    override fun onRetry() {
                        loadParentCategories()
                    }
                })
            }
        }
        // Retry on the inner pane's error or empty view reloads only the current category tab from
        // its first page.
        view?.findViewById<StateFrameLayout>(R.id.content_state_frame_layout)?.errorView?.let { errorView ->
            if (errorView is ErrorView) {
                errorView.setOnRetryListener(object : ErrorView.RetryListener {
                    override fun onRetry() {
                        load(true)
                    }
                })
            }
        }
        view?.findViewById<StateFrameLayout>(R.id.content_state_frame_layout)?.emptyView?.let { emptyView ->
            if (emptyView is ErrorView) {
                emptyView.apply {
                    this.showRetryButton(true)
                    setOnRetryListener(object : ErrorView.RetryListener {
                        override fun onRetry() {
                            load(true)
                        }
                    })
                }
            }
        }
        view?.findViewById<VerticalTabLayout>(R.id.tabs)?.apply {
            setTabAdapter(tabAdapter)
            // Restores the kept selection when the view is rebuilt.
            setTabSelected(tabSelected)

            addOnTabSelectedListener(object : VerticalTabLayout.OnTabSelectedListener {
                override fun onTabReselected(tab: TabView?, position: Int) {
                }

                override fun onTabSelected(tab: TabView?, position: Int) {
                    tabSelected = position
                    // Compares against the label loadParentCategories puts at index 0 to tell the
                    // brand tab from category tabs.
                    if (tabAdapter.getCategory(position) == "\u54c1\u724c") {
                        view?.findViewById<Button>(R.id.bt_allBrand)?.apply {
                            visibility = View.VISIBLE
                        }
                        loadBrand(true)
                    } else {
                        view?.findViewById<Button>(R.id.bt_allBrand)?.apply {
                            visibility = View.GONE
                        }
                        load(true)
                    }
                }
            })
        }
        // The view is made again each time the tab comes back: the button follows the kept tab.
        view?.findViewById<Button>(R.id.bt_allBrand)?.visibility = if (tabSelected == 0) View.VISIBLE else View.GONE

        // The adapter is a field, so it outlives the view; the count check adds the section only
        // once, so a rebuilt view doesn't repeat it. Nine spans let each item choose its width in
        // ninths.
        groupAdapter.apply {
            spanCount = 9
            if (itemCount == 0 && !hasObservers()) {
                add(showItemSection)
            }
        }

        // Uses the adapter's span lookup, so each Groupie item decides how many of the 9 columns
        // it fills.
        val layoutManager = GridLayoutManager(context, groupAdapter.spanCount).apply {
            spanSizeLookup = groupAdapter.spanSizeLookup
        }
        val allBrandButton: Button = this.view!!.findViewById(R.id.bt_allBrand)
        // Opens the brand list route, passing a fixed title string.
        Rx.clicks(allBrandButton, Consumer {
            RouteFactory.route("/category/brand")
                    .withString("title", "\u5168\u90e8\u54c1\u724c")
                    .navigation()
        })


        view?.findViewById<RecyclerView>(R.id.list_view)?.apply {
            this@apply.layoutManager = layoutManager
            this@apply.adapter = groupAdapter

            // Lets the delegate watch scrolling and call onLoadMore near the end of the list.
            loadMoreDelegate.attach(this)
        }

        // Posting puts the request on the view's message queue, so it starts after onViewCreated
        // returns; skipped once the tree has loaded.
        if (!loaded.get()) {
            view?.findViewById<FrameLayout>(R.id.state_frame_layout)?.post {
                loadParentCategories()
            }
        }
    }

    /**
     * Appends to the current list, since load(false) skips reset().
     */
    override fun onLoadMore() {
        load(false)
    }

    override fun isLoading(): Boolean {
        synchronized(lock) { return loading.get() }
    }

    override fun hasLoadedAllItems(): Boolean {
        synchronized(lock) { return !hasNextPage.get() }
    }

    /**
     * These four drive the outer pane that wraps the whole screen; the two below drive only the
     * inner grid pane.
     */
    private fun showError() {
        view?.findViewById<StateFrameLayout>(R.id.state_frame_layout)?.showError()
    }

    private fun showEmpty() {
        view?.findViewById<StateFrameLayout>(R.id.state_frame_layout)?.showEmpty()
    }

    private fun showLoading() {
        view?.findViewById<StateFrameLayout>(R.id.state_frame_layout)?.showLoading()
    }

    private fun showContent() {
        view?.findViewById<StateFrameLayout>(R.id.state_frame_layout)?.showContent()
    }

    private fun showChildLoading() {
        view?.findViewById<StateFrameLayout>(R.id.content_state_frame_layout)?.showLoading()
    }

    private fun showChildContent() {
        view?.findViewById<StateFrameLayout>(R.id.content_state_frame_layout)?.showContent()
    }

    /**
     * Calls update only when there are items to clear. Disposing tabRequest stops a slower answer
     * for the old tab from adding to the new one.
     */
    private fun reset() {
        synchronized(lock) {
            if (updatableItems.size > 0) {
                updatableItems.clear()
                showItemSection.update(updatableItems)
            }

            currentPage.set(-1)
            hasNextPage.set(false)
            tabRequest?.dispose()
        }
    }

    private fun loadParentCategories() {
        showLoading()
        // The result comes back on the UI thread, where it touches views and lists;
        // bindToLifecycle ends the request with the fragment.
        RetrofitCreateHelper.getInstance()
                .createApi(CategoryApi::class.java)
                .getTreeCategories()
                .compose(bindToLifecycle())
                .subscribeOn(scheduler.computation())
                .observeOn(scheduler.ui())
                .subscribe({ list ->
                    val tabNames = mutableListOf<String>()
                    // Appends in response order, so category k in the list is tab k + 1.
                    list.forEach {
                        childCategory.add(it.child)
                        headImages.add(it.image)
                    }
                    // The brand label goes in first, which makes it tab 0.
                    tabNames.add("\u54c1\u724c")
                    tabNames.addAll(list.map {
                        it.name
                    })
                    // Builds the tabs and starts loading the selected tab before the outer pane
                    // switches to content.
                    onPageLoaded(tabNames)
                    if (!loaded.get()) {
                        loaded.set(true)
                    }
                    // An empty tree still yields the brand tab, but the outer pane shows its empty
                    // view.
                    if (list.isEmpty()) {
                        showEmpty()
                    } else {
                        showContent()
                    }
                }, { throwable ->
                    showError()
                    Timber.e(throwable, throwable.message)
                })
    }

    /**
     * Clearing drops the previous brand groups and paging state before one request fetches all
     * brand groups.
     */
    private fun loadBrand(clear: Boolean) {
        synchronized(lock) {
            if (clear) {
                groupNames.clear()
                brands.clear()
                reset()
            }
        }
        loading.set(true)
        // -1 becomes 0 right after a reset, so the spinner shows only on a fresh load.
        if (currentPage.incrementAndGet() == 0) {
            showChildLoading()
        }
        // Stored so the next reset() can cancel it; doFinally clears loading on success, error or
        // disposal.
        tabRequest = RetrofitCreateHelper.getInstance()
                .createApi(BrandApi::class.java)
                .getBrandGroups()
                .compose(bindToLifecycle())
                .subscribeOn(scheduler.computation())
                .observeOn(scheduler.ui())
                .doFinally {
                    loading.set(false)
                }
                .subscribe({
                    // Each group adds one BrandCategoryItem, kept in the same order as groupNames
                    // and brands.
                    it._items.forEach { group ->
                        groupNames.add(group._id)
                        brands.add(group.brands)
                        // Each item gets the group id, its count and its brand list.
                        updatableItems.add(BrandCategoryItem(group._id, group.count, group.brands, requireContext()))
                    }
                    showItemSection.update(updatableItems)
                    showChildContent()
                }, { e ->
                    Timber.e(e, e.message)
                    // On failure the inner pane still leaves loading, showing whatever items
                    // remain.
                    showChildContent()
                })
    }

    private fun load(clear: Boolean) {
        synchronized(lock) {
            if (clear) {
                reset()
            }
        }
        // With clear false this appends another copy of the tab's items, because nothing marks a
        // page as already shown.
        loadNextPage()
    }

    // Tab 0 is the brand tab, so category data is indexed by tabSelected - 1.
    private fun loadNextPage() {
        loading.set(true)
        if (currentPage.incrementAndGet() == 0) {
            showChildLoading()
        }

        tabRequest = RetrofitCreateHelper.getInstance()
                .createApi(FileApi::class.java)
                .getPicture(headImages[tabSelected - 1])
                .compose(bindToLifecycle())
                .subscribeOn(scheduler.computation())
                .observeOn(scheduler.ui())
                .subscribe({ avatarBean ->
                    if (avatarBean.url.isNotEmpty())
                        updatableItems.add(PromotionItem(avatarBean.url))
                    updatableItems.add(SpaceItem(spaceBackgroundColor, spaceDimension))
                    updatableItems.addAll(childCategory[tabSelected - 1].map {
                        CategoryItem(it)
                    })
                    showItemSection.update(updatableItems)
                    showChildContent()
                }, { e ->
                    Timber.e(e, e.message)
                    // When the picture request fails, the header and spacer are left out, and the
                    // child categories are still shown.
                    updatableItems.addAll(childCategory[tabSelected - 1].map {
                        CategoryItem(it)
                    })
                    showItemSection.update(updatableItems)
                    showChildContent()
                })
    }

    /**
     * Appends the titles, sets the adapter again so the tab column redraws, restores the
     * selection, and loads that tab's content. For example, a kept tabSelected of 2 calls
     * load(true) on childCategory[1].
     */
    private fun onPageLoaded(categories: MutableList<String>) {
        synchronized(lock) {
            tabAdapter.addTabs(categories)
            view?.findViewById<VerticalTabLayout>(R.id.tabs)?.apply {
                setTabAdapter(tabAdapter)
                setTabSelected(tabSelected)
            }


            if (categories[tabSelected] == "\u54c1\u724c") {
                view?.findViewById<Button>(R.id.bt_allBrand)?.apply {
                    visibility = View.VISIBLE
                }
                loadBrand(true)
            } else {
                view?.findViewById<Button>(R.id.bt_allBrand)?.apply {
                    visibility = View.GONE
                }
                load(true)
            }
        }
    }

    /**
     * Supplies the tab titles from a plain list; positions match the indices used by tabSelected.
     */
    class TabAdapter : SimpleTabAdapter() {

        private val categories = mutableListOf<String>()

        fun addTab(category: String) {
            categories.add(category)
        }

        /**
         * Appends, so repeated calls add tabs after the existing ones.
         */
        fun addTabs(results: MutableList<String>) {
            categories.addAll(results)
        }

        /**
         * Throws IndexOutOfBoundsException when position is outside the list.
         */
        fun getCategory(position: Int): String {
            return categories[position]
        }

        override fun getCount(): Int = categories.size

        /**
         * Builds a title holding only the category text.
         */
        override fun getTitle(position: Int): TabView.TabTitle =
                TabView.TabTitle.Builder()
                        .setContent(categories[position])
                        .build()
    }
}
