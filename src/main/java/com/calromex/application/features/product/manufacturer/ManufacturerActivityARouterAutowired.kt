/*
 * Injects route arguments into ManufacturerActivity: the "id" string extra of the activity's
 * intent becomes manufacturerId.
 */
package com.calromex.application.features.product.manufacturer

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `ManufacturerActivity$$ARouter$$Autowired` : ISyringe
{
	override fun inject(target: Any)
	{
		val serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
		val implClass = target as ManufacturerActivity
		// Runs from RouteFactory.inject in onCreate, before load reads the id.
		implClass.manufacturerId = implClass.intent.getStringExtra("id")
	}
}
