package com.calromex.application.features;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;
import com.alibaba.android.arouter.launcher.ARouter;
import com.calromex.application.R;
import com.calromex.application.data.ConfigHelper;
import com.calromex.application.data.DataManager;
import com.calromex.application.data.response.brand.BrandGroupsBean.ItemsBean.BrandsBean;
import com.calromex.application.features.design.estate.EstateDetailActivity;
import com.calromex.application.features.main.MainActivity;
import com.calromex.application.features.main.home.category.BrandListActivity;
import com.calromex.application.features.main.home.category.groupieitems.BrandCategoryItem;
import com.calromex.application.features.product.search.SearchResultActivity;
import com.calromex.application.host.Host;
import com.calromex.application.host.HostedTest;
import com.calromex.application.util.Remember;
import com.calromex.core.model.Brand;
import com.xwray.groupie.ViewHolder;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.robolectric.annotation.Config;

/** The Home tab's feed, the Category tab and the brand list, on the gateway stand-in's seed. */
@Config(qualifiers = "w360dp-h2000dp") // tall enough that every home section is laid out
public class HomeTest extends HostedTest {

  /** Runs the app until the top screen is of the given class and shows the text. */
  private static Activity showing(Class<?> screen, String text) {
    long end = System.currentTimeMillis() + 15000;
    Activity top;
    do {
      top = Host.runUntil(screen, 200);
    } while ((!screen.isInstance(top) || !Host.screen(top).contains(text))
        && System.currentTimeMillis() < end);
    assertTrue(text + " not shown\n" + (top == null ? "" : Host.screen(top)), Host.screen(top).contains(text));
    return top;
  }

  private static Activity main() {
    Remember.INSTANCE.putBoolean("agree_privacy", true, null);
    Host.start(new Intent(Intent.ACTION_VIEW, Uri.parse("appscheme://m.shop.example/home/main")));
    return Host.runUntil(MainActivity.class, 10000);
  }

  private static int count(Activity list) {
    return ((RecyclerView) list.findViewById(R.id.list_view)).getAdapter().getItemCount();
  }

  @Test
  public void homeFeedShowsTheSeededSectionsAndOpensAnEstate() {
    main();
    Activity main = showing(MainActivity.class, "黄铜玻璃吊灯");
    String screen = Host.screen(main);
    for (String seen : new String[] {"image: http://localhost:1337/v1/files/purple/fetch", "全部品牌",
        "软装推荐", "北欧原木风三居室", "林一舟", "收藏 ", "热门楼盘", "云间花园", "上海市闵行区虹梅路1000弄",
        "热门产品", "北欧三人布艺沙发", "¥ 3999"}) {
      assertTrue(seen + "\n" + screen, screen.contains(seen));
    }
    Host.click(main, "云间花园");
    showing(EstateDetailActivity.class, "北欧原木风三居室");
  }

  @Test
  public void categoryTabShowsBrandGroupsAndCategoriesAndRoutesTaps() {
    Activity main = main();
    Host.click(main, "分类");
    String screen = Host.screen(showing(MainActivity.class, "原创设计"));
    for (String seen : new String[] {"热门品牌", "image: http://localhost:1337/v1/files/red/fetch", "木语家居",
        "更多", "国际品牌", "拾舍家居", "所有品牌", "家具", "灯具"}) {
      assertTrue(seen + "\n" + screen, screen.contains(seen));
    }
    Host.click(main, "更多"); // the first group's: its 8 brands, handed in
    Activity more = showing(BrandListActivity.class, "青禾家居");
    assertEquals(8, count(more));
    more.finish();
    Host.click(main, "首页");
    Host.click(main, "分类"); // the tab's view is made again
    Host.click(main, "所有品牌");
    showing(BrandListActivity.class, "全部品牌").finish();
    Host.click(main, "家具");
    showing(MainActivity.class, "沙发");
    Host.click(main, "沙发");
    assertEquals("cat11", Host.runUntil(SearchResultActivity.class, 6000).getIntent().getStringExtra("category"));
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
    for (int i = 0; i < 50 && count(list) < 58; i++) Host.runUntil(null, 100);
    assertEquals(58, count(list)); // page 2 brings the other 8 published brands
    view.scrollToPosition(57);
    Host.click(showing(BrandListActivity.class, "青居家居"), "青居家居");
    assertEquals("brand58", Host.runUntil(SearchResultActivity.class, 6000).getIntent().getStringExtra("brand"));
  }

  @Test
  public void parseBrandsComeInThePageAskedFor() {
    List<Brand> page = new DataManager(new ConfigHelper()).brands(1, 1).blockingFirst();
    assertEquals(1, page.size());
    assertEquals("北屋", page.get(0).getString(Brand.KEY_NAME));
  }

  @Test
  public void brandGroupShowsFiveBrandsAndMoreOnlyAboveSix() {
    assertEquals("b0 b1 b2 b3 b4 更多", grid(10, 10));
    assertEquals("b0 b1 b2 b3 b4 b5", grid(6, 6));
    // A group whose count is above the brands sent shows those it has.
    assertEquals("b0 b1 b2 更多", grid(8, 3));
  }

  private static String grid(int count, int size) {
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
      brand.logoUrl = "http://localhost:1337/v1/files/red/fetch";
      brands.add(brand);
    }
    return brands;
  }

  @Test
  public void brandListShowsTheListHandedInAndAnEmptyOneAsEmpty() {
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
