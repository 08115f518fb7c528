/*
 * Exercises the product screens by opening routes and reading each screen's text dump: the product
 * detail with its prices, attribute rows, spec-sheet dialog, like and share items, the picture
 * viewer, a decoration plan's checklist, and a manufacturer page with its brands and stores. Some
 * tests go beneath the screens and drive the spec sheet's adapter, CommonListItem, PriceSpiltUtil
 * or a Parse Product query directly. The h2000dp qualifier makes the screen 2000dp tall, so long
 * pages lay out more of their rows at once, where they can be read and clicked.
 */
package com.calromex.application.features;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import com.calromex.application.R;
import com.calromex.application.features.authentication.login.LoginWithSMSActivity;
import com.calromex.application.features.picture.PictureScaleActivity;
import com.calromex.application.features.product.detail.DialogGroupAdapterFactory;
import com.calromex.application.features.product.detail.ProductDetailActivity;
import com.calromex.application.features.product.detail.item.CommonListItem;
import com.calromex.application.features.product.list.ProductDetailedList;
import com.calromex.application.features.product.manufacturer.ManufacturerActivity;
import com.calromex.application.features.product.search.SearchResultActivity;
import com.calromex.application.host.Host;
import com.calromex.application.host.HostedTest;
import com.calromex.application.util.PriceSpiltUtil;
import com.calromex.application.util.RouteFactory;
import com.calromex.core.model.Product;
import com.facebook.drawee.view.DraweeView;
import com.qmuiteam.qmui.widget.grouplist.QMUICommonListItemView;
import com.xwray.groupie.GroupAdapter;
import com.xwray.groupie.ViewHolder;
import com.parse.ParseQuery;
import io.reactivex.subjects.BehaviorSubject;
import java.util.Collections;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Product detail with its spec sheet, the picture viewer, a plan's checklist and the manufacturer page. */
@Config(qualifiers = "h2000dp")
public class ProductTest extends HostedTest {

  /**
   * Opens a route and waits for a text from its data, so callers get a screen that has loaded.
   */
  private static Activity open(String path, Class<?> screen, String shown) {
    Activity activity = Host.open(path, screen);
    Host.waitFor(activity, shown);
    return activity;
  }

  /**
   * Opens a plan's checklist through the router with the plan as decorId, then waits for
   * ProductDetailedList and for a text from its data.
   */
  private static Activity checklist(String plan, String shown) {
    RouteFactory.INSTANCE.route("/product/list").withString("decorId", plan).navigation();
    Activity list = Host.runUntil(ProductDetailedList.class, 5000);
    Host.waitFor(list, shown);
    return list;
  }

  /**
   * Title of the toolbar's like item, which switches between 收藏 and 取消收藏 as the like state
   * changes.
   */
  private static CharSequence likeTitle(Activity product) {
    return ((Toolbar) product.findViewById(R.id.toolbar)).getMenu().findItem(R.id.menu_like).getTitle();
  }

