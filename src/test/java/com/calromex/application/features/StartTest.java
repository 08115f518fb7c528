package com.calromex.application.features;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import com.calromex.application.AppContext;
import com.calromex.application.R;
import com.calromex.application.features.launch.splash.SplashActivity;
import com.calromex.application.features.main.MainActivity;
import com.calromex.application.features.main.cart.CartFragment;
import com.calromex.application.features.main.home.HomeFragment;
import com.calromex.application.features.main.home.recommend.RecommendFragment;
import com.calromex.application.features.welcome.WelcomeActivity;
import com.calromex.application.host.Host;
import com.calromex.application.host.HostedTest;
import com.calromex.application.util.Remember;
import com.parse.ParseConfig;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The start (Splash → Welcome or Main) and the main shell's privacy dialog, on the stand-ins. */
public class StartTest extends HostedTest {

  private static Activity launch(Class<?> until) {
    Host.start(Host.app().getPackageManager().getLaunchIntentForPackage(Host.app().getPackageName()));
    return Host.runUntil(until, 15000);
  }

  @Test
  public void firstStartGoesToMainAndTheNextShowsTheLaunchImageThenMain() {
    // A new install has no launch image cached yet: straight to Main.
    assertTrue(launch(MainActivity.class) instanceof MainActivity);
    for (int i = 0; i < 100 && ParseConfig.getCurrentConfig().getParseFile("launch_image") == null; i++) {
      Host.runUntil(null, 100);
    }
    String image = ParseConfig.getCurrentConfig().getParseFile("launch_image").getUrl();

    // The next start reads the cached config: Welcome with the seeded image, then Main.
    ((AppContext) Host.app()).setupComponent();
    Host.started.clear();
    Activity welcome = launch(WelcomeActivity.class);
    assertTrue(welcome instanceof WelcomeActivity);
    assertTrue(Host.screen(welcome), Host.screen(welcome).contains("image: " + image));
    assertTrue(Host.runUntil(MainActivity.class, 6000) instanceof MainActivity);
    assertTrue(welcome.isFinishing());
  }

  @Test
  public void splashLeftBeforeItsDelayGoesOnWhenBack() {
    Remember.INSTANCE.putBoolean("agree_privacy", true, null);
    ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).create();
    splash.start().stop(); // left before the delay ends
    splash.restart().resume();
    try {
      assertTrue(Host.runUntil(MainActivity.class, 15000) instanceof MainActivity);
    } finally {
      splash.pause().stop().destroy();
    }
  }

  @Test
  public void skippingTheWelcomeOpensMainOnce() {
    Remember.INSTANCE.putBoolean("agree_privacy", true, null);
    Activity welcome = Host.start(new Intent(Host.app(), WelcomeActivity.class));
    welcome.findViewById(R.id.layout_skip).performClick();
    Host.runUntil(MainActivity.class, 5000);
    Host.runUntil(null, 1000);
    assertEquals(1, Host.started.stream().filter(MainActivity.class::isInstance).count());
  }

  @Test
  public void privacyAgreementIsStoredAndDisagreeingClosesMain() {
    Remember.INSTANCE.putBoolean("agree_privacy", false, null);
    Activity main = Host.start(new Intent(Host.app(), MainActivity.class));
    Host.click(main, Host.app().getString(R.string.privacy_agree));
    assertTrue(Remember.INSTANCE.getBoolean("agree_privacy", false));
    assertFalse(main.isFinishing());

    Remember.INSTANCE.putBoolean("agree_privacy", false, null);
    main = Host.start(new Intent(Host.app(), MainActivity.class));
    Host.click(main, Host.app().getString(R.string.privacy_disagree));
    assertTrue(main.isFinishing());
    assertEquals(false, Remember.INSTANCE.getBoolean("agree_privacy", false));
  }

  @Test
  public void switchingTabsBeforeTheirAnswersArriveKeepsTheAppAndEachTabShowsItsData() {
    Remember.INSTANCE.putBoolean("agree_privacy", true, null);
    Activity main = Host.start(new Intent(Host.app(), MainActivity.class));
    // Tapped before any answer is handled: the feed's request is out, the categories' is posted.
    BottomNavigationView tabs = main.findViewById(R.id.navigation);
    tabs.setSelectedItemId(R.id.navigation_classify);
    tabs.setSelectedItemId(R.id.navigation_dashboard);
    Host.runUntil(null, 3000); // the answers arrive while 我的 shows
    Host.click(main, "首页");
    Host.waitFor(main, "软装方案");
    Host.click(main, "分类");
    Host.waitFor(main, "木语家居");
    // A pull on the feed that is left at once: no signal of its request reaches the gone view.
    Host.click(main, "首页");
    Fragment home = ((FragmentActivity) main).getSupportFragmentManager()
        .findFragmentByTag(HomeFragment.Companion.getTAG());
    ((RecommendFragment) home.getChildFragmentManager().findFragmentById(R.id.home_content)).onRefresh();
    tabs.setSelectedItemId(R.id.navigation_dashboard);
    Host.runUntil(null, 2000);
  }

  @Test
  public void theCartLeftWhileLoadingOrPulledEndsItsLoadAndAReloadAfterShowsLoading() {
    Remember.INSTANCE.putBoolean("agree_privacy", true, null);
    Remember.INSTANCE.putString("token", "t", null);
    FragmentActivity main = (FragmentActivity) Host.start(new Intent(Host.app(), MainActivity.class));
    CartFragment cart = CartFragment.Companion.newInstance();
    main.getSupportFragmentManager().beginTransaction().replace(R.id.content, cart).commitNow();
    Host.runUntil(null, 300); // its load has begun
    String empty = Host.app().getString(R.string.message_empty_cart);
    // Left before the load ends and come back to: the load runs again to its end.
    Host.controller(main).pause().stop();
    Host.runUntil(null, 2000);
    Host.controller(main).restart().resume();
    Host.waitFor(main, empty);
    // A pull ends with the spinner gone, and a reload after it shows the loading state.
    cart.onRefresh();
    Host.runUntil(null, 2000);
    ViewGroup pull = cart.getView().findViewById(R.id.pull_to_refresh);
    assertEquals(View.GONE, pull.getChildAt(pull.getChildCount() - 1).getVisibility());
    Host.click(main, Host.app().getString(R.string.action_reload));
    assertFalse(Host.screen(main).contains(empty));
  }
}
