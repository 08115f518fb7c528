package com.calromex.application;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import com.calromex.application.host.Host;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command: runs the app under Robolectric as its host, from the launcher (or from a deep
 * link, as a browser or another app delivers one), and prints what each screen shows.
 * Usage: mvn -q exec:exec@start [-Dlink=appscheme://m.shop.example/...]
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

  public static void main(String[] args) {
    if (args.length > 0 && !args[0].startsWith("$")) System.setProperty("start.link", args[0]);
    Result result = JUnitCore.runClasses(StartApp.class);
    for (Failure failure : result.getFailures()) System.out.println(failure.getTrace());
    System.exit(result.wasSuccessful() ? 0 : 1);
  }

  @Test
  public void start() {
    String link = System.getProperty("start.link", "");
    if (!link.isEmpty()) {
      Host.start(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
      watch(8000);
      return;
    }
    System.out.println("# first start (new install: no launch image cached yet)");
    launch();
    // The launch image is read from the Parse config that the first start fetched and cached, as
    // the next start of the app process does.
    System.out.println("# next start");
    ((AppContext) Host.app()).setupComponent();
    launch();
  }

  private static void launch() {
    Intent intent = Host.app().getPackageManager().getLaunchIntentForPackage(Host.app().getPackageName());
    Host.start(intent);
    watch(6000);
  }

  /** Prints the top screen each time it changes, for ms milliseconds. */
  private static void watch(long ms) {
    String last = "";
    long end = System.currentTimeMillis() + ms;
    while (System.currentTimeMillis() < end) {
      Activity top = Host.runUntil(null, 200);
      String screen = top == null ? "" : Host.screen(top);
      // A carousel that turns by itself changes only the order of what is shown.
      String seen = new java.util.TreeSet<>(java.util.Arrays.asList(screen.split("\n"))).toString();
      if (!seen.equals(last)) System.out.print(screen);
      last = seen;
    }
    for (Intent intent : Host.toSystem) System.out.println("to the system: " + intent);
    Host.toSystem.clear();
  }
}
