/*
 * Drives the sign-in screens through Host, which opens routes, clicks views by their label and
 * lets the app run until a condition holds, against the backend that the tests also call directly
 * over Retrofit and Parse. Each test types into fields with type, which idles the main looper so
 * that text watchers have set errors and button states before an assertion reads them. It then
 * polls with waitFor for toasts, finishing activities, or codes the backend writes to the log file
 * named by the server.log property. Login state is read back from Remember's "login" and "token"
 * keys, and RxBus messages are collected by bus from the moment it subscribes.
 */
package com.calromex.application.features;

import static com.calromex.application.host.Host.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.design.widget.TextInputLayout;
import android.widget.TextView;
import com.calromex.application.AppConfig;
import com.calromex.application.R;
import com.calromex.application.api.AuthApi;
import com.calromex.application.api.MeApi;
import com.calromex.application.data.ConfigHelper;
import com.calromex.application.data.DataManager;
import com.calromex.application.features.authentication.forgot.ResetPasswordActivity;
import com.calromex.application.features.authentication.login.LoginWithPasswordActivity;
import com.calromex.application.features.authentication.login.LoginWithSMSActivity;
import com.calromex.application.features.authentication.signup.SignUpActivity;
import com.calromex.application.features.dashboard.favorite.FavoriteActivity;
import com.calromex.application.features.dashboard.order.OrderActivity;
import com.calromex.application.features.shared.BroadCastManager;
import com.calromex.application.features.shared.Message;
import com.calromex.application.help.RetrofitCreateHelper;
import com.calromex.application.host.Host;
import com.calromex.application.host.HostedTest;
import com.calromex.application.util.Remember;
import com.calromex.core.reactivex.RxBus;
import com.parse.ParseUser;
import io.reactivex.plugins.RxJavaPlugins;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Sign-in: SMS code, social, password, sign-up, password reset and the login guard, on the stand-ins. */
public class AuthTest extends HostedTest {
  /**
   * Eight characters, which meets the minimum length that toast_password_too_short is formatted
   * with below; unlike the rejected "abcdefg1", it has an upper-case letter.
   */
  private static final String PASSWORD = "Abcdefg1";

  /**
   * Resolves labels and expected messages from the app's own resources, so the assertions compare
   * against exactly what the screens show.
   */
  private static String str(int id) {
    return Host.app().getString(id);
  }

  /**
   * Setting the text fires the field's text watchers. Idling the main looper then runs anything
   * they posted, so errors and enabled states are settled before the next check.
   */
  private static void type(Activity a, int id, String text) {
    ((TextView) a.findViewById(id)).setText(text);
    shadowOf(Looper.getMainLooper()).idle();
  }

  /**
   * The error currently shown by a TextInputLayout wrapper; it is null once the field is valid,
   * which the checks below assert.
   */
  private static CharSequence error(Activity a, int wrapper) {
    return ((TextInputLayout) a.findViewById(wrapper)).getError();
  }

  /**
   * Polls at most 150 times, letting the app run 100 ms each time, for about 15 seconds in all.
   * The final assertTrue fails the test if the condition still does not hold.
   */
  private static void waitFor(BooleanSupplier done) {
    for (int i = 0; i < 150 && !done.getAsBoolean(); i++) Host.runUntil(null, 100);
    assertTrue(done.getAsBoolean());
  }

  /**
   * Only the latest toast is compared, so a toast that is replaced by another between two polls is
   * missed.
   */
  private static void waitForToast(String text) {
    waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
  }

  /**
   * An 11-digit number starting with 139; %08d pads the random tail, so nextInt returning 4217
   * yields 13900004217. A random tail avoids reusing accounts that earlier runs created.
   */
  private static String freshPhone() {
    return "139" + String.format("%08d", new Random().nextInt(100000000));
  }

