/*
 * Search screen that routes typed text to one of four result screens. Every text change in the
 * search box feeds keywordInput, a BehaviorSubject shared by all shortcut rows, so row
 * descriptions update live and clicks can read the latest text. onCreate injects dependencies
 * first, then setupView wires the box, buttons and list, and setupData adds one row per action.
 * The keyboard search and the product row also send the filter arguments; the other rows send only
 * the keyword.
 */
package com.calromex.application.features.search

import android.annotation.SuppressLint
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.calromex.application.R
import com.calromex.application.data.DataManager
import com.calromex.application.features.shared.ClearAutoCompleteTextView
import com.calromex.application.framework.BaseActivity
import com.calromex.application.util.RouteFactory
import com.calromex.application.util.SpacingItemDecorator
import com.calromex.application.util.ToastFactory
import com.calromex.core.reactivex.SchedulerProvider
import com.jakewharton.rxbinding2.view.RxView
import com.jakewharton.rxbinding2.widget.RxTextView
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.OnItemClickListener
import com.xwray.groupie.ViewHolder
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.Subject
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlin.jvm.JvmField
import unnamed.hideKeyboard

@Route(path = "/product/search")
class SearchActivity : BaseActivity() {

    @Autowired
    @JvmField
    var keyword: String = ""

    @Autowired
    @JvmField
    var category: String = ""

    @Autowired
    @JvmField
    var manufacturer: String = ""

    @Autowired
    @JvmField
    var brand: String = ""

    @Autowired
    @JvmField
    var city: String = ""

    @Inject
    lateinit var dataManager: DataManager

    @Inject
    lateinit var scheduler: SchedulerProvider

    /**
     * A BehaviorSubject keeps the latest text, so a row bound later still gets the current
     * keyword, and blockingFirst returns it at once after the first emission.
     */
    val keywordInput: Subject<String> = BehaviorSubject.create<String>()

    val groupAdapter: GroupAdapter<ViewHolder> by lazy {

        GroupAdapter<ViewHolder>().apply {
            spanCount = 9
            // The lazy initialiser first runs in setupView, after onItemClickListener below has
            // been assigned; an eager initialiser would pass null here, because properties are
            // initialised in declaration order.
            setOnItemClickListener(onItemClickListener)
        }
    }

    /**
     * This is declared after keywordInput, so every Action receives the subject that already
     * exists.
     */
    val actions = listOf(
            Action(R.drawable.ic_product, "产品", "发现产品", "/product/result",keywordInput),
            Action(R.drawable.ic_home, "楼盘", "搜索楼盘", "/design/estates",keywordInput),
            Action(R.drawable.ic_designer, "设计师", "查找设计师", "/design/authors",keywordInput),
            Action(R.drawable.ic_plan, "软装设计", "更多软装搭配", "/design/decors",keywordInput)
    )

    /**
     * Dispatches on the row's url string; other item types and unmatched urls do nothing, and the
     * keyword is passed even when empty.
     */
    val onItemClickListener = OnItemClickListener { item, _ ->
        when (item) {
            is ActionItem -> when (item.data.url) {
                "/product/result" -> gotoSearch(keywordInput.blockingFirst())
                "/design/estates" -> gotoEstate(keywordInput.blockingFirst())
                "/design/authors" -> gotoAuthor(keywordInput.blockingFirst())
                "/design/decors" -> gotoDecor(keywordInput.blockingFirst())
            }
        }

    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search_v2)
        component.inject(this)

        // Runs before setupView, whose last step reads keyword to prefill the search box.
        RouteFactory.inject(this)

        setupView()
        setupData()
    }

    @SuppressLint("CheckResult")
    fun setupView() {
        // 点击取消按钮
        RxView.clicks(findViewById<TextView>(R.id.tv_search_cancel))
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe {
                    hideKeyboard()
                    finish()
                }

        // 订阅搜索框的文本输入
        RxTextView.afterTextChangeEvents(findViewById<ClearAutoCompleteTextView>(R.id.et_search))
                .map {
                    // Each change becomes the box's full text, which is pushed straight into
                    // keywordInput and on to every bound row.
                    it.view().text.toString()
                }
        .subscribe(keywordInput)


        // 点击搜索按钮
        RxTextView.editorActions(findViewById<ClearAutoCompleteTextView>(R.id.et_search)) { it == EditorInfo.IME_ACTION_SEARCH }
                .subscribe {
                    // Only the keyboard's search action reaches this point; a blank or
                    // whitespace-only keyword shows a toast instead of navigating.
                    val keyword = findViewById<ClearAutoCompleteTextView>(R.id.et_search).text.toString()
                    if (keyword.isNotBlank()) {
                        gotoSearch(keyword)
                    } else {
                        ToastFactory.create(this, "搜索关键字不能为空").show()
                    }
                }

        // Reading spanCount creates groupAdapter; sharing its span lookup keeps item widths
        // consistent with the grid.
        val layoutManager = GridLayoutManager(this, groupAdapter.spanCount).apply {
            spanSizeLookup = groupAdapter.spanSizeLookup
        }

        findViewById<RecyclerView>(R.id.list_view).apply {
            setLayoutManager(layoutManager)
            setAdapter(groupAdapter)
            addItemDecoration(SpacingItemDecorator(2))
        }

        // The text watcher is already subscribed, so this prefill also reaches keywordInput and
        // the rows show the find prompt; the cursor is then placed at the end.
        if (!TextUtils.isEmpty(keyword)) {
            findViewById<ClearAutoCompleteTextView>(R.id.et_search).setText(keyword)
            findViewById<ClearAutoCompleteTextView>(R.id.et_search).setSelection(keyword.length)
        }
    }

    fun setupData() {
        groupAdapter.addAll(actions.map { ActionItem(it) })

    }

    fun gotoSearch(keyword: String) {
        hideKeyboard()
        RouteFactory.route("/product/result")
                .withString("keyword", keyword)
                .withString("category", category)
                .withString("manufacturer", manufacturer)
                .withString("brand", brand)
                .withString("city", if (TextUtils.isEmpty(city)) "SgtcvMnvc3" else city)
                .withBoolean("isSearch", true)
                .navigation(this)

    }

    /**
     * The estates, authors and decor searches carry only the keyword, without category, brand or
     * the other filters.
     */
    fun gotoEstate(keyword: String) {
        hideKeyboard()

        RouteFactory.route("/design/estates")
                .withString("keyword", keyword)
                .navigation(this)

    }

    fun gotoAuthor(keyword: String) {
        hideKeyboard()

        RouteFactory.route("/design/authors")
                .withString("keyword", keyword)
                .navigation(this)

    }

    fun gotoDecor(keyword: String) {
        hideKeyboard()

        RouteFactory.route("/design/decors")
                .withString("keyword", keyword)
                .navigation(this)

    }


}
