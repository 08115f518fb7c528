/*
 * Robolectric tests of the Me tab's list screens, run against the server data through the Host.
 * Tests that need likes log in as a fresh social account and create the likes through the product,
 * plan and designer APIs, so their lists don't depend on other tests. The checklist and order
 * tests use the seeded account's password login. The last tests call fragment, activity and binder
 * methods directly to check paging, totals and row recycling.
 */
package com.calromex.application.features;

import static com.calromex.application.host.Host.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.view.ContextThemeWrapper;
import android.widget.FrameLayout;
import android.widget.TextView;
import com.calromex.application.R;
import com.calromex.application.api.DesignerApi;
import com.calromex.application.api.PlanApi;
import com.calromex.application.api.ProductApi;
import com.calromex.application.data.bean.ProductListBean;
import com.calromex.application.data.response.CheckListsBean;
import com.calromex.application.data.response.FavoriteProductBean;
import com.calromex.application.data.response.FavoriteSoftDecorBean;
import com.calromex.application.features.dashboard.favorite.FavoriteActivity;
import com.calromex.application.features.dashboard.favorite.MyFavoriteProductFragment;
import com.calromex.application.features.dashboard.favorite.MyFavoriteSoftDecorFragment;
import com.calromex.application.features.dashboard.favorite.binder.SoftDecorPrimitiveBinder;
import com.calromex.application.features.dashboard.favorite.model.SoftDecorPrimitive;
import com.calromex.application.features.dashboard.favorite.viewholder.SoftDecorPrimitiveViewHolder;
import com.calromex.application.features.dashboard.favorite.viewholdercreator.SoftDecorPrimitiveViewHolderCreator;
import com.calromex.application.features.dashboard.follower.FollowerActivity;
import com.calromex.application.features.dashboard.followee.FolloweeActivity;
import com.calromex.application.features.dashboard.footprint.FootprintActivity;
import com.calromex.application.features.dashboard.list.CheckListsActivity;
import com.calromex.application.features.dashboard.order.OrderActivity;
import com.calromex.application.features.design.decor.DecorDetailActivity;
import com.calromex.application.features.design.stylist.StylistDetailActivity;
import com.calromex.application.features.product.detail.ProductDetailActivity;
import com.calromex.application.help.RetrofitCreateHelper;
import com.calromex.application.host.Host;
import com.calromex.application.host.HostedTest;
import com.calromex.application.util.Remember;
import java.util.Arrays;
import java.util.Collections;
import org.junit.Test;

/** The Me tab's lists: favourites, designers followed, footprints, checklists and orders. */
public class ListsTest extends HostedTest {
  /**
   * JSON body for the password login of the seeded account, which owns the seeded checklists.
   */
  private static final String SEED_USER = "{\"username\":\"13800138000\",\"password\":\"Passw0rd1\"}";

  /** Logs in as a new account (social sign-in): the seeded user's likes are shared with other tests. */
  private static void logInAsNewUser() {
    // nanoTime yields a new id on each call, so each call signs in a distinct account with no
    // likes.
    String id = Long.toString(System.nanoTime());
    Host.logIn("wechat", "{\"access_token\":{\"id\":\"" + id + "\",\"token\":\"t\"}}");
  }

  /** A new account that likes a product and a plan and follows a designer, as their detail screens do. */
  private static void logInAsNewFan() {
    logInAsNewUser();
    // The token stored by that login is sent as "JWT " plus the token.
    String jwt = "JWT " + Remember.INSTANCE.getString("token", "");
    RetrofitCreateHelper helper = RetrofitCreateHelper.getInstance();
    // blockingFirst waits for each like to reach the server before any screen opens.
    helper.createApi(ProductApi.class).likeProduct(jwt, "prod01").blockingFirst();
    helper.createApi(PlanApi.class).likeSoftDecor(jwt, "plan01").blockingFirst();
    helper.createApi(DesignerApi.class).likeDesigner(jwt, "dsgn01").blockingFirst();
  }

