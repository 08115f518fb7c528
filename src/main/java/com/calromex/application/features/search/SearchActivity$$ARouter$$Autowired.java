/*
 * Copies the keyword, category, manufacturer, brand and city string extras from the launching
 * intent of a SearchActivity into its fields of the same names.
 */
package com.calromex.application.features.search;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class SearchActivity$$ARouter$$Autowired implements ISyringe {
    @Override
    public void inject(Object target) {
        SerializationService serializationService = ARouter.getInstance().navigation(SerializationService.class);
        // The target must be a SearchActivity, or this cast throws.
        SearchActivity substitute = (SearchActivity) target;
        // An extra that is absent from the intent yields null, which replaces the field's
        // empty-string default.
        substitute.keyword = substitute.getIntent().getStringExtra("keyword");
        substitute.category = substitute.getIntent().getStringExtra("category");
        substitute.manufacturer = substitute.getIntent().getStringExtra("manufacturer");
        substitute.brand = substitute.getIntent().getStringExtra("brand");
        substitute.city = substitute.getIntent().getStringExtra("city");
    }
}
