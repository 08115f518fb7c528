/*
 * Drives the Me tab of the main screen and the profile screens through the hosted app, then checks
 * what the screens, toasts and stored preferences show afterwards. Most tests start from meTab,
 * which opens the main activity on the dashboard tab, and act on it by clicks, broadcasts, bus
 * messages or direct writes to Remember. The login state lives in Remember's "login" and "token"
 * keys, and tests write them directly to simulate a sign-out, a missing token or an expired
 * session. SEED_USER is the seeded account whose profile shows as 演示用户; the nickname test signs in
 * a fresh social account so that this name stays unchanged.
 */
package com.calromex.application.features;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import com.calromex.application.AppConfig;
import com.calromex.application.R;
import com.calromex.application.features.authentication.login.LoginWithSMSActivity;
import com.calromex.application.features.common.SchemeFilterActivity;
import com.calromex.application.features.dashboard.about.AboutActivity;
import com.calromex.application.features.dashboard.help.HelpActivity;
import com.calromex.application.features.main.MainActivity;
import com.calromex.application.features.main.dashboard.DashboardFragment;
import com.calromex.application.features.personal.AlterPersonalActivity;
import com.calromex.application.features.personal.PersonalActivity;
import com.calromex.application.features.shared.BroadCastManager;
import com.calromex.application.features.shared.Message;
import com.calromex.application.host.Host;
import com.calromex.application.host.HostedTest;
import com.calromex.application.navigator.AndroidWebNavigator;
import com.calromex.application.util.Remember;
import com.calromex.core.reactivex.RxBus;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The Me tab, links and deep links, the profile, the nickname, About and Help. */
public class MeTest extends HostedTest {
  /**
   * Credentials of the seeded account, given to Host.logIn with the "login" method; the tests that
   * use it expect its profile name 演示用户 on screen.
   */
  private static final String SEED_USER = "{\"username\":\"13800138000\",\"password\":\"Passw0rd1\"}";

  /**
   * Resolves a string resource through the application, so assertions compare against the same
   * text the screens use.
   */
  private static String str(int id) {
    return Host.app().getString(id);
  }

  /** The app's main screen switched to the Me tab, once the tab shows the text. */
  private static Activity meTab(String shows) {
    // Written before the main activity starts, so the launch finds the privacy agreement already
    // accepted.
    Remember.INSTANCE.putBoolean("agree_privacy", true, null);
    Activity main = Host.start(new Intent(Host.app(), MainActivity.class));
    Host.click(main, str(R.string.title_dashboard));
    // Blocks until the given text is on screen, so callers get a tab whose header has loaded:
    // 登陆/注册 when logged out, the user's name when logged in.
    Host.waitFor(main, shows);
    return main;
  }

  /**
   * Counts the Me tab's rows through the list adapter; used to check that a login received twice
   * does not add a second set of rows.
   */
  private static int rows(Activity main) {
    return ((RecyclerView) main.findViewById(R.id.list_view)).getAdapter().getItemCount();
  }

  @Test
  public void meTabShowsTheMenusLoggedOutAndTheUserLoggedInAndReloadsOnLoginAndLogout() {
    Activity main = meTab("登陆/注册");
    String screen = Host.screen(main);
    // Logged out, the header offers login/register and the favourites, history and orders rows are
    // still listed.
    assertTrue(screen, screen.contains("我的收藏") && screen.contains("浏览足迹") && screen.contains("我的订单"));
    int rows = rows(main);

    // What a sign-in does once it has the token: store it, broadcast and post the login message.
    Host.logIn("login", SEED_USER);
    BroadCastManager.INSTANCE.notifyLoginSuccess(Host.app());
    RxBus.Companion.get().send(Message.Companion.login());
    // Waiting for the user's name shows that the tab reloaded the profile after the login notices.
    screen = Host.waitFor(main, "演示用户");
    assertFalse(screen, screen.contains("登陆/注册"));
    // The login came twice (broadcast and bus message): the tab still holds one set of rows.
    Host.runUntil(null, 2000);
    assertEquals(rows, rows(main));

    // A logout is simulated by clearing the stored flag and broadcasting AppConfig.ACTION_LOGOUT
    // only to this package; the tab must fall back to the login prompt, whose row then opens the
    // SMS login screen.
    Remember.INSTANCE.putBoolean("login", false, null);
    Host.app().sendBroadcast(new Intent(AppConfig.ACTION_LOGOUT).setPackage(Host.app().getPackageName()));
    Host.waitFor(main, "登陆/注册");
    Host.click(main, "登陆/注册");
    assertTrue(Host.runUntil(LoginWithSMSActivity.class, 5000) instanceof LoginWithSMSActivity);
  }

