/*
 * Fills a DecorDetailRecyclerViewActivity's decor field from the Parcelable "decor" extra of its
 * launching intent; a target of any other type fails the cast with ClassCastException.
 */
package com.calromex.application.features.design.decor;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class DecorDetailRecyclerViewActivity$$ARouter$$Autowired implements ISyringe {

  @Override
  public void inject(Object target) {
    SerializationService serializationService = ARouter.getInstance().navigation(SerializationService.class);
    DecorDetailRecyclerViewActivity substitute = (DecorDetailRecyclerViewActivity)target;
    // If the intent has no "decor" extra, getParcelableExtra returns null, so the caller must
    // always supply it.
    substitute.decor = substitute.getIntent().getParcelableExtra("decor");
  }
}
