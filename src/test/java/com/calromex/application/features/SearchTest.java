/*
 * Drives the search screens: HUB, the search hub with rows for other lists; SearchResultActivity,
 * with its price tab, sort menu, filter drawer and paging; and OLDER, the older search entry that
 * keeps its history as chips. Each test opens a route and types into et_search with search, which
 * fires the IME search action. It then reads product names off the screen dump with names, which
 * keeps only lines equal to a seeded product. SEED lists the eight seeded products in the order a
 * blank, unsorted search returns them, so the whole-list comparisons and the counts of 8 rest on
 * it.
 */
package com.calromex.application.features;

import static com.calromex.application.host.Host.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import com.calromex.application.R;
import com.calromex.application.data.response.product.SearchProductBean;
import com.calromex.application.features.product.detail.ProductDetailActivity;
import com.calromex.application.features.product.search.SearchResultActivity;
import com.calromex.application.host.Host;
import com.calromex.application.host.HostedTest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** The search hub, the product search results (sort, filters, paging) and the older search entry. */
@Config(qualifiers = "h2000dp")
public class SearchTest extends HostedTest {
  /** The seeded products in their stored order. */
  private static final List<String> SEED = Arrays.asList("北欧三人布艺沙发", "白橡木双人床", "岩板伸缩餐桌",
      "极简餐椅", "黄铜玻璃吊灯", "陶瓷床头台灯", "新西兰羊毛地毯", "抽象装饰画");

  /**
   * Two activities share the name SearchActivity in different packages, so each is held by its
   * fully qualified name.
   */
  private static final Class<?> HUB = com.calromex.application.features.search.SearchActivity.class;
  private static final Class<?> OLDER = com.calromex.application.features.product.search.SearchActivity.class;

  /**
   * Sets the text and fires the search action as the keyboard's search key would, then lets 300 ms
   * run so the screen can act.
   */
  private static void search(Activity activity, String text) {
    EditText box = activity.findViewById(R.id.et_search);
    box.setText(text);
    box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    Host.runUntil(null, 300);
  }

  /** The product names the results list shows, in order, once it has loaded. */
  private static List<String> names(Activity results) {
    // Lets 1.5 s run first, so the results have loaded before the dump is read.
    Host.runUntil(null, 1500);
    List<String> names = new ArrayList<>();
    for (String line : Host.screen(results).split("\n")) {
      // A line counts only when, once its "text: " prefix is removed, it equals a seeded name;
      // prices and other text are dropped.
      if (SEED.contains(line.replace("text: ", ""))) names.add(line.replace("text: ", ""));
    }
    return names;
  }

  /** The next activity the app asks for (routes may be handed on from a background thread). */
  private static Intent nextStarted(int ms) {
    Intent next = null;
    // Polls up to ms/50 rounds, 50 ms apart, running the main looper each time so a route posted
    // from a background thread gets started; e.g. 500 gives 10 rounds. Returns null when nothing
    // started.
    for (int i = 0; i < ms / 50 && next == null; i++) {
      shadowOf(Looper.getMainLooper()).idle();
      next = shadowOf(Host.app()).getNextStartedActivity();
      if (next == null) Host.sleep(50);
    }
    return next;
  }

  /** Draws frames, as the screen would, so that the filter drawer slides open or shut. */
  private static void frames(Activity activity) {
    for (int i = 0; i < 20; i++) {
      // Drawing the decor view onto a 1×1 bitmap runs the draw pass the drawer's slide advances
      // on; 20 frames 50 ms apart span about a second.
      activity.getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
      Host.runUntil(null, 50);
    }
  }

