/*
 * Shows the captioned images from the launching intent as a horizontally scrolling list. onCreate
 * sets the layout first, because setupView looks up the toolbar and RecyclerView in it. setupView
 * then attaches a horizontal LinearLayoutManager, the shared Groupie adapter and a light-grey item
 * decoration with the value 8. setupData wraps each Carousel in a CarouselItem and adds them all
 * to that adapter in one call.
 */
package com.calromex.application.features.picture

import android.graphics.Color
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import com.alibaba.android.arouter.facade.annotation.Route
import com.calromex.application.R
import com.calromex.application.features.shared.CarouselItemDecoration
import com.calromex.application.framework.BaseActivity
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.ViewHolder

@Route(path = "/carousel/picture")
class CarouselActivity : BaseActivity() {

    /**
     * Resolved on first access in setupData; the !! throws when the activity was started without
     * any extras.
     */
    val data: ArrayList<Carousel> by lazy {
        intent.extras!!.getParcelableArrayList<Carousel>("carousels")
    }

    val groupAdapter: GroupAdapter<ViewHolder> by lazy { GroupAdapter<ViewHolder>() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_carousel)

        setupView()
        setupData()
    }

    fun setupView() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        initBackToolbar(toolbar = toolbar)

        val layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)

        findViewById<RecyclerView>(R.id.list).apply {
            this.layoutManager = layoutManager

            this.adapter = groupAdapter

            addItemDecoration(CarouselItemDecoration(Color.parseColor("#F5F5F5"), 8))
        }
    }

    fun setupData() {
        groupAdapter.addAll(data.map { CarouselItem(it) })
    }
}
