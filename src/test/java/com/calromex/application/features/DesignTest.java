/*
 * Exercises the design-plan and estate screens by opening routes through Host or RouteFactory,
 * then polling the shown text with until and await until the expected content appears. The helpers
 * find views by their text in the window's view tree and click them as a touch would: tap climbs
 * to the nearest view with a click listener, and pick climbs to the item of an AdapterView. Others
 * read row counts from the RecyclerView with id list_view and type searches that fire the
 * keyboard's search action. Some tests reach into app state: login stores a gateway token in
 * Remember, offline swaps ApiV1's private Retrofit for one whose client fails chosen paths, and
 * footprint counts FootPrint records in Parse's local datastore.
 */
package com.calromex.application.features;

import static com.calromex.application.host.Host.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import bolts.Task;
import com.calromex.application.R;
import com.calromex.application.api.AuthApi;
import com.calromex.application.api.PlanApi;
import com.calromex.application.data.response.AvatarBean;
import com.calromex.application.data.response.Community;
import com.calromex.application.features.authentication.login.LoginWithSMSActivity;
import com.calromex.application.features.design.decor.DecorDetailActivity;
import com.calromex.application.features.design.decor.DecorDetailRecyclerViewActivity;
import com.calromex.application.features.design.decor.DecorListActivity;
import com.calromex.application.features.design.estate.EstateDetailActivity;
import com.calromex.application.features.design.estate.EstateListActivity;
import com.calromex.application.features.design.stylist.StylistDetailActivity;
import com.calromex.application.features.picture.Carousel;
import com.calromex.application.features.picture.CarouselActivity;
import com.calromex.application.features.product.detail.ProductDetailActivity;
import com.calromex.application.features.product.list.ProductDetailedList;
import com.calromex.application.help.ApiV1;
import com.calromex.application.help.RetrofitCreateHelper;
import com.calromex.application.host.Host;
import com.calromex.application.host.HostedTest;
import com.calromex.application.util.Remember;
import com.calromex.application.util.RouteFactory;
import com.calromex.core.model.SoftDecor;
import com.parse.ParseQuery;
import com.parse.ParseSession;
import com.parse.ParseUser;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;
import me.relex.photodraweeview.PhotoDraweeView;
import me.stefan.library.mu5viewpager.ImageLayout;
import okhttp3.OkHttpClient;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import retrofit2.Retrofit;

/** Design plans and estates: plan list, plan detail, carousel, the Parse-era plan view, estates. */
public class DesignTest extends HostedTest {

  /**
   * Polls at most 200 times with 100 ms of app time each, about 20 seconds in all. The what text
   * is the message shown when the final check fails.
   */
  static void until(BooleanSupplier done, String what) {
    for (int i = 0; i < 200 && !done.getAsBoolean(); i++) Host.runUntil(null, 100);
    assertTrue(what, done.getAsBoolean());
  }

  /** Runs the app until the screen shows every text; returns what it shows. */
  static String await(Activity a, String... texts) {
    // The method reference is created on each poll, so Host.screen(a) is read fresh every time,
    // and every text must be contained in that one reading.
    until(() -> Arrays.stream(texts).allMatch(Host.screen(a)::contains), Arrays.toString(texts));
    return Host.screen(a);
  }

  /**
   * Counts the adapter's items rather than the views laid out, so rows that are off screen count
   * too.
   */
  static int rows(Activity a) {
    return ((RecyclerView) a.findViewById(R.id.list_view)).getAdapter().getItemCount();
  }

  /**
   * Sends the search action as the keyboard's search key would, so the screen's editor-action
   * listener runs the query.
   */
  static void search(Activity a, String keyword) {
    EditText field = a.findViewById(R.id.et_search);
    field.setText(keyword);
    field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
  }