  @Test
  public void hubSearchesProductsAndItsRowsOpenEachListWithTheKeyword() {
    Activity hub = open("/product/search?keyword=沙发", HUB);
    // Opened with a keyword, the hub shows it in the box, the cancel button and the products row
    // offering to search it.
    assertTrue(Host.screen(hub).contains("text: 沙发\ntext: 取消\ntext: 产品\ntext: 在产品中查找\"沙发\""));

    search(hub, "沙发");
    Activity results = Host.runUntil(SearchResultActivity.class, 5000);
    assertEquals(Arrays.asList("北欧三人布艺沙发"), names(results));

    // Each row must start its list activity carrying the hub's keyword; only the end of the class
    // name is checked.
    String[][] rows = {{"楼盘", "EstateListActivity"}, {"设计师", "StylistListActivity"}, {"软装设计", "DecorListActivity"}};
    for (String[] row : rows) {
      Host.click(hub, row[0]);
      Intent intent = nextStarted(5000);
      assertTrue(intent.getComponent().getClassName().endsWith(row[1]));
      assertEquals("沙发", intent.getStringExtra("keyword"));
    }
    Host.click(hub, "取消");
    Host.runUntil(null, 600);
    assertTrue(hub.isFinishing());
  }

  @Test
  public void aBlankKeywordIsRefused() {
    Activity hub = open("/product/search", HUB);
    // A blank keyword is refused with a toast: the hub opens nothing, the results screen keeps its
    // 8 results, and the older entry shows exactly one toast.
    search(hub, "   ");
    assertEquals("搜索关键字不能为空", ShadowToast.getTextOfLatestToast());
    assertNull(nextStarted(500));

    Activity results = open("/product/result?keyword=", SearchResultActivity.class);
    assertEquals(8, names(results).size());
    // Reset so the following check sees only the toast from the new search.
    ShadowToast.reset();
    search(results, " ");
    assertEquals("搜索关键字不能为空", ShadowToast.getTextOfLatestToast());
    assertEquals(8, names(results).size());

    Activity older = open("/product/search1", OLDER);
    ShadowToast.reset();
    search(older, " ");
    assertEquals(1, ShadowToast.shownToastCount());
    assertNull(nextStarted(500));
  }

  @Test
  public void resultsSuggestSearchAndOpenTheTappedProduct() {
    Activity results = open("/product/result?keyword=床", SearchResultActivity.class);
    // Keyword 床 matches two products, and a price range shows as low~high.
    assertEquals(Arrays.asList("白橡木双人床", "陶瓷床头台灯"), names(results));
    assertTrue(Host.screen(results).contains("¥ 4599~5199"));

    AutoCompleteTextView box = results.findViewById(R.id.et_search);
    box.setText("沙");
    // Suggestions arrive asynchronously, so the adapter is polled for up to about 5 s.
    for (int i = 0; i < 50 && box.getAdapter().getCount() == 0; i++) Host.runUntil(null, 100);
    assertEquals("北欧三人布艺沙发", box.getAdapter().getItem(0));

    search(results, "餐");
    assertEquals(Arrays.asList("岩板伸缩餐桌", "极简餐椅", "黄铜玻璃吊灯"), names(results));

    // A row without fields (the binder allows one) opens nothing when tapped.
    ((SearchResultActivity) results).getProductAdapter().add(new SearchProductBean.ItemsBean());
    // The empty row lands at position 3, after the three results; tapping it must open nothing,
    // and the real row still opens prod04.
    Host.runUntil(null, 300);
    ((RecyclerView) results.findViewById(R.id.list_view)).findViewHolderForAdapterPosition(3).itemView.performClick();
    Host.click(results, "极简餐椅");
    Activity product = Host.runUntil(ProductDetailActivity.class, 5000);
    assertEquals("prod04", product.getIntent().getStringExtra("id"));
  }

  @Test
  public void priceTabCyclesUpDownAndOffAndTheSortMenuSorts() {
    Activity results = open("/product/result?keyword=", SearchResultActivity.class);
    names(results);
    Host.click(results, "价格"); // high to low
    assertEquals("白橡木双人床", names(results).get(0));
    // A second tap sorts low to high, and a third turns the price sort off, restoring the stored
    // order.
    Host.click(results, "价格");
    assertEquals("抽象装饰画", names(results).get(0));
    Host.click(results, "价格");
    assertEquals(SEED, names(results));

    Host.click(results, "综合");
    android.widget.ListView menu = results.findViewById(R.id.lv_right);
    menu.performItemClick(null, 1, 1); // 上架时间从早到晚
    // Oldest first is the stored order reversed.
    List<String> oldestFirst = new ArrayList<>(SEED);
    java.util.Collections.reverse(oldestFirst);
    assertEquals(oldestFirst, names(results));
  }