  /** The n-th code (from 1) the backend has sent to the phone, read from its log. */
  private static String codeFor(String phone, int n) {
    // Matches log lines such as "[sms] code for 13900004217: 482913". The bracket is escaped, and
    // the phone contains only digits, so it is matched literally.
    Pattern line = Pattern.compile("\\[sms] code for " + phone + ": (\\d+)");
    List<String> codes = new ArrayList<>();
    // The whole log is reread on each poll and the list rebuilt from scratch, so codes holds every
    // code sent to that phone so far, in log order. The wait ends once the n-th code has appeared.
    waitFor(() -> {
      codes.clear();
      try {
        Matcher m = line.matcher(new String(Files.readAllBytes(Paths.get(System.getProperty("server.log")))));
        while (m.find()) codes.add(m.group(1));
      } catch (java.io.IOException e) {
        // A failure to read the log aborts the test instead of counting as "not yet".
        throw new IllegalStateException(e);
      }
      return codes.size() >= n;
    });
    // n counts from 1, so n = 2 takes the second code sent, as needed when an earlier request
    // already used the first.
    return codes.get(n - 1);
  }

  /**
   * Calls the auth endpoints directly, without the screens, to set up accounts or to check what a
   * screen achieved.
   */
  private static AuthApi auth() {
    return RetrofitCreateHelper.getInstance().createApi(AuthApi.class);
  }

  /**
   * Collects every Message the bus delivers after this subscription into the returned list. Call
   * it before the action that posts the messages.
   */
  private static List<Message> bus() {
    List<Message> messages = new ArrayList<>();
    RxBus.Companion.get().toObservable(Message.class).subscribe(messages::add);
    return messages;
  }

  @Test
  public void smsLoginWithTheSentCodeStoresTheTokenAndTellsTheApp() {
    // Subscribed first, so that the login event posted when the login completes is caught.
    List<Message> messages = bus();
    Activity a = open("auth/login_with_sms", LoginWithSMSActivity.class);
    String phone = freshPhone();
    type(a, R.id.username_input, phone);
    // The phone field regroups its own text as 3-4-4: 13900004217 reads back as "139 0000 4217".
    assertEquals(phone.substring(0, 3) + " " + phone.substring(3, 7) + " " + phone.substring(7),
        ((TextView) a.findViewById(R.id.username_input)).getText().toString());
    Host.click(a, str(R.string.label_fetch_captcha_button));
    waitForToast(str(R.string.toast_fetch_captcha_success));
    // After a successful request, the code button's label becomes a countdown ending in 秒.
    waitFor(() -> ((TextView) a.findViewById(R.id.button_fetch_captcha)).getText().toString().endsWith("秒"));
    // For a fresh phone, the first logged code is the one just requested.
    type(a, R.id.captcha_input, codeFor(phone, 1));
    Host.click(a, str(R.string.action_login));
    // The login screen finishes itself on success, which is what the token checks below wait for.
    waitFor(a::isFinishing);

    assertTrue(Remember.INSTANCE.getBoolean("login", false));
    String token = Remember.INSTANCE.getString("token", "");
    // The profile endpoint accepts the stored token with the "JWT " prefix, so the stored value is
    // a working token and not just any string.
    assertNotNull(RetrofitCreateHelper.getInstance().createApi(MeApi.class).getPresonal("JWT " + token).blockingFirst());
    // Login is announced on two channels: as a Message on RxBus and as a broadcast with
    // AppConfig.ACTION_LOGIN, which Robolectric's shadow application records.
    assertTrue(messages.stream().anyMatch(Message::isLoginEvent));
    assertTrue(shadowOf(Host.app()).getBroadcastIntents().stream()
        .anyMatch(i -> AppConfig.ACTION_LOGIN.equals(i.getAction())));
  }

