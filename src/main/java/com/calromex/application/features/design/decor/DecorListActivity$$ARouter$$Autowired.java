/*
 * Copies the launching intent's "keyword" string extra into the target's keyword field when
 * ARouter injection runs; the target must be a DecorListActivity, or the cast fails with an
 * exception.
 */
package com.calromex.application.features.design.decor;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class DecorListActivity$$ARouter$$Autowired implements ISyringe {
  @Override
  public void inject(Object target) {
    SerializationService serializationService = ARouter.getInstance().navigation(SerializationService.class);
    DecorListActivity substitute = (DecorListActivity)target;
    substitute.keyword = substitute.getIntent().getStringExtra("keyword");
  }
}
