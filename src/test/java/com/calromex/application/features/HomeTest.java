/*
 * Robolectric tests for the main screen's Home feed, the Category tab and the brand list, plus
 * direct checks of the list binders and grid adapters. Screen tests set the privacy flag, start
 * MainActivity by its route and poll with showing until the wanted screen class is on top and
 * shows the text. Widget tests bind built beans to detached views, lay them out at a fixed size
 * and read Host.screen dumps. The ids and names in those beans come from the small builders here,
 * which the assertions depend on.
 */
package com.calromex.application.features;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;
import com.alibaba.android.arouter.launcher.ARouter;
import com.calromex.application.R;
import com.calromex.application.data.ConfigHelper;
import com.calromex.application.data.DataManager;
import com.calromex.application.data.response.Community;
import com.calromex.application.data.response.brand.BrandGroupsBean.ItemsBean.BrandsBean;
import com.calromex.application.data.response.category.CategoryTreeBean;
import com.calromex.application.data.response.common.MainBean;
import com.calromex.application.data.response.product.ProductBean;
import com.calromex.application.features.design.estate.EstateDetailActivity;
import com.calromex.application.features.main.MainActivity;
import com.calromex.application.features.main.home.HomeFragment;
import com.calromex.application.features.main.home.category.BrandListActivity;
import com.calromex.application.features.main.home.category.binder.BrandPrimitiveBinder;
import com.calromex.application.features.main.home.category.groupieitems.BrandCategoryItem;
import com.calromex.application.features.main.home.category.groupieitems.CategoryItem;
import com.calromex.application.features.main.home.category.viewholder.BrandPrimitiveViewholder;
import com.calromex.application.features.main.home.category.viewholdercreator.BrandPrimitiveViewholerCreator;
import com.calromex.application.features.main.home.recommend.RecommendFragment;
import com.calromex.application.features.main.home.recommend.binder.EstateListPrimitiveBinder;
import com.calromex.application.features.main.home.recommend.binder.ProductListPrimitiveBinder;
import com.calromex.application.features.product.search.SearchResultActivity;
import com.calromex.application.host.Host;
import com.calromex.application.host.HostedTest;
import com.calromex.application.util.Remember;
import com.calromex.core.model.Brand;
import com.xwray.groupie.ViewHolder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import org.junit.Test;
import org.robolectric.annotation.Config;

/** The Home tab's feed, the Category tab and the brand list, on the gateway stand-in's seed. */
@Config(qualifiers = "w360dp-h2000dp") // tall enough that every home section is laid out
public class HomeTest extends HostedTest {

  /** Runs the app until the top screen is of the given class and shows the text. */
  private static Activity showing(Class<?> screen, String text) {
    // Polls in 200 ms steps for up to 15 s of wall-clock time, because runUntil can hand back
    // whichever screen is on top before the wanted one; the loop stops once the top is of the
    // class and its dump contains the text.
    long end = System.currentTimeMillis() + 15000;
    Activity top;
    do {
      top = Host.runUntil(screen, 200);
    } while ((!screen.isInstance(top) || !Host.screen(top).contains(text))
        && System.currentTimeMillis() < end);
    // On failure the message carries the last dump of the top screen, if there was one.
    assertTrue(text + " not shown\n" + (top == null ? "" : Host.screen(top)), Host.screen(top).contains(text));
    return top;
  }

  private static Activity main() {
    // Stores agree_privacy as true before the route starts, so the run begins as a user who has
    // already agreed.
    Remember.INSTANCE.putBoolean("agree_privacy", true, null);
    Host.start(new Intent(Intent.ACTION_VIEW, Uri.parse("appscheme://m.shop.example/home/main")));
    return Host.runUntil(MainActivity.class, 10000);
  }

  private static int count(Activity list) {
    // Counts every item the screen's list_view adapter holds.
    return ((RecyclerView) list.findViewById(R.id.list_view)).getAdapter().getItemCount();
  }

  @Test
  public void homeFeedShowsTheSeededSectionsAndOpensAnEstate() {
    main();
    // Waits on one product name, then checks the full dump once for every section's text.
    Activity main = showing(MainActivity.class, "黄铜玻璃吊灯");
    String screen = Host.screen(main);
    for (String seen : new String[] {"image: http://localhost:1337/v1/files/purple/fetch", "全部品牌",
        "软装推荐", "北欧原木风三居室", "林一舟", "收藏 ", "热门楼盘", "云间花园", "上海市闵行区虹梅路1000弄",
        "热门产品", "北欧三人布艺沙发", "¥ 3999"}) {
      // Each missing string fails with the whole dump in the message.
      assertTrue(seen + "\n" + screen, screen.contains(seen));
    }
    Host.click(main, "云间花园");
    // Tapping the estate must open its detail, which lists a seeded plan of that estate.
    showing(EstateDetailActivity.class, "北欧原木风三居室");
  }

