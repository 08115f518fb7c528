/*
 * Copies the string extras "keyword", "category", "manufacturer", "brand" and "city" from a
 * SearchActivity's intent into its same-named fields, through ARouter's ISyringe hook. The target
 * arrives as Object and is cast, so it must be a SearchActivity.
 */
package com.calromex.application.features.product.search;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class SearchActivity$$ARouter$$Autowired implements ISyringe {
    @Override
    public void inject(Object target) {
        SerializationService serializationService = ARouter.getInstance().navigation(SerializationService.class);
        // A target of any other type fails this cast with ClassCastException before any field is
        // set.
        SearchActivity substitute = (SearchActivity) target;
        // An extra missing from the intent keeps the field's empty-string default.
        substitute.keyword = substitute.getIntent().getStringExtra("keyword") != null ? substitute.getIntent().getStringExtra("keyword") : substitute.keyword;
        // Unlike keyword, these four take getStringExtra's result as it is.
        substitute.category = substitute.getIntent().getStringExtra("category");
        substitute.manufacturer = substitute.getIntent().getStringExtra("manufacturer");
        substitute.brand = substitute.getIntent().getStringExtra("brand");
        substitute.city = substitute.getIntent().getStringExtra("city");
    }
}
