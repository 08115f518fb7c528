/*
 * Robolectric tests that drive the designer screens through the in-process Host. Each test opens a
 * screen by its route, then waits on rendered text or row counts with the polling helpers taken
 * from DesignTest. It then checks intent extras, toasts, menu titles and other lists. The list
 * test chains the style filter, a name search and a filter reset in one run; the follow test needs
 * a real login and calls the designer API directly to reset the follow state first.
 */
package com.calromex.application.features;

import static com.calromex.application.features.DesignTest.await;
import static com.calromex.application.features.DesignTest.footprint;
import static com.calromex.application.features.DesignTest.login;
import static com.calromex.application.features.DesignTest.menuTitle;
import static com.calromex.application.features.DesignTest.offline;
import static com.calromex.application.features.DesignTest.recycledRow;
import static com.calromex.application.host.Host.open;
import static com.calromex.application.features.DesignTest.rows;
import static com.calromex.application.features.DesignTest.search;
import static com.calromex.application.features.DesignTest.tap;
import static com.calromex.application.features.DesignTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import com.calromex.application.R;
import com.calromex.application.api.DesignerApi;
import com.calromex.application.features.authentication.login.LoginWithSMSActivity;
import com.calromex.application.features.dashboard.followee.FolloweeActivity;
import com.calromex.application.features.design.services.ServicesDetailActivity;
import com.calromex.application.features.design.stylist.StylistDetailActivity;
import com.calromex.application.features.design.stylist.StylistListActivity;
import com.calromex.application.help.RetrofitCreateHelper;
import com.calromex.application.host.Host;
import com.calromex.application.host.HostedTest;
import com.facebook.drawee.view.SimpleDraweeView;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Designers: the list with its style filter, a designer's detail with follow and share, services. */
public class DesignerTest extends HostedTest {

  @Test
  public void designerListNarrowsToAStyleFindsByNameAndOpensADesigner() {
    // Three designers come from the seed; the later counts of 1 and 0 depend on exactly one of
    // them having the chosen style and on the name searched for belonging to a designer of another
    // style.
    Activity list = open("design/authors", StylistListActivity.class);
    until(() -> rows(list) == 3, "all seeded designers");
    await(list, "林一舟", "image: http://localhost:1337/v1/files/blue/fetch"); // a thumbnail of one of his works

    // The filter drawer lists the Parse styles; 北欧 leaves the one designer of that style.
    shadowOf(list).clickMenuItem(R.id.menu_filter);
    tap(list, "北欧");
    list.findViewById(R.id.ok_filters).performClick();
    until(() -> rows(list) == 1, "the designer of 北欧");
    await(list, "林一舟");
    // The name is searched within the chosen style: nobody, until the filter is cleared.
    search(list, "Mia");
    await(list, "暂无内容");
    assertEquals(0, rows(list));
    // Gives pending work 600 ms to finish before the filters are cleared, so the empty result is
    // settled first.
    Host.runUntil(null, 600);
    // Clearing alone does not reapply the filter: the ok button does, and the name still in the
    // search box then matches one designer.
    list.findViewById(R.id.clear_filters).performClick();
    list.findViewById(R.id.ok_filters).performClick();
    until(() -> rows(list) == 1, "Mia Zhao");
    tap(list, "Mia Zhao");
    // The tapped row must start the detail screen with dsgn03 as its "id" extra; runUntil waits up
    // to 8 s for that activity.
    assertEquals("dsgn03", Host.runUntil(StylistDetailActivity.class, 8000).getIntent().getStringExtra("id"));
  }

