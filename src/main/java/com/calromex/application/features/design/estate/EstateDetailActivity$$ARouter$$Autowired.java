/*
 * Generated by ARouter to fill EstateDetailActivity's id, name, image and address fields from
 * string extras of the same names in its launch intent. The activity calls this indirectly through
 * RouteFactory.inject.
 */
package com.calromex.application.features.design.estate;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

// Copies the route extras into the fields of EstateDetailActivity
public class EstateDetailActivity$$ARouter$$Autowired implements ISyringe {
    @Override
    public void inject(Object target) {
        SerializationService provider = ARouter.getInstance().navigation(SerializationService.class);
        // The cast throws if target is not an EstateDetailActivity.
        EstateDetailActivity activity = (EstateDetailActivity) target;
        // getStringExtra returns null when the intent has no such extra.
        activity.id = activity.getIntent().getStringExtra("id");
        activity.name = activity.getIntent().getStringExtra("name");
        activity.image = activity.getIntent().getStringExtra("image");
        activity.address = activity.getIntent().getStringExtra("address");
    }
}
