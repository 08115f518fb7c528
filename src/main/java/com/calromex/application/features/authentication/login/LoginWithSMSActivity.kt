/*
 * Signs a user in with a phone number and a six-digit SMS code, or through WeChat, QQ or Weibo
 * authorization. Text from the two inputs goes into BehaviorSubjects, which are mapped into
 * validators that also set the inline error text. Those validators gate two RxCommands bound to
 * the fetch-code and login buttons. Fetching a code calls the API, then runs a 60-second countdown
 * command that labels the fetch button. Every successful login stores a flag and the token in
 * Remember, broadcasts success, posts a bus message and closes the task's activities.
 */
package com.calromex.application.features.authentication.login

import android.os.Bundle
import android.support.design.widget.TextInputEditText
import android.support.design.widget.TextInputLayout
import android.support.v7.widget.Toolbar
import android.widget.Button
import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.PlatformActionListener
import cn.sharesdk.framework.ShareSDK
import cn.sharesdk.sina.weibo.SinaWeibo
import cn.sharesdk.tencent.qq.QQ
import cn.sharesdk.wechat.friends.Wechat
import com.alibaba.android.arouter.facade.annotation.Route
import com.azimolabs.maskformatter.MaskFormatter
import com.calromex.application.R
import com.calromex.application.api.AuthApi
import com.calromex.application.data.DataManager
import com.calromex.application.data.request.LoginBody
import com.calromex.application.data.response.AuthBean
import com.calromex.application.features.shared.BroadCastManager
import com.calromex.application.features.shared.Message
import com.calromex.application.features.shared.views.StateButton
import com.calromex.application.framework.BaseActivity
import com.calromex.application.help.RetrofitCreateHelper
import com.calromex.application.util.ProgressFactory
import com.calromex.application.util.Remember
import com.calromex.application.util.RouteFactory
import com.calromex.application.util.TaskFactory
import com.calromex.application.util.ToastFactory
import com.calromex.core.extend.Rx
import com.calromex.core.reactivex.RxBus
import com.calromex.core.reactivex.RxCommand
import com.calromex.core.reactivex.SchedulerProvider
import com.jakewharton.rxbinding2.view.RxView
import com.jakewharton.rxbinding2.widget.RxTextView
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.BiFunction
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.Subject
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import unnamed.hideKeyboard
import unnamed.isPhone

/**
 * Routing path under which this screen is reached; the password button routes to the sibling
 * "/auth/login_with_password" path.
 */
@Route(path = "/auth/login_with_sms")
class LoginWithSMSActivity : BaseActivity(), PlatformActionListener {

    /**
     * Filled by component.inject in onCreate, so none of these may be read before that call.
     */
    @Inject lateinit var dataManager: DataManager
    @Inject lateinit var scheduler: SchedulerProvider
    /**
     * Holds the command bindings and the subscriptions made in onCreate; onDestroy disposes of all
     * of them together.
     */
    @Inject lateinit var subscriptions: CompositeDisposable

    /**
     * Lazy because it needs the activity as context; it is shown and dismissed only from
     * loginCommand's executing stream.
     */
    val progressHUD by lazy { ProgressFactory.create(this) }

    /**
     * Lazy so findViewById runs after setContentView. The spaces the mask inserts are stripped
     * again before the text reaches usernameInput, so validation and the API see bare digits.
     */
    val phoneMaskFormatter by lazy { MaskFormatter("199 9999 9999", findViewById<TextInputEditText>(R.id.username_input)) }

    // 微信登录的平台
    val wechatPlatform: Platform by lazy {
        // Lazy, so ShareSDK is queried only when first used; canGetUserInfo touches this one
        // during onCreate.
        ShareSDK.getPlatform(Wechat.NAME).apply {
            SSOSetting(true)
        }
    }

    // QQ登录的平台
    val qqPlatform: Platform by lazy {
        ShareSDK.getPlatform(QQ.NAME).apply {
            SSOSetting(false)
        }
    }

    // 微博登录的平台
    val sinaWeiboPlatform: Platform by lazy {
        ShareSDK.getPlatform(SinaWeibo.NAME).apply {
            SSOSetting(false)
        }
    }

