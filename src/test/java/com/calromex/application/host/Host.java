package com.calromex.application.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.calromex.application.R;
import com.calromex.application.help.ApiV1;
import com.calromex.application.util.Remember;
import com.facebook.drawee.view.DraweeView;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The host's part of running the app under Robolectric: starts the activities the app asks the
 * system for, runs the main looper while background work goes on, and reads what a screen shows.
 */
public final class Host {
  private static final Pattern URI = Pattern.compile("uri=([^,}]+)");
  public static final List<Activity> started = new ArrayList<>();
  public static final List<Intent> toSystem = new ArrayList<>();
  static final List<ActivityController<? extends Activity>> controllers = new ArrayList<>();

  private Host() {}

  public static Application app() {
    return RuntimeEnvironment.getApplication();
  }

  /** Starts the activity that the intent resolves to, as the system would. */
  public static Activity start(Intent intent) {
    ResolveInfo info = app().getPackageManager().resolveActivity(intent, 0);
    if (info == null || !info.activityInfo.packageName.equals(app().getPackageName())) {
      toSystem.add(intent);
      return null;
    }
    try {
      Class<? extends Activity> type =
          Class.forName(info.activityInfo.name).asSubclass(Activity.class);
      ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
      controllers.add(controller);
      Activity activity = controller.setup().get();
      started.add(activity);
      return activity;
    } catch (ClassNotFoundException e) {
      throw new IllegalStateException(e);
    }
  }

  /**
   * Opens an app link (the part after the host, e.g. "design/decor?id=plan01") as a link from
   * outside arrives, and runs the app until the given screen shows.
   */
  public static Activity open(String path, Class<?> screen) {
    start(new Intent(Intent.ACTION_VIEW, Uri.parse("appscheme://m.shop.example/" + path.replaceFirst("^/", ""))));
    Activity activity = runUntil(screen, 10000);
    if (!screen.isInstance(activity)) throw new AssertionError(path + " opened " + activity);
    return activity;
  }

  /** The controller of a started activity, to take it through its lifecycle (leave, come back). */
  public static ActivityController<? extends Activity> controller(Activity activity) {
    for (ActivityController<? extends Activity> controller : controllers) {
      if (controller.get() == activity) return controller;
    }
    return null;
  }

  /**
   * Takes the app off the network (its requests go to a proxy that refuses them) or back on. The
   * gateway's idle connections are closed, so no request goes out on one of them.
   */
  public static void offline(boolean off) {
    if (off) {
      System.setProperty("http.proxyHost", "127.0.0.1");
      System.setProperty("http.proxyPort", "1");
      System.setProperty("http.nonProxyHosts", "");
      ApiV1.Companion.getInstance().getClient().connectionPool().evictAll();
    } else {
      for (String key : new String[] {"http.proxyHost", "http.proxyPort", "http.nonProxyHosts"}) System.clearProperty(key);
    }
  }

  /** The topmost started activity that is not finishing. */
  public static Activity top() {
    for (int i = started.size() - 1; i >= 0; i--) {
      if (!started.get(i).isFinishing()) return started.get(i);
    }
    return null;
  }

  /** Runs the app for up to ms milliseconds, or until the top activity is of the given class. */
  public static Activity runUntil(Class<?> screen, long ms) {
    long end = System.currentTimeMillis() + ms;
    do {
      shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
      Intent next;
      while ((next = shadowOf(app()).getNextStartedActivity()) != null) {
        start(next);
        shadowOf(Looper.getMainLooper()).idle();
      }
      Activity top = top();
      if (screen != null && top != null && screen.isInstance(top)) return top;
      sleep(50);
    } while (System.currentTimeMillis() < end);
    return top();
  }

  public static void sleep(long ms) {
    try {
      Thread.sleep(ms);
    } catch (InterruptedException e) {
      Thread.currentThread().interrupt();
    }
  }