  @Test
  public void favouritesShowTheLikedProductAndPlanAndOpenThem() {
    logInAsNewFan();
    Activity favorites = open("dashboard/favorites", FavoriteActivity.class);
    String screen = Host.waitFor(favorites, "北欧三人布艺沙发");
    // The trailing newline makes the price end its text line, so a longer number starting with
    // 3999 would not match.
    assertTrue(screen, screen.contains("¥ 3999\n"));
    // 设计图 switches the favourites to the plans tab.
    Host.click(favorites, "设计图");
    screen = Host.waitFor(favorites, "林一舟");
    assertTrue(screen, screen.contains("北欧原木风三居室") && screen.contains("# 北欧"));

    Host.click(favorites, "北欧三人布艺沙发");
    assertTrue(Host.runUntil(ProductDetailActivity.class, 5000) instanceof ProductDetailActivity);
    Host.click(favorites, "北欧原木风三居室");
    assertTrue(Host.runUntil(DecorDetailActivity.class, 5000) instanceof DecorDetailActivity);
  }

  @Test
  public void followedDesignersAreListedAndOpenTheDesigner() {
    logInAsNewFan();
    Activity followees = open("dashboard/followees", FolloweeActivity.class);
    String screen = Host.waitFor(followees, "林一舟");
    assertTrue(screen, screen.contains("专注北欧与现代简约风格的室内设计师"));
    Host.click(followees, "林一舟");
    assertTrue(Host.runUntil(StylistDetailActivity.class, 5000) instanceof StylistDetailActivity);
  }

  @Test
  public void aVisitedProductIsAFootprintThatOpensItAndCleanEmptiesThem() {
    Activity product = open("product/product?id=prod02", ProductDetailActivity.class);
    // Waits until the product has loaded before the footprints are opened.
    Host.waitFor(product, "files/brown/fetch");
    Activity footprints = open("dashboard/footprint", FootprintActivity.class);
    Host.waitFor(footprints, "白橡木双人床");
    Host.click(footprints, "白橡木双人床");
    // A new product detail activity, not the one opened first, shows the footprint opened the
    // product again.
    assertNotSame(product, Host.runUntil(ProductDetailActivity.class, 5000));

    // 清空 empties the footprints; the empty text must show and the product must be gone.
    Host.click(footprints, "清空");
    String screen = Host.waitFor(footprints, "暂无内容");
    assertFalse(screen, screen.contains("白橡木双人床"));
  }

  @Test
  public void checklistsListEveryItemWithTheTotals() {
    Host.logIn("login", SEED_USER);
    Activity checklists = open("dashboard/checklists", CheckListsActivity.class);
    // 6(件) is the item count: quantities 1, 2, 1 and 2 over the four products.
    String screen = Host.waitFor(checklists, "6(件)");
    // 3999 + 2 × 1299 + 4599 + 2 × 399 yuan
    assertTrue(screen, screen.contains("¥11994"));
    assertTrue(screen, screen.contains("北欧三人布艺沙发") && screen.contains("数量: 2") && screen.contains("¥ 3999.00"));

    // The total keeps the cents and takes a chosen variant's price: 2 × 19.99 + 4599 yuan.
    ProductListBean.ChecklistBean cheap = entry(1999, 2);
    ProductListBean.ChecklistBean variant = entry(399900, 1);
    variant.variant = new ProductListBean.ChecklistBean.VariantBean();
    variant.variant.sale_price = 459900;
    CheckListsBean.ItemsBean list = new CheckListsBean.ItemsBean();
    list.items = Arrays.asList(cheap, variant);
    ((CheckListsActivity) checklists).onPageLoad(Collections.singletonList(list));
    assertEquals("¥4638.98", ((TextView) checklists.findViewById(R.id.tv_allProduct_price)).getText().toString());
  }

  private static ProductListBean.ChecklistBean entry(int cents, int quantity) {
    ProductListBean.ChecklistBean entry = new ProductListBean.ChecklistBean();
    entry.quantity = quantity;
    entry.product = new ProductListBean.ChecklistBean.ProductBean();
    entry.product.name = "测试商品";
    entry.product.sale_price = cents;
    return entry;
  }

  @Test
  public void ordersLoadThenShowTheEmptyStateAndRetryDoesItAgain() {
    Host.logIn("login", SEED_USER);
    Activity orders = open("dashboard/orders", OrderActivity.class);
    // Right after opening, the loading view shows instead of the empty text.
    assertFalse(Host.screen(orders).contains("暂无订单"));
    Host.waitFor(orders, "暂无订单");
    Host.click(orders, "重试");
    assertFalse(Host.screen(orders).contains("暂无订单"));
    Host.waitFor(orders, "暂无订单");

    // A pull-to-refresh ends as a load does, so a retry after it shows the loading view again.
    ((OrderActivity) orders).onRefresh();
    // Gives the refresh 2.5 s to end.
    Host.runUntil(null, 2500);
    Host.click(orders, "重试");
    assertFalse(Host.screen(orders).contains("暂无订单"));
  }