    /**
     * A BehaviorSubject keeps the latest text, so blockingFirst in the commands returns the
     * current value at once. textChanges emits the field's initial text on subscribe, so a value
     * exists once onCreate has run.
     */
    val usernameInput: Subject<String> = BehaviorSubject.create()
    /**
     * The lambda runs only when a value arrives, which is after onCreate has set the layout, so
     * findViewById is valid there. Because each combineLatest below subscribes separately, this
     * map and its error-setting side effect run once per subscriber for every keystroke.
     */
    val usernameValidator: Observable<Boolean> = usernameInput.map { value ->
        when {
            // An empty or whitespace-only number shows the missing-number error rather than the
            // invalid-number one.
            value.isBlank() -> {
                findViewById<TextInputLayout>(R.id.username_wrapper).error = getString(R.string.toast_no_mobile_phone_number)
                false
            }
            value.isPhone() -> {
                findViewById<TextInputLayout>(R.id.username_wrapper).error = null
                true
            }
            else -> {
                findViewById<TextInputLayout>(R.id.username_wrapper).error = getString(R.string.toast_invalid_mobile_phone_number)
                false
            }
        }
    }

    /**
     * Receives raw code text with no formatting; loginCommand reads its latest value.
     */
    val captchaCodeInput: Subject<String> = BehaviorSubject.create()
    /**
     * Only blank input and length are checked: "" shows the missing-code error, "12345" the
     * re-enter error, and "123456" clears the error and yields true.
     */
    val captchaCodeValidator: Observable<Boolean> = captchaCodeInput.map { value ->
        if (value.isBlank()) {
            findViewById<TextInputLayout>(R.id.captcha_wrapper).error = getString(R.string.toast_no_captcha_code)
            false
        } else {
            (value.length == 6).apply {
                when {
                    this -> findViewById<TextInputLayout>(R.id.captcha_wrapper).error = null
                    else -> findViewById<TextInputLayout>(R.id.captcha_wrapper).error = getString(R.string.toast_reenter_captcha_code)
                }
            }
        }
    }

    /**
     * interval emits 0, 1, … one per second and take(60) stops after 60 ticks. The label is 59
     * minus the tick, so the first tick (after one second) shows 59 and the last shows 0, at which
     * point the command completes.
     */
    val countdownCommand: RxCommand<String> by lazy {
        RxCommand.create { _: Any ->
            Observable.interval(1, TimeUnit.SECONDS).take(60).map { number -> "${59 - number}秒" }
        }
    }

    /**
     * The countdown's executing value is discarded; it only makes combineLatest re-emit the latest
     * username validity whenever the countdown starts or stops. Nothing is emitted until both
     * sources have produced a value.
     */
    val fetchCaptchaCodeValidator: Observable<Boolean> = Observable.combineLatest(
            usernameValidator,
            countdownCommand.executing(),
            BiFunction { isValidUsername: Boolean, _: Boolean -> isValidUsername }
    )

    // 获取验证码
    val fetchCaptchaCodeCommand: RxCommand<String> by lazy {
        // concat subscribes to the countdown only after the code request completes, so a failed
        // request never starts it. defer delays countdownCommand.execute until that point instead
        // of running it while this body builds. ignoreElements keeps the tick labels out of this
        // command's values; they reach the button through countdownCommand.switchToLatest instead.
        RxCommand.create(fetchCaptchaCodeValidator, { _: Any ->
            hideKeyboard()
            val api = RetrofitCreateHelper.getInstance().createApi(AuthApi::class.java)
            val number = usernameInput.blockingFirst()
            Observable.concat(
                    api.getLoginCode(number).subscribeOn(scheduler.computation()).observeOn(scheduler.ui()).flatMap {
                        // Any status other than "ok" still counts as a normal value: it yields the
                        // failure message as a toast, not an error.
                        Observable.just(
                                when (it.get_status()) {
                                    "ok" -> {
                                        getString(R.string.toast_fetch_captcha_success)
                                    }
                                    else -> {
                                        getString(R.string.toast_fetch_captcha_fail)
                                    }
                                })
                    },
                    Observable.defer { countdownCommand.execute("").ignoreElements().toObservable() }
            )
        })
    }


    /**
     * Login is enabled only while both the number and the code validate; both fields must have
     * emitted at least once.
     */
    val loginValidator: Observable<Boolean> = Observable.combineLatest(
            usernameValidator,
            captchaCodeValidator,
            BiFunction { isValidUsername: Boolean, isValidCaptchaCode: Boolean -> isValidUsername && isValidCaptchaCode }
    )

