package com.calromex.application.host;

import io.reactivex.plugins.RxJavaPlugins;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Base of the app's tests: each test is a new app process, so the SDKs' process-wide state that
 * Robolectric does not reset (ARouter's tables, Parse's setup, RxJava's error handler, the network
 * switch of Host.offline) is cleared after each one.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class HostedTest {

  @Before
  public void newProcess() {
    Host.started.clear();
    Host.toSystem.clear();
    // An exception that nothing catches on the main thread ends the app's process: the test fails.
    Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> {
      throw new AssertionError("the app crashed", e);
    });
  }

  @After
  public void endProcess() throws Exception {
    // The process ends: its screens are destroyed, so no answer still on its way reaches them.
    for (ActivityController<?> controller : Host.controllers) {
      if (!controller.get().isDestroyed()) controller.pause().stop().destroy();
    }
    Host.controllers.clear();
    Host.offline(false);
    call("com.alibaba.android.arouter.core.Warehouse", "clear");
    unset("com.alibaba.android.arouter.launcher._ARouter", "hasInit");
    unset("com.alibaba.android.arouter.launcher.ARouter", "hasInit");
    call("com.parse.Parse", "destroy");
    RxJavaPlugins.reset();
  }

  private static void call(String type, String method) throws Exception {
    Method m = Class.forName(type).getDeclaredMethod(method);
    m.setAccessible(true);
    m.invoke(null);
  }

  private static void unset(String type, String field) throws Exception {
    Field f = Class.forName(type).getDeclaredField(field);
    f.setAccessible(true);
    f.setBoolean(null, false);
  }
}
