package com.calromex.application.features.shared

import android.content.Context

import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.facade.service.DegradeService

@Route(path = "/xxx/xxx")
class DegradeServiceImpl : DegradeService {
    /**
     * Called by ARouter when no route matches. It prints the path; the link opens nothing.
     */
    override fun onLost(context: Context?, postcard: Postcard?) {
        println(postcard?.path)
    }

    override fun init(context: Context?) {
    }
}
