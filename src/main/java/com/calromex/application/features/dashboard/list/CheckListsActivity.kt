/*
 * Lists every product in the user's check lists and shows the total quantity and price. load
 * clears the adapter and reads the saved token. It then calls getCheckLists with a "JWT "
 * authorization value and, on the UI thread, hands the items to onPageLoad. onPageLoad adds one
 * row per product and writes both totals. Pull-to-refresh through refreshDelegate calls the same
 * load, and refreshing tells doFinally whether to stop the refresh indicator.
 */
package com.calromex.application.features.dashboard.list

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.calromex.application.R
import com.calromex.application.api.MeApi
import com.calromex.application.data.DataManager
import com.calromex.application.data.response.CheckListsBean
import com.calromex.application.features.product.list.item.ProductItem
import com.calromex.application.features.shared.LoadMoreDelegate
import com.calromex.application.features.shared.RefreshDelegate
import com.calromex.application.framework.BaseActivity
import com.calromex.application.help.RetrofitCreateHelper
import com.calromex.application.util.Remember
import com.calromex.core.reactivex.SchedulerProvider
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.ViewHolder
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_checklists.*
import timber.log.Timber

@Route(path = "/dashboard/checklists")
class CheckListsActivity : BaseActivity(), RefreshDelegate.OnRefreshListener,
  LoadMoreDelegate.LoadMoreSubject {

  @Inject
  lateinit var dataManager: DataManager

  @Inject
  lateinit var scheduler: SchedulerProvider

  /**
   * Set only in onRefresh, so doFinally hides the refresh indicator only for loads started by
   * pulling.
   */
  @JvmField
  val refreshing = AtomicBoolean(false)
  @JvmField
  val lock = Any()
  @JvmField
  val loading = AtomicBoolean(false)
  @JvmField
  val hasNextPage = AtomicBoolean(false)

  val refreshDelegate: RefreshDelegate by lazy {
    RefreshDelegate(this@CheckListsActivity)
  }

  val groupAdapter: GroupAdapter<ViewHolder> by lazy {
    GroupAdapter<ViewHolder>()
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_checklists)
    component.inject(this)
    setupView()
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

  override fun onLoadMore() {

  }

  override fun onRefresh() {
    refreshing.set(true)
    refreshDelegate.setRefresh(true)

    load()
  }

  fun showEmpty() = state_frame_layout.showEmpty()

  fun showContent() = state_frame_layout.showContent()

  fun showLoading() = state_frame_layout.showLoading()


  fun setupView() {

    initBackToolbar(toolbar)

    list_view.layoutManager = LinearLayoutManager(this)
    list_view.adapter = groupAdapter

    refreshDelegate.attach(this)

    // Posting waits for the frame layout to be attached before the first request.
    state_frame_layout.post {
      load()
    }

  }


  fun load() {

    loading.set(true)
    showLoading()

    // The old rows go before the request is sent, so during a refresh the list stays empty until
    // the results arrive.
    val count = groupAdapter.itemCount
    if (count > 0) {
      groupAdapter.clear()
      groupAdapter.notifyItemRangeRemoved(0, count)
    }

    val token: String = Remember.getString("token", "")

    val checkListsApi =
      RetrofitCreateHelper.getInstance().createApi(MeApi::class.java)

    // The stored token is sent in the form "JWT <token>".
    checkListsApi.getCheckLists("JWT $token")
      .compose(bindToLifecycle())
      .subscribeOn(scheduler.computation())
      .observeOn(scheduler.ui())
      .doFinally {
        // Checked and reset together so only a refresh-started load turns the indicator off;
        // loading is cleared in every case.
        if (refreshing.get()) {
          refreshing.set(false)
          refreshDelegate.setRefresh(false)
        }
        loading.set(false)
      }.subscribe({
        onPageLoad(it.get_items())

        if (it.get_items().isEmpty()) {
          showEmpty()
        } else {
          showContent()
        }
      }, {
        // A failure also shows the empty view, and the list stays cleared.
        showEmpty()
        Timber.d(it, it.message)
      })
  }


  fun onPageLoad(items: List<CheckListsBean.ItemsBean>) {
    // total counts units, not rows: two products with quantities 2 and 3 give 5.
    var total = 0
    var sum = 0
    for (item in items) {
      val itemsDTO = item.items
      // Null or empty product lists add no rows and nothing to either total.
      if (itemsDTO != null && itemsDTO.size != 0) {
        var allProductCount = 0
        var allProductPrice = 0

        for (product in itemsDTO) {
          groupAdapter.add(ProductItem(product))

          allProductCount += product.quantity.toInt()
          // Summed in cents at the price the row shows (the variant's wins): a sale_price of 1999
          // with quantity 2 adds 3998.
          allProductPrice += (product.variant?.sale_price ?: product.product.sale_price) * product.quantity.toInt()
        }
        total += allProductCount
        sum += allProductPrice
      }
    }
    tv_allProduct_count.text = "$total(件)"
    // sum is in cents, so 3998 is shown as ¥39.98.
    tv_allProduct_price.text = "¥%.2f".format(sum / 100.0)
  }
}
