/*
 * Lists one designer's services on the screen at the router path: it reads a DesignerBean from the
 * intent, titles the toolbar with the profile name, sets up a vertical list with dividers and item
 * animation, and adds each service. Without the extra it toasts an error and closes.
 */
package com.calromex.application.features.design.services

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import com.alibaba.android.arouter.facade.annotation.Route
import com.calromex.application.R
import com.calromex.application.data.response.DesignerBean
import com.calromex.application.framework.BaseActivity
import com.calromex.application.util.Divider
import com.calromex.application.util.ToastFactory
import jp.wasabeef.recyclerview.animators.LandingAnimator

@Route(path = "/design/services")
class ServicesDetailActivity : BaseActivity() {

    /**
     * Created on first access, which is when it is attached to the list below.
     */
    val servicesAdapter by lazy {
        ServicesAdapter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.common_toolbar_state_list)
        component.inject(this)

        intent.getSerializableExtra("designer")?.let {
            // A non-null extra of another type makes this cast throw.
            val bean = it as DesignerBean

            val toolbar = findViewById<Toolbar>(R.id.toolbar)
            initBackToolbar(toolbar)
            title = bean.profile.name


            findViewById<RecyclerView>(R.id.list_view).also { view ->
                view.layoutManager = LinearLayoutManager(view.context)
                view.itemAnimator = LandingAnimator()

                view.adapter = servicesAdapter

                view.addItemDecoration(Divider.Builder(view.context)
                        .setColorRes(R.color.material_color_grey_200)
                        .setSize(12f)
                        .build())


                // Added one by one after attaching the adapter.
                bean.services.forEach {
                    servicesAdapter.add(it)
                }
            }
        } ?: run {
            ToastFactory.create(this, "数据异常").show()
            finish()
        }
    }
}