  @Test
  public void socialLoginSignsInWithEachPlatform() {
    Set<String> tokens = new HashSet<>();
    for (int label : new int[] {R.string.label_login_weixin, R.string.label_login_qq, R.string.label_login_weibo}) {
      // The login flag is cleared before each platform, so each round must log in anew. The set
      // then has three entries only if each platform produced a distinct token.
      Remember.INSTANCE.putBoolean("login", false, null);
      Activity a = open("auth/login_with_sms", LoginWithSMSActivity.class);
      Host.click(a, str(label));
      waitFor(a::isFinishing);
      assertTrue(Remember.INSTANCE.getBoolean("login", false));
      tokens.add(Remember.INSTANCE.getString("token", ""));
    }
    assertEquals(3, tokens.size());
  }

  @Test
  public void passwordLoginAndItsLinks() {
    Activity a = open("auth/login_with_password", LoginWithPasswordActivity.class);
    // Each link starts a new screen while the password screen stays open, so the same activity can
    // follow the next link and then log in.
    Host.click(a, str(R.string.label_forgot_password));
    assertTrue(Host.runUntil(ResetPasswordActivity.class, 5000) instanceof ResetPasswordActivity);
    Host.click(a, str(R.string.label_create_account));
    assertTrue(Host.runUntil(SignUpActivity.class, 5000) instanceof SignUpActivity);

    // This account already exists on the backend with this password; DesignTest.login uses the
    // same credentials.
    type(a, R.id.username_input, "13800138000");
    type(a, R.id.password_input, "Passw0rd1");
    Host.click(a, str(R.string.action_login));
    waitFor(a::isFinishing);
    assertTrue(Remember.INSTANCE.getBoolean("login", false));
    assertFalse(Remember.INSTANCE.getString("token", "").isEmpty());
  }

  @Test
  public void signUpMakesAnAccountThatLogsInByPassword() {
    Activity a = open("auth/signup", SignUpActivity.class);
    String phone = freshPhone();
    type(a, R.id.username_input, phone);
    Host.click(a, str(R.string.label_fetch_captcha_button));
    type(a, R.id.captcha_input, codeFor(phone, 1));
    type(a, R.id.password_input, PASSWORD);
    type(a, R.id.confirm_password_input, PASSWORD);
    // The create button is clicked through its id rather than through its label.
    a.findViewById(R.id.button_create_account).performClick();
    waitFor(a::isFinishing);

    // Sign-up goes through Parse: afterwards the current ParseUser is the new account, named by
    // the phone.
    assertEquals(phone, ParseUser.getCurrentUser().getUsername());
    // The password chosen at sign-up also works for the gateway's password login.
    assertNotNull(auth().PasswordLogin(phone, PASSWORD).blockingFirst().get_token());
  }

  @Test
  public void resetPasswordThenWorksForPasswordLogin() {
    String phone = freshPhone();
    // An SMS-code login through the API creates the account first. That login uses code 1, so the
    // reset screen's request below yields code 2.
    auth().getLoginCode(phone).blockingFirst();
    auth().phoneNumberLogin(phone, codeFor(phone, 1)).blockingFirst();

    Activity a = open("auth/reset", ResetPasswordActivity.class);
    type(a, R.id.username_input, phone);
    Host.click(a, str(R.string.label_fetch_captcha_button));
    type(a, R.id.captcha_input, codeFor(phone, 2));
    type(a, R.id.password_input, PASSWORD);
    type(a, R.id.confirm_password_input, PASSWORD);
    a.findViewById(R.id.button_reset_password).performClick();
    // This toast is matched by its literal text, not by a string resource.
    waitForToast("密码重置成功！");

    assertNotNull(auth().PasswordLogin(phone, PASSWORD).blockingFirst().get_token());
  }

