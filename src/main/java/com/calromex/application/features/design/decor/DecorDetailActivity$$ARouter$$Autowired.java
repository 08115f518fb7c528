/*
 * Sets a DecorDetailActivity's decorId from the "id" string extra of its launching intent; a
 * target of any other type fails the cast with ClassCastException.
 */
package com.calromex.application.features.design.decor;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class DecorDetailActivity$$ARouter$$Autowired implements ISyringe {

  @Override
  public void inject(Object target) {
    SerializationService serializationService = ARouter.getInstance().navigation(SerializationService.class);
    DecorDetailActivity substitute = (DecorDetailActivity)target;
    // If the intent carries no "id" extra, getStringExtra returns null and decorId becomes null.
    substitute.decorId = substitute.getIntent().getStringExtra("id");
  }
}
