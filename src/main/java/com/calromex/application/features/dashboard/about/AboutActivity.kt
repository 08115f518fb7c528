/*
 * Shows the about screen for the route /dashboard/about, inflating its layout and then turning its
 * toolbar into a back toolbar through BaseActivity.
 */
package com.calromex.application.features.dashboard.about

import android.os.Bundle
import android.support.v7.widget.Toolbar
import com.alibaba.android.arouter.facade.annotation.Route
import com.calromex.application.R
import com.calromex.application.framework.BaseActivity

@Route(path = "/dashboard/about")
class AboutActivity : BaseActivity() {
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_about)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        initBackToolbar(toolbar)
    }
}