  @Test
  public void designerDetailShowsTheHeaderAndPlansSharesAndRecordsTheVisit() throws Exception {
    Activity detail = open("design/author?id=dsgn01", StylistDetailActivity.class);
    await(detail, "林一舟", "专注北欧与现代简约风格的室内设计师", "8年", "一舟设计工作室", "北欧, 现代简约",
        "让家回归生活本身", "云间花园三居, 滨江一号两居", "收费标准");
    // One header row plus the designer's two plan rows make the three items.
    until(() -> rows(detail) == 3, "the header and the designer's two plans");
    ((RecyclerView) detail.findViewById(R.id.list_view)).scrollToPosition(2);
    await(detail, "现代简约两居", "# 现代简约");
    // A row recycled before its picture arrives does not get it.
    String picture = String.valueOf(((SimpleDraweeView) recycledRow(detail, 1).findViewById(R.id.image)).getController());
    // The drawee controller's text must not name a server file path, meaning no fetched picture
    // ended up on the recycled row; the text is the failure message.
    assertFalse(picture, picture.contains("/files/"));
    // The detail visit must leave a footprint of kind stylist for dsgn01.
    assertTrue(footprint("stylist", "dsgn01"));

    shadowOf(detail).clickMenuItem(R.id.menu_share);
    // Sharing shows its link in a toast here; only the query carrying the designer's id dsgn01 is
    // checked.
    assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("share.php?type=3&id=dsgn01"));
  }

  @Test
  public void designerListRetriedAfterAFailedFirstFetchFillsTheFilterDrawer() throws Exception {
    Activity list;
    // The try-with-resources keeps only the designers endpoint offline while the list opens, so
    // its first fetch fails and 重试 shows; closing it brings the endpoint back before the retry
    // tap.
    try (AutoCloseable designers = offline("/designers")) {
      list = open("design/authors", StylistListActivity.class);
      await(list, "重试");
    }
    Host.click(list, "重试");
    until(() -> rows(list) == 3, "all seeded designers");
    RecyclerView filters = list.findViewById(R.id.filters);
    // The retry must fill the style drawer as well as the rows; the wait fails if the drawer's
    // adapter stays empty.
    until(() -> filters.getAdapter().getItemCount() > 0, "the styles in the filter drawer");
  }

  @Test
  public void aDesignerThatFailsToLoadShowsTheErrorAndSharesNothing() {
    // The id dsgn99 fails to load, so the detail shows only its retry view.
    Activity detail = open("design/author?id=dsgn99", StylistDetailActivity.class);
    await(detail, "重试");
    shadowOf(detail).clickMenuItem(R.id.menu_share);
    // With no designer loaded, share must show no toast at all: the latest toast of the test is
    // still null.
    assertEquals(null, ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void servicesPageListsTheDesignersServices() {
    Activity detail = open("design/author?id=dsgn01", StylistDetailActivity.class);
    // The 收费标准 entry in the detail header opens the services screen for the same designer.
    tap(detail, "收费标准");
    Activity services = Host.runUntil(ServicesDetailActivity.class, 8000);
    await(services, "林一舟", "全案设计", "300 元/㎡", "平面布局、效果图与软装清单", "软装搭配", "150 元/㎡");
  }

  @Test
  public void followAsksLoggedOutUsersToLogInAndTogglesTheDesignersIFollow() {
    // Logged out, dsgn02 shows the 关注 title, and tapping it sends the user to SMS login instead of
    // following.
    Activity detail = open("design/author?id=dsgn02", StylistDetailActivity.class);
    await(detail, "陈墨");
    assertEquals("关注", menuTitle(detail, R.id.menu_like).toString());
    shadowOf(detail).clickMenuItem(R.id.menu_like);
    assertTrue(Host.runUntil(LoginWithSMSActivity.class, 8000) instanceof LoginWithSMSActivity);

    String token = login();
    // Unfollows first so the test starts unfollowed whatever state the account had; blockingFirst
    // waits for the server's answer.
    RetrofitCreateHelper.getInstance().createApi(DesignerApi.class).unlikeDesigner("JWT " + token, "dsgn02").blockingFirst();
    Activity mine = open("design/author?id=dsgn02", StylistDetailActivity.class);
    await(mine, "陈墨");
    shadowOf(mine).clickMenuItem(R.id.menu_like);
    // The title flips to 取消关注 only once the follow request succeeds, so the wait polls for it.
    until(() -> "取消关注".contentEquals(menuTitle(mine, R.id.menu_like)), "followed");
    assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
    // A freshly opened followee list must now include the designer.
    await(open("dashboard/followees", FolloweeActivity.class), "陈墨");

    shadowOf(mine).clickMenuItem(R.id.menu_like);
    until(() -> "关注".contentEquals(menuTitle(mine, R.id.menu_like)), "not followed");
    assertEquals("取消关注成功", ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void servicesWithoutADesignerSayDataErrorAndClose() {
    // The services route opened with no designer id; after 3 s the last started activity is read
    // from Host.started, because it may already be finishing and so not be on top.
    Host.start(new Intent(Intent.ACTION_VIEW, Uri.parse("appscheme://m.shop.example/design/services")));
    Host.runUntil(null, 3000);
    Activity services = Host.started.get(Host.started.size() - 1);
    assertTrue(services instanceof ServicesDetailActivity);
    assertTrue(services.isFinishing());
    assertEquals("数据异常", ShadowToast.getTextOfLatestToast());
  }
}
