/*
 * Drives a product search filter panel made of a price header and groups of selectable facet
 * properties, with a popup for groups too long to show in full. updateItems builds Filter groups
 * in filters, and setupList derives the shown groups for FilterAdapter, whose callbacks store
 * choices back into the matching group in filters by key. The complete button reports those values
 * and the price range to the listener, and reset clears them.
 */
package com.calromex.application.features.product.search

import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.PopupWindow
import com.calromex.application.R
import com.calromex.application.data.response.product.SearchProductBean
import com.calromex.application.features.product.search.filter.Filter
import com.calromex.application.features.product.search.filter.FilterAdapter
import com.calromex.application.features.product.search.filter.FilterProperty
import com.calromex.application.features.product.search.filter.QDFilterMoreView
import com.calromex.application.features.product.search.filter.QDFilterPriceView
import com.github.promeg.pinyinhelper.Pinyin
import com.jakewharton.rxbinding2.view.RxView
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import java.util.concurrent.TimeUnit

class QDFilterFragment : Fragment() {

    interface QDFilterFragmentListener {

        fun onFilterComplete(lowPriceIn: String, highPriceIn: String, propertiesIn: List<String>)

        fun onFilterReset()
    }

    var listener: QDFilterFragmentListener? = null

    /**
     * Built on first access, so context must be available by then; the same view is also the list
     * header.
     */
    val priceView: QDFilterPriceView by lazy {QDFilterPriceView(context)}

    /**
     * Full groups from the last updateItems; selections are stored here by key, not on the trimmed
     * copies shown in the list.
     */
    val filters: MutableList<Filter> = mutableListOf()

    private var popupwindow: PopupWindow? = null

    var filterMoreView: QDFilterMoreView? = null

    private var filterAdapter: FilterAdapter? = null


    override fun onCreateView(
            inflater: LayoutInflater?, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater?.inflate(R.layout.fragment_filter, container, false)
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // throttleFirst keeps only the first tap in each 500 ms window, so a quick double tap
        // fires once.
        RxView.clicks(getView().findViewById<Button>(R.id.reset_btn))
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe {
                        priceView.clean()
                        filters.forEach {filter ->
                            filter.selectedProperties = mutableListOf()
                        }
                        listener?.onFilterReset()
                    }

        RxView.clicks(getView().findViewById<Button>(R.id.complete_btn))
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe {

                            // Gathers the full value strings of every selected property across all
                            // groups; a group with a null selection adds nothing.
                            val properties: MutableList<String> = mutableListOf()

                            filters.forEach() { filter ->

                                val selected = filter.selectedProperties

                                if (selected != null) {

                                    val arr = selected.map { p ->   p.value   }

                                    properties.addAll(arr)
                                }
                            }

                            // distinct drops repeated values, so a property chosen twice is
                            // reported once.
                            listener?.onFilterComplete(priceView.getLowPrice(), priceView.getHighPrice(), properties.distinct())
                    }

    }


    fun updateItems(facet: SearchProductBean.FacetBean) {

        filters.clear()

        val items = facet.items.map {f ->   f.value.replace("\t","")}


        val priority: List<String> = listOf("品牌", "分类", "适用场景","风格","系列")

        // Deduplicated values are grouped by the trimmed text before the first underscore, so "A
        // _B" gets key "A"; groupBy keeps first-seen order, so groups follow the facet order, not
        // the priority list.
        val map = items.distinct().groupBy { w ->  w.split("_")[0].trim() }

        // Only groups whose key is one of the five fixed names are kept.
        map.filter { priority.contains(it.key) }.forEach { entry ->

            var properties: List<FilterProperty> = entry.value.map {p ->

               FilterProperty().apply {
                   // Every value needs an underscore or split()[1] throws; only the text between
                   // the first and second underscore becomes the label, so "A_B_C" gives "B",
                   // while value keeps the whole string.
                   label = p.split("_")[1].trim()
                   value = p
                   pinyin = Pinyin.toPinyin(label,"")
                   chick = false
               }
           }

           filters.add(Filter().apply {
               key = entry.key
               this.properties = properties.sorted()
           })
        }

        setupList()
    }

