/*
 * Shows one SoftDecor, passed in the route's "decor" extra, as the single item of a vertical list
 * with a landing item animation. onCreate sets the layout first, then calls
 * RouteFactory.inject(this), and only then calls setupView, which reads views and the @Autowired
 * decor. Running setupView earlier would touch views or decor before they are ready.
 * Pull-to-refresh is switched off because nothing here reloads the list.
 */
package com.calromex.application.features.design.decor

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.calromex.application.R
import com.calromex.application.framework.BaseActivity
import com.calromex.application.util.RouteFactory
import com.calromex.core.model.SoftDecor

import jp.wasabeef.recyclerview.animators.LandingAnimator

import kotlinx.android.synthetic.main.common_toolbar_state_list.*

@Route(path = "/design/decors/detail1")
class DecorDetailRecyclerViewActivity : BaseActivity() {

    @Autowired
    lateinit var decor: SoftDecor

    val adapter: DecorDetailAdapter by lazy { DecorDetailAdapter() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.common_toolbar_state_list)
        RouteFactory.inject(this)
        setupView()
    }


    fun setupView() {
        initBackToolbar(toolbar)
        with(list_view) {
            layoutManager = LinearLayoutManager(this@DecorDetailRecyclerViewActivity)
            itemAnimator = LandingAnimator()
            // The qualified this selects the activity's adapter, because inside with(list_view) a
            // bare adapter refers to the RecyclerView's own property.
            adapter = this@DecorDetailRecyclerViewActivity.adapter
        }
        with(pull_to_refresh) {
            isEnabled = false
        }
        adapter.add(decor)


    }

}
