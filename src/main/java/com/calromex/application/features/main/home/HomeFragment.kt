/*
 * Hosts the search bar and the recommendation feed. Dependencies are injected on attach, and a tap
 * on search_bar opens the product search route. The feed fragment is added to home_content only
 * once. Click subscriptions live in the injected CompositeDisposable, which is emptied when the
 * view goes away.
 */
package com.calromex.application.features.main.home

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.calromex.application.R
import com.calromex.application.features.main.home.recommend.RecommendFragment
import com.calromex.application.framework.BaseFragment
import com.calromex.application.util.RouteFactory
import com.jakewharton.rxbinding2.view.RxView
import com.tbruyelle.rxpermissions2.RxPermissions

import io.reactivex.disposables.CompositeDisposable

import javax.inject.Inject

/**
 * The Home tab: the search entry above the home feed (RecommendFragment).
 */
class HomeFragment : BaseFragment() {

    @Inject lateinit var subscriptions: CompositeDisposable

    @Inject lateinit var permissions: RxPermissions

    companion object {
        val TAG: String = HomeFragment::class.java.simpleName
        fun newInstance() = HomeFragment()
    }

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        // Injection must happen before onViewCreated reads the lateinit subscriptions, or that
        // access throws.
        component.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater?.inflate(R.layout.fragment_home, container, false)
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // view!! throws on a null view, and the layout must contain search_bar.
        subscriptions.add(RxView.clicks(view!!.findViewById(R.id.search_bar))
                .subscribe { RouteFactory.route("/product/search").navigation(activity) })
        // The feed is a child fragment, kept by the child manager across view recreation.
        if (childFragmentManager.findFragmentById(R.id.home_content) == null) {
            childFragmentManager.beginTransaction()
                    .add(R.id.home_content, RecommendFragment.newInstance()).commit()
        }
    }

    override fun onDestroyView() {
        // clear rather than dispose, so the same container still accepts subscriptions when the
        // view is created again.
        subscriptions.clear()
        super.onDestroyView()
    }
}
