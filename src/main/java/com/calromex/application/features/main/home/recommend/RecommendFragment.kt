package com.calromex.application.features.main.home.recommend

import android.content.Context
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.calromex.application.R
import com.calromex.application.api.CommonApi
import com.calromex.application.data.DataManager
import com.calromex.application.data.response.common.MainBean
import com.calromex.application.features.main.home.recommend.model.BannerListPrimitive
import com.calromex.application.features.main.home.recommend.model.EstateListPrimitive
import com.calromex.application.features.main.home.recommend.model.MenuListPrimitive
import com.calromex.application.features.main.home.recommend.model.ProductListPrimitive
import com.calromex.application.features.main.home.recommend.model.SoftDecorListPrimitive
import com.calromex.application.features.shared.RefreshDelegate
import com.calromex.application.features.shared.adapters.model.Primitive
import com.calromex.application.features.shared.adapters.model.TitleMoreHeader
import com.calromex.application.features.shared.views.ErrorView
import com.calromex.application.framework.BaseFragment
import com.calromex.application.help.RetrofitCreateHelper
import com.calromex.core.navigator.WebNavigator
import com.calromex.core.reactivex.SchedulerProvider

import io.reactivex.disposables.Disposable

import java.util.concurrent.atomic.AtomicBoolean

import javax.inject.Inject

import jp.wasabeef.recyclerview.animators.LandingAnimator

import kotlinx.android.synthetic.main.common_state_list.*

/**
 * RecommendFragment is the fragment that show the main information of the
 * homepage.
 */
class RecommendFragment : BaseFragment(), RefreshDelegate.OnRefreshListener {

    @Inject lateinit var dataManager: DataManager
    /* Dagger will provide an navigator for us. */
    @Inject lateinit var navigator: WebNavigator

    @Inject lateinit var scheduler: SchedulerProvider

    private val lock = Any()

    val refreshDelegate by lazy { RefreshDelegate(this) }
    val adapter by lazy { RecommendAdapter(navigator) }

    private val loaded = AtomicBoolean(false)
    private val refreshing = AtomicBoolean(false)
    private var request: Disposable? = null

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        // Injection must finish before onViewCreated, because the lazy adapter reads navigator the
        // first time it is accessed there.
        component.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater?.inflate(R.layout.common_state_list, container, false)
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Set the retry button when error.
        (state_frame_layout.errorView as ErrorView).setOnRetryListener { load(true) }

        // Attach the down to refresh.
        refreshDelegate.attach(view)

        // Set the recycler view's attributes.
        list_view.layoutManager = LinearLayoutManager(context)
        list_view.itemAnimator = LandingAnimator()
        list_view.adapter = adapter
        // Posting defers the first load until the layout has run. The loaded flag keeps a
        // recreated view from refetching, and since it is set only on success, a view recreated
        // after a failed first load tries again.
        if (!loaded.get()) pull_to_refresh.post { load(true) }
    }

    /* When refreshing, it will perform this function. */
    override fun onRefresh() {
        refreshing.set(true)
        refreshDelegate.setRefresh(true)
        load(true)
    }

    /* trigger when reset the pager. */
    fun reset() {
        synchronized(lock) {
            val itemCount = adapter.itemCount

            if (itemCount > 0) {
                adapter.clear()
                // itemCount is read before clear(), since the adapter is empty afterwards;
                // notifying the exact range lets LandingAnimator animate the removal.
                adapter.notifyItemRangeRemoved(0, itemCount)
            }
        }
    }

    /**
     * load perform the loading of the page.
     */
    fun load(shouldClear: Boolean) {
        // reset() takes the same lock again, which JVM monitors allow because they are reentrant.
        synchronized(lock) {
            if (shouldClear) reset()
        }

        // During pull-to-refresh the swipe spinner already shows progress, so the full loading
        // state is skipped.
        if (!refreshing.get())
            state_frame_layout.showLoading()

        // bindToLifecycle disposes the request with the fragment; observeOn(ui) is required
        // because every callback below touches views. An earlier load still running is cut off
        // without a last signal, so only this answer fills the cleared list and ends the pull.
        request?.dispose()
        RetrofitCreateHelper.getInstance().createApi(CommonApi::class.java)
                .getMain().compose(bindToLifecycle()).subscribeOn(scheduler.computation())
                .observeOn(scheduler.ui())
                .doOnSubscribe { request = it }
                .doFinally {
                    // doFinally runs after both success and error, so the pull spinner always
                    // stops.
                    if (refreshing.getAndSet(false))
                        pull_to_refresh.setRefreshing(false)
                }.subscribe({ result ->
                    onPageLoaded(result)
                    // loaded is set only after a successful render.
                    if (!loaded.get()) {
                        loaded.set(true)
                    }
                    state_frame_layout.showContent()
                }, { error ->
                    (error as java.lang.Throwable).printStackTrace()
                    state_frame_layout.showError()
                })
    }

    /**
     * This is a method for rendering the page, loading the data into the
     * page.
     */
    fun onPageLoaded(result: MainBean) {
        // banners section
        if (result.banners.isNotEmpty()) {
            // The order of these adds is the on-screen order, and a section with no data is
            // skipped together with its spacer and header.
            adapter.add(BannerListPrimitive(result.banners))
        }

        // menu section
        if (result.menus.isNotEmpty()) {
            adapter.add(MenuListPrimitive(result.menus))
        }

        // plan section
        if (result.plans.isNotEmpty()) {
            // Each titled section starts with a spacer that separates it from the previous block.
            adapter.add(Primitive.Space())
            adapter.add(TitleMoreHeader(
                    iconRes = R.drawable.shutiao,
                    title = "软装推荐",
                    action = "appscheme://m.shop.example/design/decors"))
            adapter.add(SoftDecorListPrimitive(result.plans))
        }

        // hot estate section
        if (result.communities.isNotEmpty()) {
            adapter.add(Primitive.Space())
            adapter.add(TitleMoreHeader(
                    iconRes = R.drawable.shutiao,
                    title = "热门楼盘",
                    action = "appscheme://m.shop.example/design/estates"))
            adapter.add(EstateListPrimitive(result.communities))
        }

        // hot product section
        if (result.products.isNotEmpty()) {
            adapter.add(Primitive.Space())
            adapter.add(TitleMoreHeader(
                    iconRes = R.drawable.shutiao,
                    title = "热门产品",
                    action = "appscheme://m.shop.example/product/result?city=SgtcvMnvc3"))
            adapter.add(ProductListPrimitive(result.products))
        }

        // tail
        adapter.add(Primitive.Space())
        adapter.add(Primitive.Space())
    }

    companion object {
        /**
         * Generate a new instance of the RecommendFragment.
         */
        fun newInstance(): RecommendFragment = RecommendFragment()
    }
}
