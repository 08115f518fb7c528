/*
 * Fills an EstateListActivity's keyword from the launching intent's "keyword" string extra, and
 * keeps the current value when that extra is absent.
 */
package com.calromex.application.features.design.estate

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `EstateListActivity$$ARouter$$Autowired` : ISyringe {

    override fun inject(target: Any?) {
        val serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as EstateListActivity
        substitute.keyword = substitute.intent.getStringExtra("keyword") ?: substitute.keyword
    }
}
