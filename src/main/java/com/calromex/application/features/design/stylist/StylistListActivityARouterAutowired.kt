/*
 * Copies the intent's "keyword" string extra into a StylistListActivity's keyword field; when the
 * extra is missing, the field keeps its current value.
 */
package com.calromex.application.features.design.stylist

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `StylistListActivity$$ARouter$$Autowired` : ISyringe {
    override fun inject(target: Any?) {
        val serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // Any target that is not a StylistListActivity makes this cast throw.
        val activity = target as StylistListActivity
        activity.keyword = activity.intent.getStringExtra("keyword") ?: activity.keyword
    }
}