  @Test
  public void filterDrawerCompletesWithABrandAndResets() {
    Activity results = open("/product/result?keyword=", SearchResultActivity.class);
    names(results);
    DrawerLayout drawer = results.findViewById(R.id.drawer_layout);
    Host.click(results, "筛选");
    frames(results);
    assertTrue(drawer.isDrawerOpen(Gravity.END));

    // Picking a brand and tapping done closes the drawer and narrows the list to that brand's
    // products; reset brings back all eight.
    Host.click(results, "木语家居");
    Host.click(results, "完成");
    frames(results);
    assertFalse(drawer.isDrawerOpen(Gravity.END));
    assertEquals(Arrays.asList("北欧三人布艺沙发", "极简餐椅"), names(results));

    Host.click(results, "筛选");
    frames(results);
    Host.click(results, "重置");
    assertEquals(SEED, names(results));
  }

  @Test
  public void resultsComeInPagesAndNoHitShowsTheEmptyState() {
    // Pages of 5: the second page is asked for when the list nears its end, and then no more.
    Activity results = open("/product/result?keyword=", SearchResultActivity.class);
    assertEquals(SEED, names(results));
    // A count of 8 means both pages arrived: 5, then 3.
    assertEquals(8, ((android.support.v7.widget.RecyclerView) results.findViewById(R.id.list_view)).getAdapter().getItemCount());

    // A price tap whose answer is still on its way when the next search starts: only the search's answer shows.
    results.findViewById(R.id.ll_price).performClick();
    search(results, "没有这种东西");
    assertEquals(0, names(results).size());
    assertTrue(Host.screen(results).contains("暂无内容"));
  }

  @Test
  public void resultsKeepToTheRoutedManufacturerAndANewIntentSearchesAgain() {
    Activity results = open("/product/result?keyword=&manufacturer=mfr02", SearchResultActivity.class);
    assertEquals(Arrays.asList("黄铜玻璃吊灯", "陶瓷床头台灯"), names(results));

    // A new intent without a brand: its keyword is searched, and the list is not set up a second time.
    ReflectionHelpers.callInstanceMethod(results, "onNewIntent", ClassParameter.from(Intent.class, new Intent().putExtra("keyword", "床")));
    assertEquals(Arrays.asList("陶瓷床头台灯"), names(results));
    // A single item decoration shows that the list was set up only once; a second setup would add
    // another.
    assertEquals(1, ((RecyclerView) results.findViewById(R.id.list_view)).getItemDecorationCount());
  }

  @Test
  public void olderEntryKeepsItsHistoryAsChipsAndClearsIt() {
    Activity entry = open("/product/search1", OLDER);
    // A search from the older entry is kept as history, shows as a chip on a new entry, and
    // tapping the chip searches that keyword.
    search(entry, "床");
    Activity results = Host.runUntil(SearchResultActivity.class, 5000);
    assertEquals(Arrays.asList("白橡木双人床", "陶瓷床头台灯"), names(results));

    entry = open("/product/search1", OLDER);
    Host.waitFor(entry, "text: 床");
    Host.click(entry, "床");
    results = Host.runUntil(SearchResultActivity.class, 5000);
    assertEquals("床", results.getIntent().getStringExtra("keyword"));

    // Deleting the history removes the chip now, and it stays gone after the entry is reopened.
    entry.findViewById(R.id.iv_del_history).performClick();
    Host.runUntil(null, 300);
    assertFalse(Host.screen(entry).contains("text: 床"));
    entry = open("/product/search1", OLDER);
    Host.runUntil(null, 1000);
    assertFalse(Host.screen(entry).contains("text: 床"));
  }
}