    val loginCommand: RxCommand<AuthBean> by lazy {
        // The number and code are read from the subjects at execution time, so they reflect
        // whatever is in the fields when the button is tapped.
        RxCommand.create(loginValidator, { _: Any ->
            hideKeyboard()
            val number = usernameInput.blockingFirst()
            val code = captchaCodeInput.blockingFirst()
            val api = RetrofitCreateHelper.getInstance().createApi(AuthApi::class.java)
            api.phoneNumberLogin(number, code).subscribeOn(scheduler.computation()).observeOn(scheduler.ui())
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must precede every findViewById below and the lazy formatter.
        setContentView(R.layout.activity_login_with_sms)

        // Injection must happen before the subscriptions container is used at the bind calls
        // below.
        component.inject(this)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        initBackToolbar(toolbar)

        // Adding the formatter before subscribing means textChanges sees the formatted text, whose
        // spaces the next map removes.
        findViewById<TextInputEditText>(R.id.username_input).addTextChangedListener(phoneMaskFormatter)
        RxTextView.textChanges(findViewById<TextInputEditText>(R.id.username_input))
                .map { it.toString() }
                .map { it.replace(" ", "") }
                .subscribe(usernameInput)

        // When no error message is set, the error area is toggled with focus. When an error is
        // present, the area is left as it is, so the message stays visible.
        RxView.focusChanges(findViewById<TextInputEditText>(R.id.username_input)).subscribe {
            if (findViewById<TextInputLayout>(R.id.username_wrapper).error == null) findViewById<TextInputLayout>(R.id.username_wrapper).isErrorEnabled = it
        }


        RxTextView.textChanges(findViewById<TextInputEditText>(R.id.captcha_input))
                .map { it.toString() }
                .subscribe(captchaCodeInput)

        RxView.focusChanges(findViewById<TextInputEditText>(R.id.captcha_input)).subscribe {
            if (findViewById<TextInputLayout>(R.id.captcha_wrapper).error == null) findViewById<TextInputLayout>(R.id.captcha_wrapper).isErrorEnabled = it
        }

        Rx.clicks(findViewById<StateButton>(R.id.button_login_with_password)) {
            RouteFactory.route("/auth/login_with_password").navigation()
        }

        // If canGetUserInfo is false, the WeChat button only shows a not-installed toast instead
        // of starting authorization.
        if (canGetUserInfo(wechatPlatform)) {
            Rx.clicks(findViewById<StateButton>(R.id.weixin_login)) {
                authorize(wechatPlatform)
            }
        } else {
            Rx.clicks(findViewById<StateButton>(R.id.weixin_login)) {
                ToastFactory.create(this, getString(R.string.toast_weixin_not_install)).show()
            }
        }

        Rx.clicks(findViewById<StateButton>(R.id.qq_login)) {
            authorize(qqPlatform)
        }

        Rx.clicks(findViewById<StateButton>(R.id.weibo_login)) {
            authorize(sinaWeiboPlatform)
        }

        // Binding ties each button to its command, which executes on tap and is gated by the
        // command's validator.
        subscriptions.add(RxCommand.bind(findViewById<StateButton>(R.id.button_fetch_captcha), fetchCaptchaCodeCommand))
        subscriptions.add(RxCommand.bind(findViewById<StateButton>(R.id.button_login), loginCommand))

        // While the code request runs, the button shows the fetching label; the countdown labels
        // then take over once the request completes.
        subscriptions.add(fetchCaptchaCodeCommand.executing().observeOn(scheduler.ui()).subscribe { executing ->
            when (executing) {
                true -> {
                    findViewById<StateButton>(R.id.button_fetch_captcha).setText(R.string.label_fetching_captcha_button)
                }
                false -> {
                    findViewById<StateButton>(R.id.button_fetch_captcha).setText(R.string.label_fetch_captcha_button)
                }
            }
        })

        // A DataException with a positive code shows the server's message; a zero or negative code
        // shows a generic message. Any other throwable shows its own message, or nothing if that
        // message is null.
        subscriptions.add(fetchCaptchaCodeCommand.errors().observeOn(scheduler.ui()).subscribe { t: Throwable ->
            when (t) {
                is DataManager.DataException -> {
                    when {
                        t.code > 0 -> {
                            ToastFactory.wrong(this, t.message).show()
                        }
                        else -> {
                            ToastFactory.wrong(this, getString(R.string.toast_failed_unknown)).show()
                        }
                    }
                }
                else -> {
                    t.message?.let { ToastFactory.wrong(this, it).show() }
                }
            }
        })

        // Emits the success or failure text chosen from the response status.
        subscriptions.add(fetchCaptchaCodeCommand.switchToLatest().observeOn(scheduler.ui()).subscribe {
            ToastFactory.create(this, it).show()
        })

        // The true case is left empty because the tick labels already overwrite the text. On
        // completion, the normal label is restored.
        subscriptions.add(countdownCommand.executing().observeOn(scheduler.ui()).subscribe { executing ->
            when (executing) {
                true -> {
                    // do nothing
                }
                false -> {
                    findViewById<StateButton>(R.id.button_fetch_captcha).setText(R.string.label_fetch_captcha_button)
                }
            }
        })

        subscriptions.add(countdownCommand.switchToLatest().observeOn(scheduler.ui()).subscribe {
            findViewById<Button>(R.id.button_fetch_captcha).text = it
        })

        // The isShowing checks keep repeated executing values from showing or dismissing the
        // dialog twice.
        subscriptions.add(loginCommand.executing().observeOn(scheduler.ui()).subscribe { executing ->
            when (executing) {
                true -> {
                    if (!progressHUD.isShowing) progressHUD.show()
                }
                false -> {
                    if (progressHUD.isShowing) progressHUD.dismiss()
                }
            }
        })

        subscriptions.add(loginCommand.errors().observeOn(scheduler.ui()).subscribe {
            ToastFactory.create(this, getString(R.string.toast_login_failed_unknown)).show()
        })

        // A response without a token is treated as a failure. With a token, state is saved before
        // finishAffinity closes this activity and those beneath it in the task that share its
        // affinity.
        subscriptions.add(loginCommand.switchToLatest().subscribe({
            if (it.get_token() != null) {
                Remember.putBoolean("login", true)
                Remember.putString("token", it.get_token().accessToken)
                BroadCastManager.notifyLoginSuccess(this)
                RxBus.get().send(Message.login())
                finishAffinity()
            } else {
                ToastFactory.create(this, getString(R.string.toast_login_failed_unknown)).show()
            }
        }, {
            ToastFactory.create(this, getString(R.string.toast_login_failed_unknown)).show()
        }))
    }

    override fun onDestroy() {
        // Disposed before super.onDestroy, so no callback touches views after teardown starts.
        if (!subscriptions.isDisposed) subscriptions.dispose()
        super.onDestroy()
    }

    /**
     * Only the user-info action started by authorize is handled; other actions are ignored.
     */
    override fun onComplete(platform: Platform?, action: Int, res: HashMap<String, Any>?) {
        if (action == Platform.ACTION_USER_INFOR) {
            // Posting with a zero delay moves the toast and the request start onto the UI thread,
            // whatever thread ShareSDK calls back on.
            TaskFactory.runDelayTaskAsUI(0L) {
                ToastFactory.create(this, "授权成功，正在跳转登录操作…").show()
                if (null != platform) {

                    val platformName = platform.name
                    // The platform's stored user id and token become the access_token body that
                    // every social login endpoint receives.
                    val db = platform.db
                    val loginBody = LoginBody()
                    val accessToken = LoginBody.AccessTokenBean()

                    accessToken.id = db.userId
                    accessToken.token = db.token
                    loginBody.access_token = accessToken

                    // The platform name picks the endpoint. bindToLifecycle ends each request with
                    // the activity's lifecycle, and success handling mirrors the SMS login. Names
                    // other than the three handled ones do nothing.
                    when (platformName) {
                        Wechat.NAME -> {
                            RetrofitCreateHelper.getInstance().createApi(AuthApi::class.java)
                                    .WeChatLogin(loginBody)
                                    .compose(bindToLifecycle())
                                    .subscribeOn(scheduler.computation())
                                    .observeOn(scheduler.ui())
                                    .subscribe(
                                    {
                                        if (it.get_token() != null) {
                                            Remember.putBoolean("login", true)
                                            Remember.putString("token", it.get_token().accessToken)
                                            BroadCastManager.notifyLoginSuccess(this)
                                            RxBus.get().send(Message.login())
                                            finishAffinity()
                                        } else {
                                            ToastFactory.create(this, getString(R.string.toast_login_failed_unknown)).show()
                                        }
                                    },
                                    {
                                        it.message?.let { ToastFactory.create(this, it).show() }
                                    }
                            )
                        }
                        // QQ path, identical to the WeChat path apart from the endpoint.
                        QQ.NAME -> {
                            RetrofitCreateHelper.getInstance().createApi(AuthApi::class.java).QQLogin(loginBody)
                                    .compose(bindToLifecycle())
                                    .subscribeOn(scheduler.computation())
                                    .observeOn(scheduler.ui())
                                    .subscribe(
                                    {
                                        if (it.get_token() != null) {
                                            Remember.putBoolean("login", true)
                                            Remember.putString("token", it.get_token().accessToken)
                                            BroadCastManager.notifyLoginSuccess(this)
                                            RxBus.get().send(Message.login())
                                            finishAffinity()
                                        } else {
                                            ToastFactory.create(this, getString(R.string.toast_login_failed_unknown)).show()
                                        }
                                    },
                                    {
                                        it.message?.let { ToastFactory.create(this, it).show() }
                                    }
                            )
                        }
                        // Weibo path, identical apart from the endpoint.
                        SinaWeibo.NAME -> {
                            RetrofitCreateHelper.getInstance().createApi(AuthApi::class.java).WeiBoLogin(loginBody)
                                    .compose(bindToLifecycle())
                                    .subscribeOn(scheduler.computation())
                                    .observeOn(scheduler.ui())
                                    .subscribe(
                                    {
                                        if (it.get_token() != null) {
                                            Remember.putBoolean("login", true)
                                            Remember.putString("token", it.get_token().accessToken)
                                            BroadCastManager.notifyLoginSuccess(this)
                                            RxBus.get().send(Message.login())
                                            finishAffinity()
                                        } else {
                                            ToastFactory.create(this, getString(R.string.toast_login_failed_unknown)).show()
                                        }
                                    },
                                    {
                                        it.message?.let { ToastFactory.create(this, it).show() }
                                    }
                            )
                        }
                        else -> {

                        }
                    }
                }
            }
        }
    }

    /**
     * Only a cancelled user-info request shows a toast, posted to the UI thread.
     */
    override fun onCancel(platform: Platform?, action: Int) {
        if (action == Platform.ACTION_USER_INFOR) {
            TaskFactory.runDelayTaskAsUI(0L) {
                ToastFactory.create(this, "授权操作已取消").show()
            }
        }
    }

    /**
     * The toast appears only for the user-info action, but the stack trace is printed for any
     * action.
     */
    override fun onError(platform: Platform?, action: Int, throwable: Throwable?) {
        if (action == Platform.ACTION_USER_INFOR) {
            TaskFactory.runDelayTaskAsUI(0L) {
                ToastFactory.create(this, "授权操作遇到错误").show()
            }
        }

        (throwable as java.lang.Throwable?)?.printStackTrace()
    }

    fun authorize(platform: Platform) {
        // Dropping an existing valid authorization makes the platform ask the user again instead
        // of reusing the old account.
        if (platform.isAuthValid) {
            platform.removeAccount(true)
        }
        // The listener must be set before showUser, since that call's result arrives through
        // onComplete, onCancel or onError with ACTION_USER_INFOR.
        platform.platformActionListener = this
        platform.showUser(null)
    }

    /**
     * Returns false for WeChat when its client check fails, and false for any platform whose name
     * is in the exclusion list below; every other platform returns true.
     */
    fun canGetUserInfo(platform: Platform): Boolean {
        val name = platform.name

        if (Wechat.NAME == name && !platform.isClientValid) {
            return false
        }
        return name != "WechatMoments" && name != "WechatFavorite" && name != "ShortMessage" && name != "Email" && name != "Pinterest" && name != "Yixin" && name != "YixinMoments" && name != "Bluetooth" && name != "WhatsApp" && name != "Pocket" && name != "BaiduTieba" && name != "Laiwang" && name != "LaiwangMoments" && name != "Alipay" && name != "AlipayMoments" && name != "FacebookMessenger" && name != "Dingding" && name != "Youtube" && name != "Meipai"
    }
}