    fun setupList() {

        // Groups with fewer than two properties are hidden. A group with more than nine becomes a
        // copy holding its first eight plus a placeholder entry, so 12 properties show as 9 rows;
        // exactly nine show unchanged.
        val newFilters = this.filters.filter { it.properties.size > 1 }.map {filter ->

            if (filter.properties.size > 9) {

                Filter().apply {
                    key = filter.key
                    properties = filter.properties.toMutableList().subList(0, 8)

                    properties.add(FilterProperty().apply {
                        label = "查看更多"
                        value = "查看更多"
                    })

                }

            } else {

                filter
            }

        }

        // The adapter is built once with the price header; later calls only swap its data.
        if (filterAdapter == null) {
            filterAdapter = FilterAdapter(context, newFilters)
            filterAdapter!!.headView = priceView

            getView().findViewById<RecyclerView>(R.id.filter_list_view).apply {

                layoutManager = LinearLayoutManager(context)
                adapter = filterAdapter

            }
        } else {
            filterAdapter!!.replaceAll(newFilters)
        }

        // Callbacks are reassigned on each call and find groups by key in filters, so choices land
        // on the full groups even when a trimmed copy is shown; an unknown key changes nothing.
        filterAdapter!!.selechDataCallBack = object : FilterAdapter.SelechDataCallBack {
            override fun setupAttr(key: String?, properties: List<FilterProperty>?) {

                val oldFilter = this@QDFilterFragment.filters.filter { it.key == key }

                if (oldFilter.isNotEmpty()) {

                    filters.filter { it.key == key}.forEach { filter ->
                        filter.selectedProperties = properties
                    }

                }

            }

        }

        filterAdapter!!.mSelechMoreCallBack = object : FilterAdapter.SelechMoreCallBack {
            override fun setupMore(key: String?, properties: List<FilterProperty>?) {

                val oldFilter = this@QDFilterFragment.filters.filter { it.key == key }

                if (oldFilter.isNotEmpty()) {

                    // The popup gets the group's full property list rather than the eight shown
                    // rows; a null selection throws here.
                    val filter = oldFilter[0]

                    togglePopupWindow(filter.key, filter.properties, properties!!)

                    // Popup choices replace the group's selection by key, and the popup's own
                    // dismiss closes the window.
                    filterMoreView!!.setOnDismissListener(object : QDFilterMoreView.OnDismissListener {
                        override fun returnProper(seachData: List<FilterProperty>?) {
                            filters.filter { it.key == key }.forEach { filter ->

                                filter.selectedProperties = seachData

                            }
                        }

                        override fun onDismiss() {
                            dismissPopupWindow()
                        }

                    })

                }

            }
        }
    }

    //显示PopupWindow
    fun initPopupWindow(title: String, properties: List<FilterProperty>, selectedProperties: List<FilterProperty>) {
        // A new view is made on each show; the window takes the fragment's width and full height.
        filterMoreView = QDFilterMoreView(context, title, properties ,selectedProperties)

        if (popupwindow == null) {
            popupwindow = PopupWindow(filterMoreView, view!!.width, ViewGroup.LayoutParams.MATCH_PARENT)
        }

        popupwindow!!.setBackgroundDrawable(BitmapDrawable())
        popupwindow!!.animationStyle = R.style.PopupWindowAnimation

        popupwindow!!.isFocusable = true
        popupwindow!!.showAtLocation(view, Gravity.TOP, 100, QMUIStatusBarHelper.getStatusbarHeight(context))

        // Every close, including outside touches, goes through dismissPopupWindow so the field is
        // cleared and the next toggle opens again.
        popupwindow!!.setOnDismissListener(object : PopupWindow.OnDismissListener {
            override fun onDismiss() {
                dismissPopupWindow()
            }
        })
    }

    //移除PopupWindow
    fun dismissPopupWindow() {
        // The null check makes repeated calls do nothing; clearing the field marks the popup as
        // closed.
        if (popupwindow != null) {
            popupwindow!!.dismiss()
            popupwindow = null
        }
    }
    //切换PopupWindow
    fun togglePopupWindow(title: String, properties: List<FilterProperty>, selectedProperties: List<FilterProperty>) {
        // A tap while a popup is open only closes it; the following tap opens a new one.
        if (popupwindow != null) {
            dismissPopupWindow()
        } else {
            initPopupWindow(title, properties, selectedProperties)
        }
    }
}