  @Test
  public void categoryTabShowsBrandGroupsAndCategoriesAndRoutesTaps() {
    Activity main = main();
    Host.click(main, "分类");
    // The category grid has to show before the logo check below.
    showing(MainActivity.class, "原创设计");
    // A logo without a url is looked up on its own, after the grid shows.
    String screen = Host.screen(showing(MainActivity.class, "image: http://localhost:1337/v1/files/red/fetch"));
    for (String seen : new String[] {"热门品牌", "木语家居",
        "更多", "国际品牌", "拾舍家居", "所有品牌", "家具", "灯具"}) {
      assertTrue(seen + "\n" + screen, screen.contains(seen));
    }
    Host.click(main, "更多"); // the first group's: its 8 brands, handed in
    Activity more = showing(BrandListActivity.class, "青禾家居");
    // The 更多 list shows exactly the 8 brands of the first group.
    assertEquals(8, count(more));
    // Finishing returns to MainActivity so the following taps land on its tabs.
    more.finish();
    Host.click(main, "首页");
    Host.click(main, "分类"); // the tab's view is made again
    Host.click(main, "所有品牌");
    showing(BrandListActivity.class, "全部品牌").finish();
    Host.click(main, "家具");
    showing(MainActivity.class, "沙发");
    Host.click(main, "沙发");
    // The tapped category reaches search as the "category" extra with the id cat11.
    assertEquals("cat11", Host.runUntil(SearchResultActivity.class, 6000).getIntent().getStringExtra("category"));
  }

  private static int times(String screen, String text) {
    // Counts exact "text: X" lines in a dump; the -1 limit keeps trailing empty pieces, so "text:
    // 沙发\ntext: 沙发\n" splits into three pieces and gives 2, not -1.
    return screen.split("text: " + text + "\n", -1).length - 1;
  }

  @Test
  public void categoryTabsTappedQuicklyOrOfflineKeepTheirOwnContent() {
    Activity main = main();
    Host.click(main, "分类");
    showing(MainActivity.class, "木语家居");
    // The second tab is tapped before the first one's answer: only its categories show, once.
    Host.click(main, "灯具");
    Host.click(main, "家具");
    showing(MainActivity.class, "沙发");
    // Gives the late 灯具 answer 1.5 s to arrive; it must neither add its 吊灯 rows nor repeat 沙发.
    Host.runUntil(null, 1500);
    String screen = Host.screen(main);
    assertEquals(screen, 1, times(screen, "沙发"));
    assertEquals(screen, 0, times(screen, "吊灯"));
    // The brand tab while the network is down, then again once it is back.
    Host.offline(true);
    Host.click(main, "品牌");
    Host.runUntil(null, 1500);
    Host.offline(false);
    Host.click(main, "家具");
    showing(MainActivity.class, "沙发");
    Host.click(main, "品牌");
    showing(MainActivity.class, "木语家居");
  }

  @Test
  public void aPullWhileAnotherIsUnderwayShowsEachSectionOnce() {
    Activity main = main();
    showing(MainActivity.class, "黄铜玻璃吊灯");
    Fragment home = ((FragmentActivity) main).getSupportFragmentManager()
        .findFragmentByTag(HomeFragment.Companion.getTAG());
    RecommendFragment feed = (RecommendFragment) home.getChildFragmentManager().findFragmentById(R.id.home_content);
    // Calls the feed's refresh directly, twice in a row; the item count below must not hold any
    // section twice.
    feed.onRefresh();
    feed.onRefresh(); // before the first pull's answer
    showing(MainActivity.class, "黄铜玻璃吊灯");
    Host.runUntil(null, 1500);
    // Banners, menus, three sections of space, header and list, and two closing spaces.
    assertEquals(13, feed.getAdapter().getItemCount());
  }

  private static String laidOut(RecyclerView list) {
    // Measures and lays out the detached list at exactly 1080 by 1920 pixels, so it creates and
    // binds its visible rows before the dump.
    list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
    list.layout(0, 0, 1080, 1920);
    return Host.screen(list);
  }

  private static RecyclerView list(RecyclerView.Adapter<?> adapter) {
    RecyclerView list = new RecyclerView(Host.app());
    list.setLayoutManager(new LinearLayoutManager(Host.app()));
    // Disables item animation so the next layout shows only the rebound rows.
    list.setItemAnimator(null);
    list.setAdapter(adapter);
    return list;
  }

