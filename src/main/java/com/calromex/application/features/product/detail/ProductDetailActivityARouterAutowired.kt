package com.calromex.application.features.product.detail

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

/** Injects the "id" route extra into [ProductDetailActivity.productId]; ARouter finds this class by its name. */
class `ProductDetailActivity$$ARouter$$Autowired` : ISyringe {

    /**
     * Reads the "id" string extra from the launching intent; productId becomes null when the extra
     * is absent.
     */
    override fun inject(target: Any) {
        val serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // The cast throws ClassCastException if any target other than ProductDetailActivity is
        // passed.
        val substitute = target as ProductDetailActivity
        substitute.productId = substitute.intent.getStringExtra("id")
    }
}
