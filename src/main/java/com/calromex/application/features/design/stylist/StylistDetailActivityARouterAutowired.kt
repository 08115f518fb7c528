/*
 * Copies the "id" string extra from the launching intent into the activity's authorId field.
 */
package com.calromex.application.features.design.stylist

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// ARouter loads this class by name to inject the activity's extras.
class `StylistDetailActivity$$ARouter$$Autowired`: ISyringe {

    override fun inject(`object`: Any?) {
        val serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // The cast throws if inject receives anything other than a StylistDetailActivity.
        val activity = `object` as StylistDetailActivity
        // getStringExtra returns null when the intent has no "id" extra.
        activity.authorId = activity.intent.getStringExtra("id")
    }
}
