package com.calromex.application.features.shared

import android.content.Context

import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.facade.service.DegradeService

@Route(path = "/xxx/xxx")
class DegradeServiceImpl : DegradeService {
    /**
     * Called by ARouter when no route matches. It prints the path and navigates the same postcard
     * again.
     */
    override fun onLost(context: Context?, postcard: Postcard?) {
        println(postcard?.path)
        postcard?.navigation()
    }

    override fun init(context: Context?) {
    }
}