  @Test
  public void aRefreshedEstateOrProductWithTheSameIdShowsItsNewData() {
    EstateListPrimitiveBinder estates = new EstateListPrimitiveBinder();
    RecyclerView estateList = list(estates.getAdapter());
    // Both replace calls pass an estate with the same ids e1 and c1, so the adapter sees one item
    // whose content changed; the name shown must follow it.
    estates.getAdapter().replace(Collections.singletonList(estate("云间花园")));
    assertTrue(laidOut(estateList).contains("云间花园"));
    estates.getAdapter().replace(Collections.singletonList(estate("云间花园二期")));
    assertTrue(laidOut(estateList), laidOut(estateList).contains("云间花园二期"));

    ProductListPrimitiveBinder products = new ProductListPrimitiveBinder();
    RecyclerView productList = list(products.getAdapter());
    // sale_price is in cents: 399900 shows as ¥ 3999 and 299900 as ¥ 2999, with the same id p1
    // both times.
    products.getAdapter().replace(Collections.singletonList(product(399900)));
    assertTrue(laidOut(productList).contains("¥ 3999"));
    products.getAdapter().replace(Collections.singletonList(product(299900)));
    assertTrue(laidOut(productList), laidOut(productList).contains("¥ 2999"));
  }

  private static MainBean.CommunitiesBean estate(String name) {
    MainBean.CommunitiesBean estate = new MainBean.CommunitiesBean();
    // Every estate built here has the same ids, which the refresh test relies on.
    estate._id = "e1";
    estate.community = new Community.ItemsBean();
    estate.community._id = "c1";
    estate.community.name = name;
    estate.community.address = "上海市闵行区虹梅路1000弄";
    return estate;
  }

  private static MainBean.ProductsBean product(int price) {
    MainBean.ProductsBean product = new MainBean.ProductsBean();
    product._id = "p1";
    product.product = new ProductBean();
    product.product._id = "p1";
    product.product.name = "北欧三人布艺沙发";
    product.product.sale_price = price;
    return product;
  }

  @Test
  public void aReusedLogoViewShowsOnlyTheLogoOfWhatItShowsNow() {
    String red = "http://localhost:1337/v1/files/red/fetch";
    String blue = "http://localhost:1337/v1/files/blue/fetch";
    FrameLayout parent = new FrameLayout(Host.app());
    // A category row bound again, before its lookup answers, to a category without a picture.
    View row = LayoutInflater.from(Host.app()).inflate(R.layout.renderer_home_category_category, parent, false);
    // The same holder is bound to a category whose image is red and then, before that lookup
    // answers, to one with no image; the row must not take on the red file afterwards.
    ViewHolder holder = new ViewHolder(row);
    new CategoryItem(category("red")).bind(holder, 0);
    new CategoryItem(category(null)).bind(holder, 0);
    // A brand group's cell reused for a brand with its logo URL.
    List<BrandsBean> group = Arrays.asList(brand("red", null), brand(null, blue));
    // Passing the first cell as the convert view reuses it for the second brand, whose logoUrl is
    // blue; it must show blue and not red.
    BrandCategoryItem.BrandGroupAdapter cells = new BrandCategoryItem.BrandGroupAdapter(Host.app(), false, group, group);
    View cell = cells.getView(0, null, parent);
    cells.getView(1, cell, parent);
    // A brand list row recycled for a brand with a logo to look up, then for one without a logo.
    BrandPrimitiveBinder binder = new BrandPrimitiveBinder();
    BrandPrimitiveViewholder brandRow = (BrandPrimitiveViewholder) new BrandPrimitiveViewholerCreator().create(parent);
    // One holder is unbound and rebound three times: a blue URL, a red logo to look up, then no
    // logo at all; the last binding must show neither file.
    for (BrandsBean brand : Arrays.asList(brand(null, blue), brand("red", null), brand(null, null))) {
      binder.unbind(brandRow);
      binder.bind(brand, brandRow, new ArrayList<>(), 0, (model, h, v, binders, index, o) -> {});
    }
    Host.runUntil(null, 1500); // the lookups of red answer
    String shown = Host.screen(row) + "--\n" + Host.screen(cell) + "--\n" + Host.screen(brandRow.itemView);
    assertFalse(shown, Host.screen(row).contains(red));
    assertTrue(shown, Host.screen(cell).contains("image: " + blue) && !Host.screen(cell).contains(red));
    // (?s) lets . match newlines, so the pattern searches the whole multi-line dump.
    assertFalse(shown, Host.screen(brandRow.itemView).matches("(?s).*(red|blue).*"));
  }