  /**
   * Depth-first walk of the view tree for a TextView whose text equals the given text exactly. The
   * first match in child order wins, and the result is null if nothing matches.
   */
  static View find(View view, String text) {
    if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
    for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
      View found = find(((ViewGroup) view).getChildAt(i), text);
      if (found != null) return found;
    }
    return null;
  }

  /** Taps the text as a finger would: the nearest view (itself or a parent) that handles clicks. */
  static void tap(Activity a, String text) {
    // The lambda's match is not kept, so the view is looked up again once it has appeared.
    until(() -> find(a.getWindow().getDecorView(), text) != null, text);
    View v = find(a.getWindow().getDecorView(), text);
    while (!v.hasOnClickListeners()) v = (View) v.getParent();
    // The click goes to the first ancestor with a click listener, as a touch on the text would.
    // The app then runs 100 ms so it can handle the click.
    v.performClick();
    Host.runUntil(null, 100);
  }

  /** Picks the item showing the text in a list (ListView) on the screen. */
  static void pick(Activity a, String text) {
    until(() -> find(a.getWindow().getDecorView(), text) != null, text);
    View v = find(a.getWindow().getDecorView(), text);
    while (!(v.getParent() instanceof AdapterView)) v = (View) v.getParent();
    AdapterView<?> list = (AdapterView<?>) v.getParent();
    // The position is asked of the list itself, so the item click reports the same position and id
    // that a tap would.
    int position = list.getPositionForView(v);
    list.performItemClick(v, position, list.getItemIdAtPosition(position));
    Host.runUntil(null, 100);
  }

  /**
   * The like tests read this title as the liked state: "收藏" when not liked, "取消收藏" when liked.
   */
  static CharSequence menuTitle(Activity a, int id) {
    return ((Toolbar) a.findViewById(R.id.toolbar)).getMenu().findItem(id).getTitle();
  }

  /**
   * Logs in by password through the gateway and writes the token and login flag into Remember, the
   * keys AuthTest reads after a login. Screens then see a logged-in user without going through a
   * login screen.
   */
  static String login() {
    String token = RetrofitCreateHelper.getInstance().createApi(AuthApi.class)
        .PasswordLogin("13800138000", "Passw0rd1").blockingFirst().get_token().accessToken;
    Remember.INSTANCE.putString("token", token, null);
    Remember.INSTANCE.putBoolean("login", true, null);
    return token;
  }

  /** Gateway requests whose path ends with the given one fail, as when offline, until closed. */
  static AutoCloseable offline(String path) throws Exception {
    // ApiV1 keeps its Retrofit in a private field. Reflection replaces it with a copy whose client
    // fails chosen requests, and the returned AutoCloseable puts the original back.
    Field field = ApiV1.class.getDeclaredField("retrofit");
    field.setAccessible(true);
    ApiV1 api = ApiV1.Companion.getInstance();
    Retrofit online = (Retrofit) field.get(api);
    OkHttpClient client = api.getClient().newBuilder().addInterceptor(chain -> {
      // The match is on the end of the encoded path, so "/styles" fails a path ending in /styles
      // but not one ending in /styles/1.
      if (chain.request().url().encodedPath().endsWith(path)) throw new IOException("offline");
      return chain.proceed(chain.request());
    }).build();
    // Only the ApiV1 instance's Retrofit is swapped; any service already created from the old
    // Retrofit keeps the old client.
    field.set(api, online.newBuilder().client(client).build());
    return () -> field.set(api, online);
  }

  /** A new row bound to the position and recycled at once, as a fast scroll does; read after a while. */
  @SuppressWarnings({"unchecked", "rawtypes"})
  static View recycledRow(Activity a, int position) {
    RecyclerView list = a.findViewById(R.id.list_view);
    RecyclerView.Adapter adapter = list.getAdapter();
    // The row is created and bound outside the list, then reported as recycled before any
    // asynchronous load for it can finish. After 2 seconds of app time, the row shows whether a
    // late result was still written into it.
    RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(position));
    adapter.bindViewHolder(row, position);
    adapter.onViewRecycled(row);
    Host.runUntil(null, 2000);
    return row.itemView;
  }

  /**
   * True only when exactly one record matches, so a duplicate visit fails the check as well as a
   * missing one.
   */
  static boolean footprint(String type, String id) throws Exception {
    return ParseQuery.getQuery("FootPrint").fromLocalDatastore()
        .whereEqualTo("type", type).whereEqualTo("id", id).count() == 1;
  }

  @Test
  public void planListFiltersByStyleFindsByKeywordAndOpensAPlan() {
    // Five plans are seeded, and choosing 现代简约 from the 风格 menu leaves the two plans with that
    // style.
    Activity list = open("design/decors", DecorListActivity.class);
    until(() -> rows(list) == 5, "all seeded plans");
    await(list, "风格");
    Host.click(list, "风格");
    pick(list, "现代简约");
    until(() -> rows(list) == 2, "the two 现代简约 plans");
    // A second search before the first one's answer: its page replaces the first one's rows.
    search(list, "LOFT");
    search(list, "LOFT");
    // Two seconds let both answers arrive. One row means that the second answer replaced the first
    // answer's rows instead of being added to them.
    Host.runUntil(null, 2000);
    assertEquals(1, rows(list));
    await(list, "工业风 LOFT");
    tap(list, "工业风 LOFT");
    Activity detail = Host.runUntil(DecorDetailActivity.class, 10000);
    // Tapping the row opens the detail screen with the plan's id in the "id" extra.
    assertEquals("plan05", detail.getIntent().getStringExtra("id"));
  }

  @Test
  public void planListSortsByTheChosenOrderAndShowsTheEmptyState() {
    Activity list = open("design/decors", DecorListActivity.class);
    await(list, "北欧原木风三居室", "综合");
    // Sorting oldest first shows 工业风 LOFT and leaves 北欧原木风三居室 out of the screen text.
    Host.click(list, "综合");
    pick(list, "上架时间从早到晚");
    String oldestFirst = await(list, "上架时间从早到晚", "工业风 LOFT");
    assertFalse(oldestFirst, oldestFirst.contains("北欧原木风三居室"));

    // A keyword that matches nothing gives zero rows, the empty-plans message and a retry action.
    search(list, "没有这个方案");
    await(list, Host.app().getString(R.string.message_empty_decor), "重试");
    assertEquals(0, rows(list));
  }

  @Test
  public void planListWithoutItsStyleMenuStillListsThePlans() throws Exception {
    // With the style requests failing, the five plans still load. The app then runs one more
    // second before the original Retrofit is restored.
    try (AutoCloseable styles = offline("/styles")) {
      Activity list = open("design/decors", DecorListActivity.class);
      until(() -> rows(list) == 5, "all seeded plans");
      Host.runUntil(null, 1000);
    }
  }

  @Test
  public void planDetailThatFailsToLoadShowsTheErrorAndSharesNothing() {
    // plan99 is not seeded, so the detail screen shows retry, and sharing afterwards shows no
    // toast.
    Activity detail = open("design/decor?id=plan99", DecorDetailActivity.class);
    await(detail, "重试");
    shadowOf(detail).clickMenuItem(R.id.menu_share);
    assertEquals(null, ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void planDetailShowsImagesAndTagsAndOpensProductCarouselDesignerEstateChecklist() throws Exception {
    Activity detail = open("design/decor?id=plan01", DecorDetailActivity.class);
    // The first pager image must show the red file served by the local server.
    String shown = await(detail, "1/3", "客厅", "林一舟", "云间花园", "120㎡", "北欧", "原木与白色的温暖搭配，120㎡三居。", "查看商品清单");
    assertTrue(shown, shown.contains("北欧原木风三居室") && shown.contains("image: http://localhost:1337/v1/files/red/fetch"));
    // Opening the plan recorded exactly one footprint for it.
    assertTrue(footprint("decor", "plan01"));

    ViewGroup pager = detail.findViewById(R.id.ultra_viewpager);
    ImageLayout page = (ImageLayout) pager.getChildAt(0);
    // The first image carries two points, and clicking the first one opens product prod01.
    assertEquals(2, page.layouPoints.getChildCount());
    page.layouPoints.getChildAt(0).performClick();
    assertEquals("prod01", Host.runUntil(ProductDetailActivity.class, 8000).getIntent().getStringExtra("id"));

    // Clicking the image page opens the carousel; the designer, estate and checklist texts each
    // open their own screen with the plan's related id.
    page.performClick();
    assertTrue(Host.runUntil(CarouselActivity.class, 8000) instanceof CarouselActivity);
    tap(detail, "林一舟");
    assertEquals("dsgn01", Host.runUntil(StylistDetailActivity.class, 8000).getIntent().getStringExtra("id"));
    tap(detail, "云间花园");
    assertEquals("est01", Host.runUntil(EstateDetailActivity.class, 8000).getIntent().getStringExtra("id"));
    tap(detail, "查看商品清单");
    assertEquals("plan01", Host.runUntil(ProductDetailedList.class, 8000).getIntent().getStringExtra("decorId"));

    // Sharing a loaded plan shows a toast that contains its share link, with type=2 and the plan
    // id.
    shadowOf(detail).clickMenuItem(R.id.menu_share);
    assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("share.php?type=2&id=plan01"));
  }

  @Test
  public void planLikeAsksLoggedOutUsersToLogInAndTogglesForALoggedInUser() {
    Activity detail = open("design/decor?id=plan02", DecorDetailActivity.class);
    await(detail, "现代简约两居");
    assertEquals("收藏", menuTitle(detail, R.id.menu_like).toString());
    // While logged out, liking opens the SMS login screen instead of changing the like.
    shadowOf(detail).clickMenuItem(R.id.menu_like);
    assertTrue(Host.runUntil(LoginWithSMSActivity.class, 8000) instanceof LoginWithSMSActivity);

    String token = login();
    PlanApi plans = RetrofitCreateHelper.getInstance().createApi(PlanApi.class);
    // The like is first cleared through the API, so the toggle below starts from "not liked"
    // whatever earlier runs left behind.
    plans.unlikeSoftDecor("JWT " + token, "plan02").blockingFirst();
    Activity mine = open("design/decor?id=plan02", DecorDetailActivity.class);
    await(mine, "现代简约两居");
    // Each click flips the menu title and shows its own toast; the API then confirms the liked
    // state on the server.
    shadowOf(mine).clickMenuItem(R.id.menu_like);
    until(() -> "取消收藏".contentEquals(menuTitle(mine, R.id.menu_like)), "liked");
    assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
    assertTrue(plans.getSoftDecor("JWT " + token, "plan02").blockingFirst().collected);
    shadowOf(mine).clickMenuItem(R.id.menu_like);
    until(() -> "收藏".contentEquals(menuTitle(mine, R.id.menu_like)), "not liked");
    assertEquals("取消收藏成功", ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void carouselShowsThePlanImagesWithCaptionsZoomable() {
    // Two images with captions are passed as Parcelables in the "carousels" extra of the route.
    ArrayList<Carousel> images = new ArrayList<>(List.of(
        new Carousel("http://localhost:1337/v1/files/red/fetch", "客厅全景"),
        new Carousel("http://localhost:1337/v1/files/orange/fetch", "餐厅一角")));
    RouteFactory.INSTANCE.route("/carousel/picture").withParcelableArrayList("carousels", images).navigation();
    Activity carousel = Host.runUntil(CarouselActivity.class, 8000);
    await(carousel, "客厅全景", "image: http://localhost:1337/v1/files/red/fetch");
    assertTrue(carousel.findViewById(R.id.photo_view) instanceof PhotoDraweeView);
  }

  @Test
  public void parseEraPlanViewShowsAHandedInSoftDecorAndItsDiagrams() throws Exception {
    // The SoftDecor is read by Parse query and handed to the route as a Parcelable, as this view
    // expects.
    SoftDecor decor = SoftDecor.Companion.getGetQuery().get("decor00001");
    RouteFactory.INSTANCE.route("/design/decors/detail1").withParcelable("decor", decor).navigation();
    Activity view = Host.runUntil(DecorDetailRecyclerViewActivity.class, 8000);
    String shown = await(view, "林设计师", "滨江花园", "现代", "浅色调的现代三居。", "diagram.png");
    // Either of the two room names is accepted as proof that the diagram rows are shown.
    assertTrue(shown, shown.contains("客厅") || shown.contains("卧室"));
    // A row recycled before its diagrams arrive does not get them.
    assertEquals("", ((TextView) recycledRow(view, 0).findViewById(R.id.text_location)).getText().toString());
  }

  @Test
  public void parseEraPlanViewKeepsAnEmptyPagerWhenItsDiagramsCannotBeRead() throws Exception {
    SoftDecor decor = SoftDecor.Companion.getGetQuery().get("decor00001");
    // The user's session ends on the server: the diagram query is refused.
    ParseUser.logIn("designer01", "designer01-pass");
    Task<ParseSession> session = ParseSession.getCurrentSessionInBackground();
    session.waitForCompletion();
    session.getResult().delete();
    RouteFactory.INSTANCE.route("/design/decors/detail1").withParcelable("decor", decor).navigation();
    Activity view = Host.runUntil(DecorDetailRecyclerViewActivity.class, 8000);
    await(view, "林设计师", "滨江花园");
    // After a further two seconds no diagram is shown, while the plan's own details still are.
    Host.runUntil(null, 2000);
    assertFalse(Host.screen(view).contains("diagram.png"));
  }

  @Test
  public void estateListFindsAnEstateByNameAndOpensItsPlans() throws Exception {
    Activity list = open("design/estates", EstateListActivity.class);
    until(() -> rows(list) == 3, "all seeded estates");
    // The typed text is searched as it is: a dot is no wildcard.
    search(list, ".");
    // The wait is on the loading flag rather than the row count, because zero rows alone does not
    // show that the search has answered.
    until(() -> !((EstateListActivity) list).isLoading(), "the search for .");
    assertEquals(0, rows(list));
    // Searching twice in a row: after both answers, the single matching estate appears once, not
    // twice.
    search(list, "滨江");
    search(list, "滨江");
    Host.runUntil(null, 2000);
    assertEquals(1, rows(list));
    await(list, "滨江一号");
    tap(list, "滨江一号");
    Activity estate = Host.runUntil(EstateDetailActivity.class, 8000);
    await(estate, "滨江一号", "上海市浦东新区滨江大道200号", "现代简约两居");
    until(() -> rows(estate) == 2, "the estate's two plans");
    // Opening an estate records exactly one footprint for it.
    assertTrue(footprint("estate", "est02"));
  }

  @Test
  public void estateDetailOpenedWithObjectIdReadsTheEstateAndShowsItsPlans() throws Exception {
    // As the Home feed opens it: objectId, name, image and address.
    RouteFactory.INSTANCE.route("/design/estates/detail").withString("objectId", "est01").withString("name", "云间花园")
        .withString("image", "http://localhost:1337/v1/files/green/fetch").withString("address", "上海市闵行区虹梅路1000弄").navigation();
    // The extras passed in fill the header; the plans are then read by objectId, giving the
    // estate's two plans.
    Activity estate = Host.runUntil(EstateDetailActivity.class, 8000);
    await(estate, "云间花园", "北欧原木风三居室", "image: http://localhost:1337/v1/files/green/fetch");
    until(() -> rows(estate) == 2, "the estate's two plans");
    assertTrue(footprint("estate", "est01"));

    // An estate that is not there: the error view, and loading ends.
    RouteFactory.INSTANCE.route("/design/estates/detail").withString("objectId", "est99").withString("name", "云间花园")
        .withString("image", "http://localhost:1337/v1/files/green/fetch").withString("address", "上海市闵行区虹梅路1000弄").navigation();
    // The second navigation starts a new detail screen on top. est99 is not seeded, so that screen
    // shows retry with loading stopped.
    Host.runUntil(null, 1000);
    EstateDetailActivity missing = (EstateDetailActivity) Host.top();
    assertTrue(missing != estate);
    await(missing, "重试");
    assertFalse(missing.isLoading());
  }

  @Test
  public void estatePagingGoesOnAfterAFullPageAndStopsAfterAShortOne() {
    EstateListActivity list = (EstateListActivity) open("design/estates", EstateListActivity.class);
    until(() -> rows(list) == 3, "all seeded estates");
    List<Community.ItemsBean> page = new ArrayList<>();
    // Thirty estates make one full page here. Pages 1 and 2 with 30 rows each keep paging on, and
    // page 3 with 29 rows ends it.
    for (int i = 0; i < 30; i++) {
      Community.ItemsBean estate = new Community.ItemsBean();
      estate._id = "e" + i;
      estate.name = "estate " + i;
      estate.image = new AvatarBean();
      page.add(estate);
    }
    // Clears the list before pages are fed in directly, without the network; the total below
    // counts none of the three seeded estates.
    list.reset();
    list.onPageLoaded(1, page);
    list.onPageLoaded(2, page);
    assertFalse(list.hasLoadedAllItems());
    list.onPageLoaded(3, page.subList(0, 29));
    assertTrue(list.hasLoadedAllItems());
    // Page 1 again while later rows are shown: one page of rows goes before the page's rows are added.
    list.onPageLoaded(1, page);
    // Before the repeated page there were 30 + 30 + 29 = 89 rows; page 1 removes 30 rows and adds
    // 30, leaving 89.
    assertEquals(89, rows(list));
  }
}
