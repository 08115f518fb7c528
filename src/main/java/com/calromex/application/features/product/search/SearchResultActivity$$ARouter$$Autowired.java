/*
 * Copies the keyword, category, manufacturer, brand and city string extras of the activity's
 * launching intent into the same-named fields of SearchResultActivity, casting the injected target
 * to that activity.
 */
package com.calromex.application.features.product.search;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class SearchResultActivity$$ARouter$$Autowired implements ISyringe {
    @Override
    public void inject(Object target) {
        SerializationService serializationService = ARouter.getInstance().navigation(SerializationService.class);
        // The target must be a SearchResultActivity, since any other object makes this cast throw
        // ClassCastException.
        SearchResultActivity activity = (SearchResultActivity) target;
        activity.keyword = activity.getIntent().getStringExtra("keyword");
        activity.category = activity.getIntent().getStringExtra("category");
        activity.manufacturer = activity.getIntent().getStringExtra("manufacturer");
        activity.brand = activity.getIntent().getStringExtra("brand");
        activity.city = activity.getIntent().getStringExtra("city");
    }
}