  @Test
  public void aStoredLoginWithoutAValidTokenShowsLoggedOutAndAnExpiredOneIsCleared() {
    // A stored login flag with an empty token: the tab shows logged out, yet the flag itself stays
    // set, as the assertion below checks.
    Remember.INSTANCE.putBoolean("login", true, null);
    Remember.INSTANCE.putString("token", "", null);
    meTab("登陆/注册");
    assertTrue(Remember.INSTANCE.getBoolean("login", false));

    // With a token the server refuses, a user-info request must end in the account-overdue toast
    // with both the flag and the token cleared.
    Remember.INSTANCE.putString("token", "expired", null);
    RxBus.Companion.get().send(Message.Companion.updateUserInfo());
    // Polls in 100 ms steps, for up to about 10 seconds, until any toast appears, because the
    // profile answer arrives asynchronously.
    for (int i = 0; i < 100 && ShadowToast.getTextOfLatestToast() == null; i++) Host.runUntil(null, 100);
    assertEquals(str(R.string.account_overdue_message), ShadowToast.getTextOfLatestToast());
    assertFalse(Remember.INSTANCE.getBoolean("login", true));
    assertEquals("", Remember.INSTANCE.getString("token", "-"));
  }

  @Test
  public void aProfileRequestThatFailsOffTheNetworkKeepsTheLoginAndOffersARetry() {
    Host.logIn("login", SEED_USER);
    Activity main = meTab("演示用户");
    ((DashboardFragment) ((FragmentActivity) main).getSupportFragmentManager()
        .findFragmentByTag(DashboardFragment.Companion.getTAG())).onRefresh();
    Host.sleep(1500); // the menus' answer is in, not yet handled
    // After the refresh of the fragment found by its tag, going offline between the two answers
    // makes only the profile request fail.
    Host.offline(true);
    Host.runUntil(null, 1500); // the profile request fails
    Host.offline(false);
    // A network failure is not treated as an expired session: the flag and the token stay, and the
    // retry row reloads the user.
    assertTrue(Remember.INSTANCE.getBoolean("login", false));
    assertFalse(Remember.INSTANCE.getString("token", "").isEmpty());
    Host.click(main, "重试");
    Host.waitFor(main, "演示用户");
  }

  @Test
  public void aMenuLinkAndADeepLinkOpenHelpAndAbout() {
    // A menu row opens Help, whose screen must show the help_content resource.
    Activity main = meTab("帮助中心");
    Host.click(main, "帮助中心");
    Activity help = Host.runUntil(HelpActivity.class, 5000);
    assertTrue(Host.screen(help), Host.screen(help).contains(str(R.string.help_content)));

    // An app-scheme link is caught by SchemeFilterActivity, which hands it on to About and
    // finishes itself.
    Activity filter = Host.start(new Intent(Intent.ACTION_VIEW, Uri.parse("appscheme://m.shop.example/dashboard/about")));
    assertTrue(filter instanceof SchemeFilterActivity);
    Activity about = Host.runUntil(AboutActivity.class, 5000);
    assertTrue(about instanceof AboutActivity);
    assertTrue(filter.isFinishing());
    assertTrue(Host.screen(about), Host.screen(about).contains("关于我们"));
  }

  @Test
  public void otherLinksGoToTheSystemAndAnUnknownAppLinkOpensNothing() {
    // Links go straight to AndroidWebNavigator: the tel, https and market links must reach the
    // system as ACTION_VIEW intents, and the app-scheme path with no route must start no activity.
    AndroidWebNavigator navigator = new AndroidWebNavigator(Host.app());
    navigator.navigateToUrl("tel:4001234567");
    navigator.navigateToUrl("https://www.example.com/");
    navigator.navigateToUrl("market://details?id=com.example");
    navigator.navigateToUrl("appscheme://m.shop.example/no/such");
    Host.runUntil(null, 1000);
    Set<String> links = new HashSet<>();
    // Compared as a set of "action data" strings, so the order in which the three system intents
    // were sent does not matter.
    for (Intent intent : Host.toSystem) links.add(intent.getAction() + " " + intent.getData());
    assertEquals(new HashSet<>(Arrays.asList(Intent.ACTION_VIEW + " tel:4001234567",
        Intent.ACTION_VIEW + " https://www.example.com/", Intent.ACTION_VIEW + " market://details?id=com.example")), links);
    assertTrue(Host.started.isEmpty());
  }