  @Test
  public void guardedRouteOpensSmsLoginFirstAndContinuesAfterIt() {
    // While logged out, opening the orders route brings up the SMS login screen; if it does not,
    // the assertion message is the text of the screen that was shown.
    Activity login = open("dashboard/orders", LoginWithSMSActivity.class);
    assertTrue(Host.screen(login), login instanceof LoginWithSMSActivity);
    // A second guarded route opened before the login continues after it too.
    open("dashboard/favorites", LoginWithSMSActivity.class);
    // Two login screens have started by now, one for each guarded route.
    waitFor(() -> Host.started.stream().filter(LoginWithSMSActivity.class::isInstance).count() == 2);
    // A single QQ login completes both pending routes, so both the orders screen and the favorites
    // screen start afterwards.
    Host.click(login, str(R.string.label_login_qq));
    waitFor(() -> Host.started.stream().anyMatch(OrderActivity.class::isInstance)
        && Host.started.stream().anyMatch(FavoriteActivity.class::isInstance));

    // Logged in, the route opens at once; broadcasts reach the bus through NotificationReceiver.
    Host.started.clear();
    // Now that the user is logged in, the same route opens the orders screen directly.
    assertTrue(open("dashboard/orders", OrderActivity.class) instanceof OrderActivity);
    List<Message> messages = bus();
    // notifyUpdate sends a broadcast; idling the main looper delivers it, so that the
    // update-user-info message reaches the bus before the check.
    BroadCastManager.INSTANCE.notifyUpdate(Host.app());
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(messages.stream().anyMatch(Message::isUpdateUserInfoEvent));
  }

  @Test
  public void phoneAndCodeChecks() {
    Activity a = open("auth/login_with_sms", LoginWithSMSActivity.class);
    // Five digits are too short for a mobile number and give the invalid-number error; an empty
    // field gives a separate missing-number error.
    type(a, R.id.username_input, "12345");
    assertEquals(str(R.string.toast_invalid_mobile_phone_number), error(a, R.id.username_wrapper));
    type(a, R.id.username_input, "");
    assertEquals(str(R.string.toast_no_mobile_phone_number), error(a, R.id.username_wrapper));
    // On the SMS-login screen a code must have six digits: five are rejected and 123456 is
    // accepted.
    type(a, R.id.captcha_input, "12345");
    assertEquals(str(R.string.toast_reenter_captcha_code), error(a, R.id.captcha_wrapper));
    type(a, R.id.captcha_input, "");
    assertEquals(str(R.string.toast_no_captcha_code), error(a, R.id.captcha_wrapper));
    // The login button stays disabled while a field is in error, and it is enabled once both
    // fields are valid.
    assertFalse(a.findViewById(R.id.button_login).isEnabled());
    type(a, R.id.username_input, "13800138000");
    type(a, R.id.captcha_input, "123456");
    assertNull(error(a, R.id.username_wrapper));
    assertNull(error(a, R.id.captcha_wrapper));
    assertTrue(a.findViewById(R.id.button_login).isEnabled());

    // Sign-up codes (SMSSDK) have 4 digits.
    Activity s = open("auth/signup", SignUpActivity.class);
    // On sign-up the same six-digit code is rejected, and four digits are accepted.
    type(s, R.id.captcha_input, "123456");
    assertEquals(str(R.string.toast_reenter_captcha_code), error(s, R.id.captcha_wrapper));
    type(s, R.id.captcha_input, "1234");
    assertNull(error(s, R.id.captcha_wrapper));
  }