  private static CategoryTreeBean.ChildBean category(String image) {
    CategoryTreeBean.ChildBean category = new CategoryTreeBean.ChildBean();
    // Id and name are "c-" plus the image, so a null image gives "c-null".
    category._id = category.name = "c-" + image;
    category.image = image;
    return category;
  }

  private static BrandsBean brand(String logo, String logoUrl) {
    BrandsBean brand = new BrandsBean();
    // brand("red", null) gets "b-rednull", which keeps the brands in a group distinct.
    brand._id = brand.name = "b-" + logo + logoUrl;
    brand.logo = logo;
    brand.logoUrl = logoUrl;
    return brand;
  }

  @Test
  @Config(qualifiers = "w360dp-h640dp")
  public void brandListLoadsTheNextPageAtTheEndAndRoutesABrand() {
    Host.start(new Intent(Intent.ACTION_VIEW,
        Uri.parse("appscheme://m.shop.example/category/brand")));
    Activity list = showing(BrandListActivity.class, "木语家居");
    assertEquals(50, count(list));
    RecyclerView view = list.findViewById(R.id.list_view);
    view.scrollToPosition(49);
    // Polls in 100 ms steps, at most 50 times, until the second page lands: 50 first-page rows
    // plus 8 make 58.
    for (int i = 0; i < 50 && count(list) < 58; i++) Host.runUntil(null, 100);
    assertEquals(58, count(list)); // page 2 brings the other 8 published brands
    view.scrollToPosition(57);
    Host.click(showing(BrandListActivity.class, "青居家居"), "青居家居");
    // The last brand reaches search as the "brand" extra with its id brand58.
    assertEquals("brand58", Host.runUntil(SearchResultActivity.class, 6000).getIntent().getStringExtra("brand"));
  }

  @Test
  public void parseBrandsComeInThePageAskedFor() {
    // Calls DataManager directly with both arguments 1; the answer must hold exactly one brand,
    // the seeded 北屋.
    List<Brand> page = new DataManager(new ConfigHelper()).brands(1, 1).blockingFirst();
    assertEquals(1, page.size());
    assertEquals("北屋", page.get(0).getString(Brand.KEY_NAME));
  }

  @Test
  public void brandGroupShowsFiveBrandsAndMoreOnlyAboveSix() {
    // A count of 10 shows five brands and a 更多 cell, while a count of 6 shows all six with none.
    assertEquals("b0 b1 b2 b3 b4 更多", grid(10, 10));
    assertEquals("b0 b1 b2 b3 b4 b5", grid(6, 6));
    // A group whose count is above the brands sent shows those it has.
    assertEquals("b0 b1 b2 更多", grid(8, 3));
  }

  private static String grid(int count, int size) {
    // Binds a group to an inflated title layout and joins the title of each grid cell with spaces.
    View view = LayoutInflater.from(Host.app()).inflate(R.layout.renderer_home_brand_title, null);
    new BrandCategoryItem("group", count, brands(size), Host.app()).bind(new ViewHolder(view), 0);
    GridView grid = view.findViewById(R.id.list_view);
    StringBuilder out = new StringBuilder();
    for (int i = 0; i < grid.getAdapter().getCount(); i++) {
      View cell = grid.getAdapter().getView(i, null, grid);
      out.append(' ').append(((TextView) cell.findViewById(R.id.title)).getText());
    }
    return out.toString().trim();
  }

  private static ArrayList<BrandsBean> brands(int size) {
    ArrayList<BrandsBean> brands = new ArrayList<>();
    for (int i = 0; i < size; i++) {
      BrandsBean brand = new BrandsBean();
      brand._id = brand.name = "b" + i;
      // Every brand built here has a logo URL, so no logo lookup is needed.
      brand.logoUrl = "http://localhost:1337/v1/files/red/fetch";
      brands.add(brand);
    }
    return brands;
  }

  @Test
  public void brandListShowsTheListHandedInAndAnEmptyOneAsEmpty() {
    // Navigating with a handed-in list and isMore true must show that list as it is; an empty list
    // must show 暂无内容.
    ARouter.getInstance().build("/category/brand").withSerializable("brandMore", brands(2))
        .withBoolean("isMore", true).navigation();
    Activity list = showing(BrandListActivity.class, "b1");
    assertEquals(2, count(list));
    list.finish();
    ARouter.getInstance().build("/category/brand").withSerializable("brandMore", brands(0))
        .withBoolean("isMore", true).navigation();
    showing(BrandListActivity.class, "暂无内容");
  }
}
