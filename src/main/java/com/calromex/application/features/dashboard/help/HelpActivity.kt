/*
 * Shows the static help layout with a back toolbar; it loads no data and keeps no state.
 */
package com.calromex.application.features.dashboard.help

import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Route
import com.calromex.application.R
import com.calromex.application.framework.BaseActivity
import kotlinx.android.synthetic.main.activity_help.*

@Route(path = "/dashboard/help")
class HelpActivity : BaseActivity() {

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_help)

    initBackToolbar(toolbar)
  }
}
