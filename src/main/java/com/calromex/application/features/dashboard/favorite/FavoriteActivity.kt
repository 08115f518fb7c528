/*
 * Shows two favorites lists as fragments in a ViewPager with matching tabs, reached by the route
 * /dashboard/favorites. onCreate inflates the layout before setupView, which looks up its views
 * from it. setupView wires the back toolbar, gives the pager its adapter and then binds the tabs
 * to the pager. The nested Adapter keeps each page's fragment and title in two lists filled in the
 * same order.
 */
package com.calromex.application.features.dashboard.favorite

import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.view.ViewPager
import android.support.v7.widget.Toolbar
import com.alibaba.android.arouter.facade.annotation.Route
import com.calromex.application.R
import com.calromex.application.framework.BaseActivity

@Route(path = "/dashboard/favorites", extras = 1024)
class FavoriteActivity : BaseActivity() {
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_favorite)
        setupView()
    }

    fun setupView() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        initBackToolbar(toolbar)

        val viewPager = findViewById<ViewPager>(R.id.viewpager)
        setupViewPager(viewPager)

        val tabs = findViewById<TabLayout>(R.id.tabs)
        // The tabs are bound after the adapter is set, so they take their labels from
        // getPageTitle.
        tabs.setupWithViewPager(findViewById<ViewPager>(R.id.viewpager))
    }

    fun setupViewPager(viewPager: ViewPager) {
        val adapter = Adapter(supportFragmentManager)
        adapter.addFragment(MyFavoriteProductFragment(), "商品")
        adapter.addFragment(MyFavoriteSoftDecorFragment(), "设计图")
        viewPager.adapter = adapter
    }

    /**
     * fragments and fragmentTitles are parallel lists that addFragment always appends to together,
     * so position n in getItem and getPageTitle refers to the same page.
     */
    class Adapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
        private val fragments = mutableListOf<Fragment>()
        private val fragmentTitles = mutableListOf<String>()

        override fun getItem(position: Int): Fragment = fragments[position]

        override fun getCount(): Int {
            return fragments.size
        }

        override fun getPageTitle(position: Int): CharSequence {
            return fragmentTitles[position]
        }

        fun addFragment(fragment: Fragment, title: String) {
            fragments.add(fragment)
            fragmentTitles.add(title)
        }
    }
}