  /**
   * Depth-first search of the view tree for the first DraweeView with id item_id whose
   * controller's string form contains the file as a path segment, e.g. teal matches a controller
   * naming …/files/teal/fetch; returns null when nothing matches.
   */
  private static View image(View view, String file) {
    if (view instanceof DraweeView && view.getId() == R.id.item_id
        && String.valueOf(((DraweeView<?>) view).getController()).contains("/" + file + "/")) return view;
    for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
      View found = image(((ViewGroup) view).getChildAt(i), file);
      if (found != null) return found;
    }
    return null;
  }

  @Test
  public void productShowsPricesSpecAttributesSharesOpensItsMakerAndIsRecorded() throws Exception {
    Activity product = open("/product/product?id=prod01", ProductDetailActivity.class, "北欧三人布艺沙发");
    String screen = Host.screen(product);
    // The dump must carry the main image, the price, the market price, the preselected SKU, two
    // attribute rows and the real-scene section.
    for (String shown : new String[] {"image: http://localhost:1337/v1/files/blue/fetch", "¥3999.00", "市场价：¥5999.00",
        "已选择: 浅灰 三人位", "text: 风格\ntext: 北欧", "text: 订货周期\ntext: 15天", "实景效果"}) {
      assertTrue(shown + "\n" + screen, screen.contains(shown));
    }
    // Opening the product records exactly one footprint for prod01 in Parse's local datastore.
    assertEquals(1, ParseQuery.getQuery("FootPrint").fromLocalDatastore().whereEqualTo("id", "prod01").count());

    // The share text, the title followed by the share link, is read back from the latest toast.
    shadowOf(product).clickMenuItem(R.id.menu_share);
    assertEquals("北欧三人布艺沙发\nhttp://www.shop.example/share.php?type=0&id=prod01", ShadowToast.getTextOfLatestToast());

    // The maker row opens the manufacturer page with the product's manufacturer id.
    Host.click(product, "厂家");
    Activity maker = Host.runUntil(ManufacturerActivity.class, 5000);
    assertEquals("mfr01", maker.getIntent().getStringExtra("id"));
  }

  @Test
  public void specSheetShowsTheChosenSkuAndNamesWhatIsMissing() {
    Activity product = open("/product/product?id=prod01", ProductDetailActivity.class, "已选择: 浅灰 三人位");
    Host.click(product, "已选择: 浅灰 三人位");
    // The spec sheet is a dialog; its part of the dump is whatever follows the "-- dialog" marker.
    String sheet = Host.screen(product).split("-- dialog\n")[1];
    assertTrue(sheet, sheet.contains("image: http://localhost:1337/v1/files/grey/fetch\ntext: ¥ 3999.00\ntext: ¥ 5999.00"));

    // Picking the other size switches the price pair to that variant's prices and updates the
    // chosen label.
    Host.click(product, "四人位");
    sheet = Host.screen(product).split("-- dialog\n")[1];
    assertTrue(sheet, sheet.contains("text: ¥ 4599.00\ntext: ¥ 6599.00\ntext: 已选择: 浅灰 四人位"));

    // Tapping a chosen value clears it, and the prompt names every attribute still open: colour,
    // then colour and size, then size once a colour is picked.
    Host.click(product, "浅灰");
    assertTrue(Host.screen(product).contains("text: 请选择: 颜色\n"));
    Host.click(product, "四人位");
    assertTrue(Host.screen(product).contains("text: 请选择: 颜色,尺寸\n"));
    Host.click(product, "雾蓝");
    assertTrue(Host.screen(product).contains("text: 请选择: 尺寸\n"));
    // A complete choice with the other colour brings that variant's picture and prices.
    Host.click(product, "三人位");
    sheet = Host.screen(product).split("-- dialog\n")[1];
    assertTrue(sheet, sheet.contains("image: http://localhost:1337/v1/files/blue/fetch\ntext: ¥ 3999.00\ntext: ¥ 5999.00\ntext: 已选择: 雾蓝 三人位"));
  }

  @Test
  public void likeNeedsALoginThenLikesAndUnlikes() {
    Activity product = open("/product/product?id=prod08", ProductDetailActivity.class, "抽象装饰画");
    shadowOf(product).clickMenuItem(R.id.menu_like);
    // Logged out, the like item sends the user to the SMS login screen.
    assertTrue(Host.runUntil(LoginWithSMSActivity.class, 5000) instanceof LoginWithSMSActivity);

    Host.logIn("login", "{\"username\":\"13800138000\",\"password\":\"Passw0rd1\"}");
    product = Host.open("/product/product?id=prod99", ProductDetailActivity.class);
    Host.runUntil(null, 1000); // no such product: it never comes
    shadowOf(product).clickMenuItem(R.id.menu_like); // asks for a login, as the like has no product to send
    shadowOf(product).clickMenuItem(R.id.menu_share);
    Host.runUntil(LoginWithSMSActivity.class, 5000);
    product = open("/product/product?id=prod08", ProductDetailActivity.class, "抽象装饰画");
    // Liking and unliking each show a result toast and flip the menu title.
    assertEquals("收藏", likeTitle(product).toString());
    shadowOf(product).clickMenuItem(R.id.menu_like);
    Host.runUntil(null, 1500);
    assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
    assertEquals("取消收藏", likeTitle(product).toString());
    shadowOf(product).clickMenuItem(R.id.menu_like);
    Host.runUntil(null, 1500);
    assertEquals("取消收藏成功", ShadowToast.getTextOfLatestToast());
    assertEquals("收藏", likeTitle(product).toString());
  }

  @Test
  public void sheetRowsBoundAgainShowOnlyTheirOwnData() {
    ProductDetailActivity product = (ProductDetailActivity) open("/product/product?id=prod01", ProductDetailActivity.class, "已选择: 浅灰 三人位");
    // Builds the sheet's adapter for the loaded product and binds its first row, the colours,
    // twice to the same holder.
    GroupAdapter<ViewHolder> rows = new DialogGroupAdapterFactory(product).invoke();
    ViewHolder colours = rows.onCreateViewHolder(new FrameLayout(product), rows.getItemViewType(0));
    rows.onBindViewHolder(colours, 0);
    rows.onBindViewHolder(colours, 0);
    // Two colours give two chips: a second bind must replace the chips, not add to them.
    assertEquals(2, ((ViewGroup) colours.itemView.findViewById(R.id.list_view)).getChildCount());

    // A row bound to one subject and then to another must follow only the latest: a later value
    // from the first leaves the text as 乙.
    ViewHolder title = new ViewHolder(LayoutInflater.from(product).inflate(R.layout.renderer_common_list_item, null));
    BehaviorSubject<String> first = BehaviorSubject.createDefault("甲");
    new CommonListItem(first).bind(title, 0);
    new CommonListItem(BehaviorSubject.createDefault("乙")).bind(title, 0);
    first.onNext("丙");
    assertEquals("乙", ((QMUICommonListItemView) title.itemView.findViewById(R.id.common_list_item)).getText().toString());
  }

  @Test
  public void aVariantPictureThatCannotBeFetchedLeavesTheSheetAsItIs() {
    ProductDetailActivity product = (ProductDetailActivity) open("/product/product?id=prod01", ProductDetailActivity.class, "已选择: 浅灰 三人位");
    product.getProduct().variants.get(2).images.set(0, "nosuchfile"); // 雾蓝 三人位
    GroupAdapter<ViewHolder> rows = new DialogGroupAdapterFactory(product).invoke();
    ViewHolder colours = rows.onCreateViewHolder(new FrameLayout(product), rows.getItemViewType(0));
    rows.onBindViewHolder(colours, 0);
    // The sheet's current image is kept; tapping the blue chip, whose picture cannot be fetched,
    // must leave it unchanged.
    String image = product.getImageSet().getValue();
    ((ViewGroup) colours.itemView.findViewById(R.id.list_view)).getChildAt(1).performClick(); // 雾蓝
    Host.runUntil(null, 1000);
    assertEquals(image, product.getImageSet().getValue());
  }

  @Test
  public void pictureViewerOpensAtTheTappedImageAndATapClosesIt() {
    Activity product = open("/product/product?id=prod01", ProductDetailActivity.class, "北欧三人布艺沙发");
    // Tapping the teal picture opens the viewer at that picture, shown as the second of three.
    image(product.getWindow().getDecorView(), "teal").performClick();
    Activity viewer = Host.runUntil(PictureScaleActivity.class, 3000);
    assertTrue(viewer instanceof PictureScaleActivity);
    assertTrue(Host.screen(viewer), Host.screen(viewer).contains("text: 2/3"));

    // A down and an up at the same point, 50 ms apart, on the first page form a single tap, which
    // closes the viewer.
    View page = ((ViewGroup) viewer.findViewById(R.id.view_page_photo)).getChildAt(0);
    long t = SystemClock.uptimeMillis();
    page.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
    page.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
    Host.runUntil(null, 600);
    assertTrue(viewer.isFinishing());
  }

  @Test
  public void checklistGroupsByRoomWithTotalsOpensAProductAndShowsWhenEmpty() {
    // Waits for the plan's grand total. Rows are grouped by room, each with a count and sum: 2
    // items for 5298.00, 5 for 5415.00, 3 for 5997.00, so 10 items and 5298.00 + 5415.00 + 5997.00
    // = 16710.00.
    Activity list = checklist("plan01", "16710.00");
    String screen = Host.screen(list);
    for (String shown : new String[] {
        "text: 客厅\nimage: http://localhost:1337/v1/files/blue/fetch\ntext: 北欧三人布艺沙发\ntext: 数量: 1\ntext: ¥ 3999.00\ntext: ¥ 5999.00",
        "text: 合计\ntext: 2(件)\ntext: ¥5298.00\ntext: 餐厅", "text: 极简餐椅\ntext: 数量: 4\ntext: ¥ 629.00",
        "text: 合计\ntext: 5(件)\ntext: ¥5415.00\ntext: 卧室", "text: 合计\ntext: 3(件)\ntext: ¥5997.00",
        "text: 10(件)\ntext: ¥ 16710.00"}) {
      assertTrue(shown + "\n" + screen, screen.contains(shown));
    }
    // A product row opens its detail with that product's id.
    Host.click(list, "黄铜玻璃吊灯");
    Activity product = Host.runUntil(ProductDetailActivity.class, 5000);
    assertEquals("prod05", product.getIntent().getStringExtra("id"));

    // A plan with no items shows the empty state.
    checklist("plan05", "暂无内容");
  }

  @Test
  public void aParseProductWithoutAliasesGroupsItsAttrs() throws Exception {
    // Loads a stored Parse product directly; without aliases, its attributes are still grouped by
    // name, and each value maps to false.
    Product product = Product.Companion.getGetQuery().get("product001");
    assertEquals(Collections.singletonMap("中式", false), product.attributeGroup().get("风格"));
  }

  @Test
  public void pricesShowAsOneValueOrARange() {
    // A single price gets the currency sign, a range keeps its tilde, and null gives an empty
    // string.
    assertEquals("¥ 299", PriceSpiltUtil.INSTANCE.formateString("299"));
    assertEquals("¥ 3999~4599", PriceSpiltUtil.INSTANCE.formateString("3999~4599"));
    assertEquals("", PriceSpiltUtil.INSTANCE.formateString(null));
  }

  @Test
  public void manufacturerShowsItsBrandsAndStoresThatNavigateAndCall() {
    Activity maker = open("/product/manufacturer?id=mfr01", ManufacturerActivity.class, "简川家居");
    String screen = Host.waitFor(maker, "image: http://localhost:1337/v1/files/brown/fetch"); // the logo is looked up
    for (String shown : new String[] {"text: 木语家具制造有限公司", "专注实木家具二十年",
        "text: 木语家居", "text: 北屿家居", "text: 栖居家居", "地址：上海市徐汇区漕溪北路88号", "地址：上海市浦东新区张杨路500号"}) {
      assertTrue(shown + "\n" + screen, screen.contains(shown));
    }

    // With the map app reported as installed, the navigate button hands a keywordNavi link to that
    // app's package.
    Host.click(maker, "导航");
    Host.runUntil(null, 600);
    assertEquals("com.autonavi.minimap", Host.toSystem.get(0).getPackage());
    assertTrue(Host.toSystem.get(0).getDataString().startsWith("androidamap://keywordNavi?"));
    // checkActivities(true) makes Robolectric check whether intents resolve, so the map app counts
    // as missing and a dialog appears; confirming it opens the app's market page, and the phone
    // button dials the store.
    shadowOf(Host.app()).checkActivities(true); // no map app on this device
    Host.click(maker, "导航");
    shadowOf(Host.app()).checkActivities(false);
    Host.click(maker, "确定");
    Host.click(maker, "电话");
    Host.runUntil(null, 300);
    java.util.List<String> links = new java.util.ArrayList<>();
    for (Intent intent : Host.toSystem) links.add(intent.getDataString());
    assertTrue(links.toString(), links.containsAll(java.util.Arrays.asList("market://details?id=com.autonavi.minimap", "tel:021-64000001")));

    // A brand opens the search results filtered to that brand, showing its products and none of
    // the others.
    Host.click(maker, "木语家居");
    Activity results = Host.runUntil(SearchResultActivity.class, 5000);
    assertEquals("brand01", results.getIntent().getStringExtra("brand"));
    String found = Host.waitFor(results, "极简餐椅");
    assertTrue(found.contains("北欧三人布艺沙发"));
    assertFalse(found.contains("白橡木双人床"));
  }
}