  @Test
  public void theUserRowOpensTheProfileWithTheAvatarSheetAndTheNicknameRow() {
    Host.logIn("login", SEED_USER);
    // Tapping the user's name on the Me tab opens the profile screen, which loads the same name.
    Host.click(meTab("演示用户"), "演示用户");
    Activity personal = Host.runUntil(PersonalActivity.class, 5000);
    Host.waitFor(personal, "演示用户");

    // Without the storage permission the system is asked for it first; with the camera one, the
    // camera opens.
    Host.click(personal, str(R.string.label_avatar));
    Host.click(personal, str(R.string.label_pick_photo));
    Host.runUntil(null, 500);
    assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", Host.toSystem.get(0).getAction());
    // Only the camera permission is granted, and that is enough for the take-photo entry, so the
    // second system intent is the image capture.
    shadowOf(Host.app()).grantPermissions(Manifest.permission.CAMERA);
    Host.click(personal, str(R.string.label_avatar));
    Host.click(personal, str(R.string.label_take_photo));
    Host.runUntil(null, 500);
    assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, Host.toSystem.get(1).getAction());

    // The nickname row opens the edit screen.
    Host.click(personal, str(R.string.label_nickname));
    assertTrue(Host.runUntil(AlterPersonalActivity.class, 5000) instanceof AlterPersonalActivity);
  }

  @Test
  public void aNewNicknameIsSavedAndShownOnTheProfileAndTheMeTab() {
    // A new account of its own (social sign-in), so the seeded user keeps its name.
    String id = Long.toString(System.nanoTime());
    Host.logIn("wechat", "{\"access_token\":{\"id\":\"" + id + "\",\"token\":\"t\"}}");
    // The name the test expects a new social account to get: wechat_ plus the id's last six
    // digits, e.g. id 123456789012 gives wechat_789012.
    String name = "wechat_" + id.substring(id.length() - 6);
    Activity main = meTab(name);
    Host.click(main, name);
    Activity personal = Host.runUntil(PersonalActivity.class, 5000);
    Host.waitFor(personal, name);
    Host.click(personal, str(R.string.label_nickname));
    Activity alter = Host.runUntil(AlterPersonalActivity.class, 5000);

    ((EditText) alter.findViewById(R.id.et_nike)).setText("新昵称" + id.substring(id.length() - 4));
    Host.click(alter, str(R.string.label_save));
    // A nickname unique to this run, 新昵称 plus the id's last four digits, so the waits below cannot
    // match an older name; saving must update both the Me tab and the open profile and close the
    // edit screen.
    String newName = "新昵称" + id.substring(id.length() - 4);
    Host.waitFor(main, newName);
    Host.waitFor(personal, newName);
    assertTrue(alter.isFinishing());
  }

  @Test
  public void aBlankNicknameAndAStaleEtagAreRefused() {
    Host.logIn("login", SEED_USER);
    Activity alter = Host.start(new Intent(Host.app(), AlterPersonalActivity.class));
    ((EditText) alter.findViewById(R.id.et_nike)).setText("  ");
    // Whitespace alone counts as blank: the save is refused with the empty-input toast.
    Host.click(alter, str(R.string.label_save));
    assertEquals("输入不能为空", ShadowToast.getTextOfLatestToast());

    // The update is conditional on the profile's etag: one that no longer matches is refused.
    Remember.INSTANCE.putString("etag", "stale", null);
    ((EditText) alter.findViewById(R.id.et_nike)).setText("别的名字");
    Host.sleep(600);
    Host.click(alter, str(R.string.label_save));
    // Waits in 100 ms steps, for up to about 10 seconds, for a toast other than the blank-input
    // one; the refused update must show the generic failure toast and leave the edit screen open.
    for (int i = 0; i < 100 && "输入不能为空".equals(ShadowToast.getTextOfLatestToast()); i++) Host.runUntil(null, 100);
    assertEquals(str(R.string.toast_failed_unknown), ShadowToast.getTextOfLatestToast());
    assertFalse(alter.isFinishing());
  }
}
