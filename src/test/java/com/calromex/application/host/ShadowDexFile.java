package com.calromex.application.host;

import dalvik.system.DexFile;
import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;

/**
 * Host part: on a device ARouter finds its route tables by listing the classes of the APK's dex
 * files. On the JVM there is no dex file, so the "dex file" lists the route table classes found
 * on the class path instead.
 */
@Implements(DexFile.class)
public class ShadowDexFile {
  private static final String ROUTES = "com/alibaba/android/arouter/routes";

  @Implementation
  protected void __constructor__(String fileName) {}

  @Implementation
  protected static DexFile loadDex(String sourcePathName, String outputPathName, int flags) {
    return Shadow.newInstanceOf(DexFile.class);
  }

  @Implementation
  protected Enumeration<String> entries() throws Exception {
    List<String> names = new ArrayList<>();
    Enumeration<URL> dirs = ClassLoader.getSystemClassLoader().getResources(ROUTES);
    while (dirs.hasMoreElements()) {
      URL url = dirs.nextElement();
      String[] files = "file".equals(url.getProtocol()) ? new File(url.toURI()).list() : null;
      for (String file : files == null ? new String[0] : files) {
        if (file.endsWith(".class")) {
          names.add(ROUTES.replace('/', '.') + "." + file.substring(0, file.length() - 6));
        }
      }
    }
    return Collections.enumeration(names);
  }

  @Implementation
  protected void close() {}
}