  @Test
  public void passwordRuleAndConfirmation() {
    Activity a = open("auth/signup", SignUpActivity.class);
    // The password is checked as it changes: "Ab1" is under the minimum of 8, "abcdefg1" has the
    // length but fails the content rule, and empty has its own message.
    type(a, R.id.password_input, "Ab1");
    assertEquals(Host.app().getString(R.string.toast_password_too_short, 8), error(a, R.id.password_wrapper));
    type(a, R.id.password_input, "abcdefg1");
    assertEquals(str(R.string.toast_invalid_password), error(a, R.id.password_wrapper));
    type(a, R.id.password_input, "");
    assertEquals(str(R.string.toast_no_password), error(a, R.id.password_wrapper));
    type(a, R.id.password_input, PASSWORD);
    assertNull(error(a, R.id.password_wrapper));
    // The confirmation must equal the password: "Abcdefg2" differs in its last character, and
    // empty has its own message.
    type(a, R.id.confirm_password_input, "Abcdefg2");
    assertEquals(str(R.string.toast_mismatch_confirm_password), error(a, R.id.confirm_password_wrapper));
    type(a, R.id.confirm_password_input, "");
    assertEquals(str(R.string.toast_no_confirm_password), error(a, R.id.confirm_password_wrapper));
    type(a, R.id.confirm_password_input, PASSWORD);
    assertNull(error(a, R.id.confirm_password_wrapper));

    // Reset: editing the password after a matching confirmation checks the confirmation again.
    Activity r = open("auth/reset", ResetPasswordActivity.class);
    type(r, R.id.password_input, PASSWORD);
    type(r, R.id.confirm_password_input, PASSWORD);
    assertNull(error(r, R.id.confirm_password_wrapper));
    // Changing the password to "Abcdefg2" turns the confirmation that matched before into a
    // mismatch.
    type(r, R.id.password_input, "Abcdefg2");
    assertEquals(str(R.string.toast_mismatch_confirm_password), error(r, R.id.confirm_password_wrapper));
  }

  @Test
  public void failedSmsRequestsLeaveNoHandlerBehind() {
    // RxJava sends errors that no subscriber can receive to this handler. An empty list at the end
    // means that each failure reached the test's own observer.
    List<Throwable> undelivered = new ArrayList<>();
    RxJavaPlugins.setErrorHandler(undelivered::add);
    DataManager data = new DataManager(new ConfigHelper());
    String url = System.getProperty("sms.url");
    System.setProperty("sms.url", "http://localhost:1"); // the SMS service cannot be reached
    try {
      // Both calls are made twice, and each time both must fail with DataException within 10
      // seconds.
      for (int i = 0; i < 2; i++) {
        data.sms("13800138000").test().awaitDone(10, TimeUnit.SECONDS).assertError(DataManager.DataException.class);
        data.verifyCode("13800138000", "1234").test().awaitDone(10, TimeUnit.SECONDS)
            .assertError(DataManager.DataException.class);
      }
    } finally {
      // Restores sms.url exactly as it was, clearing it if it had not been set, so later tests see
      // the original value.
      if (url == null) System.clearProperty("sms.url"); else System.setProperty("sms.url", url);
    }
    // If anything was undelivered, the failure message lists those errors.
    assertTrue(undelivered.toString(), undelivered.isEmpty());
  }

  @Test
  public void signUpAndLoginErrorsShowTheirMessages() {
    Activity a = open("auth/signup", SignUpActivity.class);
    // The other fields are filled with valid values, so only the backend's answer decides which
    // toast appears.
    type(a, R.id.captcha_input, "0000");
    type(a, R.id.password_input, PASSWORD);
    type(a, R.id.confirm_password_input, PASSWORD);
    // 207: the phone has an account.
    type(a, R.id.username_input, "13800138000");
    a.findViewById(R.id.button_create_account).performClick();
    waitForToast(str(R.string.toast_mobile_phone_number_taken));
    // 141 with code 101: the code is wrong.
    type(a, R.id.username_input, freshPhone());
    a.findViewById(R.id.button_create_account).performClick();
    waitForToast(str(R.string.toast_login_invalid_sms_captcha_code));

    Activity sms = open("auth/login_with_sms", LoginWithSMSActivity.class);
    type(sms, R.id.username_input, freshPhone());
    // This six-digit code was never sent to the fresh phone, so the login fails with the
    // unknown-failure toast and the login flag stays false.
    type(sms, R.id.captcha_input, "000000");
    Host.click(sms, str(R.string.action_login));
    waitForToast(str(R.string.toast_login_failed_unknown));
    assertFalse(Remember.INSTANCE.getBoolean("login", false));
  }
}