  /** Runs the app until the activity shows the text (at most 15 s); returns what it shows. */
  public static String waitFor(Activity activity, String text) {
    for (int i = 0; i < 150 && !screen(activity).contains(text); i++) runUntil(null, 100);
    if (!screen(activity).contains(text)) throw new AssertionError("never shown: " + text + "\n" + screen(activity));
    return screen(activity);
  }

  /**
   * Logged in as the app stores it after a sign-in ("login", "token"), with the token the gateway
   * gives for the JSON body posted to auth/<path> (e.g. "login" with username and password).
   */
  public static void logIn(String path, String json) {
    try {
      URL url = new URL(app().getString(R.string.gateway_url) + "auth/" + path);
      HttpURLConnection c = (HttpURLConnection) url.openConnection();
      c.setRequestMethod("POST");
      c.setDoOutput(true);
      c.setRequestProperty("Content-Type", "application/json");
      c.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
      String body = new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
      Matcher m = Pattern.compile("\"accessToken\":\"([^\"]+)\"").matcher(body);
      if (!m.find()) throw new AssertionError("no token: " + body);
      Remember.INSTANCE.putBoolean("login", true, null);
      Remember.INSTANCE.putString("token", m.group(1), null);
    } catch (java.io.IOException e) {
      throw new IllegalStateException(e);
    }
  }

  /** What a view shows: its visible texts and image sources, in order. */
  public static String screen(View view) {
    StringBuilder out = new StringBuilder();
    read(view, out);
    return out.toString();
  }

  /** What the activity shows: its class, then the visible texts and image sources, in order. */
  public static String screen(Activity activity) {
    StringBuilder out = new StringBuilder("== ").append(activity.getClass().getSimpleName()).append('\n');
    read(activity.getWindow().getDecorView(), out);
    Dialog dialog = ShadowDialog.getLatestDialog();
    if (dialog != null && dialog.isShowing() && shownBy(dialog, activity)) {
      out.append("-- dialog\n");
      read(dialog.getWindow().getDecorView(), out);
    }
    return out.toString();
  }

  private static boolean shownBy(Dialog dialog, Activity activity) {
    Context context = dialog.getContext();
    while (context instanceof ContextWrapper && context != activity) {
      context = ((ContextWrapper) context).getBaseContext();
    }
    return context == activity;
  }

  /** Taps the shown view (in the activity or its dialog) whose text is the given one. */
  public static void click(Activity activity, String text) {
    Dialog dialog = ShadowDialog.getLatestDialog();
    View view = dialog != null && dialog.isShowing() ? find(dialog.getWindow().getDecorView(), text) : null;
    if (view == null) view = find(activity.getWindow().getDecorView(), text);
    if (view == null) throw new AssertionError("no view shows " + text + "\n" + screen(activity));
    // A tap on a text lands on the clickable view that holds it (a list cell, a tab item).
    while (!view.isClickable() && view.getParent() instanceof View) view = (View) view.getParent();
    view.performClick();
    shadowOf(Looper.getMainLooper()).idle();
  }

  private static View find(View view, String text) {
    if (view.getVisibility() != View.VISIBLE) return null;
    if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
    if (view instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) view;
      for (int i = 0; i < group.getChildCount(); i++) {
        View found = find(group.getChildAt(i), text);
        if (found != null) return found;
      }
    }
    return null;
  }

  private static void read(View view, StringBuilder out) {
    if (view.getVisibility() != View.VISIBLE) return;
    if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
      out.append("text: ").append(((TextView) view).getText()).append('\n');
    } else if (view instanceof DraweeView && ((DraweeView<?>) view).getController() != null) {
      Matcher m = URI.matcher(((DraweeView<?>) view).getController().toString());
      if (m.find()) out.append("image: ").append(m.group(1)).append('\n');
    }
    if (view instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) view;
      for (int i = 0; i < group.getChildCount(); i++) read(group.getChildAt(i), out);
    }
  }
}