  @Test
  public void favouritesShowTheErrorStateWithRetryAndTheEmptyStateForANewUser() {
    // A logged-in flag with an invalid token makes the favourites request fail, so 加载失败 shows.
    Remember.INSTANCE.putBoolean("login", true, null);
    Remember.INSTANCE.putString("token", "not-a-token", null);
    Activity favorites = open("dashboard/favorites", FavoriteActivity.class);
    Host.waitFor(favorites, "加载失败");

    // The new login replaces the stored token, so the retry reaches the server as an account with
    // no likes.
    logInAsNewUser();
    Host.click(favorites, "重试");
    Host.waitFor(favorites, "暂无收藏");
    Host.waitFor(open("dashboard/followees", FolloweeActivity.class), "暂无关注");
  }

  @Test
  public void aFullPageOfFavouritesLeavesLoadMoreOpenAShortOneEndsItAndAPageLoadedAgainReplacesItsRows() {
    MyFavoriteProductFragment products = new MyFavoriteProductFragment();
    // A page of 50 leaves loading open; 3 rows on page 2 end it.
    products.onPageLoaded(1, Collections.nCopies(50, new FavoriteProductBean.ItemsBean()));
    assertFalse(products.hasLoadedAllItems());
    products.onPageLoaded(2, Collections.nCopies(3, new FavoriteProductBean.ItemsBean()));
    assertTrue(products.hasLoadedAllItems());
    // Page 2 loaded again replaces its 3 rows instead of appending them: 50 + 3 gives 53, not 56.
    products.onPageLoaded(2, Collections.nCopies(3, new FavoriteProductBean.ItemsBean()));
    assertEquals(53, products.getPrimitiveAdapter().getItemCount());

    MyFavoriteSoftDecorFragment plans = new MyFavoriteSoftDecorFragment();
    plans.onPageLoaded(1, Collections.nCopies(50, new FavoriteSoftDecorBean.ItemsBean()));
    assertFalse(plans.hasLoadedAllItems());
    // An empty page 2 ends loading, and page 1 loaded again replaces its 50 rows, leaving 50.
    plans.onPageLoaded(2, Collections.emptyList());
    assertTrue(plans.hasLoadedAllItems());
    plans.onPageLoaded(1, Collections.nCopies(50, new FavoriteSoftDecorBean.ItemsBean()));
    assertEquals(50, plans.getPrimitiveAdapter().getItemCount());
  }

  @Test
  public void aPlanRowTakesNoDesignerNameAfterItIsRecycledAndAFailedLookupLeavesItEmpty() {
    SoftDecorPrimitiveBinder binder = new SoftDecorPrimitiveBinder();
    SoftDecorPrimitiveViewHolder row = (SoftDecorPrimitiveViewHolder) new SoftDecorPrimitiveViewHolderCreator()
        .create(new FrameLayout(new ContextThemeWrapper(Host.app(), R.style.AppTheme_NoActionBar)));
    // First pass: the row bound to dsgn01 is unbound before its name lookup answers and must stay
    // empty; second pass: a lookup for an unknown designer fails and must leave the name empty.
    for (String creator : new String[] {"dsgn01", "no-such-designer"}) {
      FavoriteSoftDecorBean.ItemsBean liked = new FavoriteSoftDecorBean.ItemsBean();
      liked.plan = new FavoriteSoftDecorBean.ItemsBean.PlanBean();
      liked.plan.creator = creator;
      binder.bind(new SoftDecorPrimitive(liked), row, Collections.emptyList(), 0, (m, h, v, l, i, o) -> {});
      if (creator.equals("dsgn01")) binder.unbind(row);
      Host.runUntil(null, 1500);
      assertEquals("", row.getName_view().getText().toString());
    }
  }

  @Test
  public void theFollowerScreenListsThePlansItLoads() {
    // No link or screen opens it: the test starts it as a caller would.
    shadowOf(Host.app().getPackageManager()).addActivityIfNotPresent(new ComponentName(Host.app(), FollowerActivity.class));
    Activity followers = Host.start(new Intent(Host.app(), FollowerActivity.class));
    Host.waitFor(followers, "浅色调的现代三居。");
  }
}
