/*
 * Runs the product search screen: it fills the search box from routed extras, shows suggestions as
 * the user types, and keeps past keywords as tappable chips pinned in the Parse local datastore
 * under the "SearchHistory" label. A search from the keyboard or from a chip first re-pins its
 * keyword as a history entry, then routes to "/product/result" with the keyword, the received
 * filters and isSearch set to true. onCreate sets the layout and runs both injections before
 * setupView, because setupView reads the views and the routed fields.
 */
package com.calromex.application.features.product.search

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.inputmethod.EditorInfo
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.calromex.application.R
import com.calromex.application.data.DataManager
import com.calromex.application.framework.BaseActivity
import com.calromex.application.help.ApiV2
import com.calromex.application.util.RouteFactory
import com.calromex.application.util.ToastFactory
import com.calromex.core.extend.Rx
import com.calromex.core.reactivex.SchedulerProvider
import com.google.android.flexbox.FlexboxLayout
import com.jakewharton.rxbinding2.view.RxView
import com.jakewharton.rxbinding2.view.clicks
import com.jakewharton.rxbinding2.widget.RxTextView
import com.parse.ParseObject
import com.parse.ParseQuery

import io.reactivex.Observable

import java.util.concurrent.TimeUnit

import javax.inject.Inject

import kotlin.jvm.JvmField

import kotlinx.android.synthetic.main.activity_search.*

import unnamed.hideKeyboard

@Route(path = "/product/search1")
class SearchActivity : BaseActivity() {

    @Inject
    lateinit var dataManager: DataManager

    @JvmField
    @Autowired
    var keyword = ""

    @JvmField
    @Autowired
    var category = ""

    @JvmField
    @Autowired
    var manufacturer = ""

    @JvmField
    @Autowired
    var brand = ""

    @JvmField
    @Autowired
    var city = ""

    @Inject
    lateinit var scheduler: SchedulerProvider

    /**
     * Built on first use in setupView, when the activity already exists as a Context.
     */
    private val suggestionAdapter by lazy {
        SuggestionAdapter(this,
                ApiV2.getInstance().searchApi,
                R.layout.renderer_product_search_suggest)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search)
        getComponent().inject(this)
        RouteFactory.inject(this)
        setupView()
    }

    @SuppressLint("CheckResult")
    private fun setupView() {
        // A routed keyword prefills the box with the cursor placed after its last character.
        if (keyword.isNotBlank()) {
            et_search.setText(keyword)
            et_search.setSelection(keyword.length)
        }
        et_search.setAdapter(suggestionAdapter)
        // Suggestions are requested from the first typed character.
        et_search.threshold = 1
        // Only the IME search action passes the predicate and is consumed; other editor actions
        // keep their default handling.
        RxTextView.editorActions(et_search) { it == EditorInfo.IME_ACTION_SEARCH }
                .subscribe {
                    // This local keyword is the box's current text and shadows the routed field.
                    val keyword = et_search.text.toString()
                    if (keyword.isNotBlank()) {
                        gotoSearch(keyword)
                    } else {
                        ToastFactory.create(this, "\u641c\u7d22\u5173\u952e\u5b57\u4e0d\u80fd\u4e3a\u7a7a").show()
                    }
                }
        RxView.clicks(tv_search_cancel)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe {
                    finish()
                }
        RxView.clicks(iv_del_history)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe {
                    // Clears every pinned history entry, then the chips, so the screen matches the
                    // datastore.
                    ParseObject.unpinAll("SearchHistory")
                    fl_history.removeAllViews()
                }
        findSearchHistory()
    }

    @SuppressLint("CheckResult")
    private fun gotoSearch(keyword: String) {
        hideKeyboard()
        // Navigation waits for saveSearchHistory to emit, so the old entry has been unpinned and
        // the new pin started before leaving.
        saveSearchHistory(keyword).subscribe {
            // Filters received by this screen are forwarded unchanged, whatever keyword is
            // searched.
            RouteFactory.route("/product/result")
                    .withString("keyword", keyword)
                    .withString("category", category)
                    .withString("manufacturer", manufacturer)
                    .withString("brand", brand)
                    .withString("city", city)
                    .withBoolean("isSearch", true)
                    .navigation(this)
        }
    }

    @SuppressLint("CheckResult")
    private fun addText(keyword: String) {
        val params = FlexboxLayout.LayoutParams(
                FlexboxLayout.LayoutParams.WRAP_CONTENT,
                FlexboxLayout.LayoutParams.WRAP_CONTENT)
        val textView = LayoutInflater.from(this).inflate(
                R.layout.renderer_product_search_history, fl_history, false) as TextView
        textView.text = keyword
        textView.layoutParams = params
        // A chip reruns the search with its own keyword, which also moves that keyword to the
        // newest history entry.
        textView.clicks().subscribe {
            gotoSearch(keyword)
        }
        fl_history.addView(textView)
    }

    private fun findSearchHistory() {
        val query = ParseQuery.getQuery<ParseObject>("SearchHistory")
        query.fromPin("SearchHistory")
        // The list is reversed so that the entries saveSearchHistory pinned last are shown first.
        query.findInBackground { objects, _ ->
            objects.asReversed()
                    .map { it.getString("keyword") }
                    .forEach {
                        addText(it)
                    }
        }
    }

    /**
     * Emits true once any existing entry with the same keyword has been unpinned and a fresh one
     * queued for pinning, so each keyword appears once in the history.
     */
    private fun saveSearchHistory(keyword: String): Observable<Boolean> {
        val query = ParseQuery.getQuery<ParseObject>("SearchHistory")
        query.whereEqualTo("keyword", keyword)
        // Only local pinned objects are searched, with no network query.
        query.fromLocalDatastore()
        return Rx.just(query.findInBackground())
                .map {
                    // drop an existing entry so the keyword is re-pinned as the newest one
                    if (it.isNotEmpty()) {
                        // Only the matched duplicates are unpinned; other keywords stay in the
                        // history.
                        ParseObject.unpinAll("SearchHistory", it)
                    }
                    true
                }
                .map {
                    ParseObject("SearchHistory").apply {
                        put("keyword", keyword)
                        // pinInBackground does not block, so true is emitted before the pin
                        // necessarily completes.
                        pinInBackground("SearchHistory")
                    }
                    true
                }
    }
}
