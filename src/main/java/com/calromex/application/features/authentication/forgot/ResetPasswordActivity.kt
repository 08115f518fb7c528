/*
 * Drives a password reset screen. Four text fields feed BehaviorSubjects, and mapped validators
 * turn each value into a pass or fail flag while writing error text onto the field wrappers.
 * Combined flags then gate two commands. The fetch command requests a verification code for the
 * entered phone number and then runs a 60-second countdown that relabels the button; the reset
 * command sends phone, code and new password and reports the JSON status through toasts. Because
 * the validators write to views, onCreate sets the layout and injects before wiring any stream,
 * and onDestroy disposes the collected subscriptions.
 */
package com.calromex.application.features.authentication.forgot

import android.os.Bundle

import com.alibaba.android.arouter.facade.annotation.Route
import com.azimolabs.maskformatter.MaskFormatter
import com.calromex.application.R
import com.calromex.application.api.AuthApi
import com.calromex.application.data.DataManager
import com.calromex.application.framework.BaseActivity
import com.calromex.application.help.RetrofitCreateHelper
import com.calromex.application.util.ProgressFactory
import com.calromex.application.util.ToastFactory
import com.calromex.core.extend.Rx
import com.calromex.core.reactivex.RxCommand
import com.calromex.core.reactivex.SchedulerProvider
import com.jakewharton.rxbinding2.view.RxView
import com.jakewharton.rxbinding2.widget.RxTextView
import com.kaopiz.kprogresshud.KProgressHUD

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function4
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.Subject

import java.util.concurrent.TimeUnit

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_reset_password.*

import okhttp3.ResponseBody

import org.json.JSONObject

import unnamed.hideKeyboard
import unnamed.isPhone

/**
 * Registered under this router path, so other screens can open it by that path.
 */
@Route(path = "/auth/reset")
class ResetPasswordActivity : BaseActivity() {

    @Inject
    lateinit var dataManager: DataManager

    @Inject
    lateinit var scheduler: SchedulerProvider

    @Inject
    lateinit var subscriptions: CompositeDisposable

    val progressHUD: KProgressHUD by lazy {
        ProgressFactory.create(this@ResetPasswordActivity)
    }

    val phoneMaskFormatter: MaskFormatter by lazy {
        MaskFormatter("199 9999 9999", username_input)
    }

    /**
     * BehaviorSubject keeps its latest value, which lets the commands read the current text with
     * blockingFirst when they run, without keeping separate fields.
     */
    val usernameInput: Subject<String> = BehaviorSubject.create<String>()

    /**
     * The map runs once per subscriber, and both combined validators subscribe to it, so the error
     * text is written once for each; blank input reports a missing number and isPhone decides the
     * rest.
     */
    val usernameValidator: Observable<Boolean> = usernameInput.map {
        when {
            it.isBlank() -> {
                username_wrapper.error = getString(R.string.toast_no_mobile_phone_number)
                false
            }
            it.isPhone() -> {
                username_wrapper.error = null
                true
            }
            else -> {
                username_wrapper.error = getString(R.string.toast_invalid_mobile_phone_number)
                false
            }
        }
    }

    val captchaCodeInput: Subject<String> = BehaviorSubject.create<String>()

    val captchaCodeValidator: Observable<Boolean> = captchaCodeInput.map {
        when {
            it.isBlank() -> {
                captcha_wrapper.error = getString(R.string.toast_no_captcha_code)
                false
            }
            // Exactly six characters of any kind pass; five or seven characters show the re-enter
            // message.
            it.length == 6 -> {
                captcha_wrapper.error = null
                true
            }
            else -> {
                captcha_wrapper.error = getString(R.string.toast_reenter_captcha_code)
                false
            }
        }
    }

    val passwordInput: Subject<String> = BehaviorSubject.create<String>()

    val passwordValidator: Observable<Boolean> = passwordInput.map {
        when {
            // Check if password was blank and fail validation if so.
            it.isBlank() -> {
                password_wrapper.error = getString(R.string.toast_no_password)
                false
            }
            // A short input gets its own message before the pattern check. For example, "Abc1"
            // fails here; "abcdefgh" passes this step but fails the pattern, having no uppercase
            // letter or digit; "Abcdefg1" passes both.
            it.length < 8 -> {
                password_wrapper.error = getString(R.string.toast_password_too_short, 8)
                false
            }
            // Check if password matches the required pattern and fail if not.
            !"^(?=.*[a-z])(?=.*[A-Z])(?=.*[0-9]).{8,}\$".toRegex().matches(it) -> {
                password_wrapper.error = getString(R.string.toast_invalid_password)
                false
            }
            // Clear the error and return true to pass validation.
            else -> {
                password_wrapper.error = null
                true
            }
        }
    }

    val confirmPasswordInput: Subject<String> = BehaviorSubject.create<String>()

    /**
     * combineLatest waits until both subjects hold a value, then emits again on a change to
     * either, passing along only the confirmation text.
     */
    val confirmPasswordValidator: Observable<Boolean> = Observable.combineLatest(confirmPasswordInput, passwordInput,
            BiFunction<String, String, String> { confirm, _ -> confirm }).map {
        when {
            it.isBlank() -> {
                confirm_password_wrapper.error = getString(R.string.toast_no_confirm_password)
                false
            }
            // Runs again whenever either field changes, so editing the password after the
            // confirmation re-checks that they match.
            it == passwordInput.blockingFirst() -> {
                confirm_password_wrapper.error = null
                true
            }
            else -> {
                confirm_password_wrapper.error = getString(R.string.toast_mismatch_confirm_password)
                false
            }
        }
    }

    /**
     * Lazy, and read by fetchCaptchaCodeValidator during construction. It ticks once a second for
     * 60 ticks: tick 0 shows "59秒" and tick 59 shows "0秒", after which the sequence completes.
     */
    val countdownCommand: RxCommand<String> by lazy {
        RxCommand.create {
            Observable.interval(1, TimeUnit.SECONDS).take(60).map { "${59 - it}秒" }
        }
    }

    /**
     * Lazy because fetchCaptchaCodeValidator is declared further down; an eager initializer here
     * would run before that field is set and would receive null.
     */
    val fetchCaptchaCodeCommand: RxCommand<Any> by lazy {
        RxCommand.create(fetchCaptchaCodeValidator) {

            hideKeyboard(this@ResetPasswordActivity)

            val api = RetrofitCreateHelper.getInstance().createApi(AuthApi::class.java)

            // concat subscribes to the deferred part only after the request completes, and defer
            // delays the execute call until then, so an error from the request never starts the
            // countdown. ignoreElements keeps the countdown ticks out of this command's results,
            // so only the request's items reach the success toast.
            Observable.concat(
                    api.resetGetCode(usernameInput.blockingFirst())
                            .subscribeOn(scheduler.computation())
                            .observeOn(scheduler.ui()),
                    Observable.defer { countdownCommand.execute("").ignoreElements().toObservable() }
            )
        }
    }

    /**
     * Lazy for the same reason as the fetch command: resetPasswordValidator is initialized later
     * in the class body.
     */
    val resetPasswordCommand: RxCommand<ResponseBody> by lazy {
        RxCommand.create(resetPasswordValidator) {
            hideKeyboard(this@ResetPasswordActivity)

            // Values are read once, when the command runs. The subjects already hold them because
            // the text-change streams emit the current text as soon as onCreate subscribes.
            val username = usernameInput.blockingFirst()
            val password = passwordInput.blockingFirst()
            val captcha = captchaCodeInput.blockingFirst()

            val api = RetrofitCreateHelper.getInstance().createApi(AuthApi::class.java)

            api.resetPassword(username, captcha, password)
                    .subscribeOn(scheduler.computation())
                    .observeOn(scheduler.ui())
        }
    }

    /**
     * Fetching is allowed only for a valid phone number while no countdown is running. For
     * example, valid=true with executing=true gives false until all 60 ticks finish.
     */
    val fetchCaptchaCodeValidator: Observable<Boolean> = Observable.combineLatest(
            usernameValidator, countdownCommand.executing(),
            BiFunction<Boolean, Boolean, Boolean> { valid, executing ->
                valid && !executing
            }
    )

    /**
     * The reset button needs a valid phone number; the countdown does not block it, so the code
     * can be used as soon as it arrives.
     */
    val resetPasswordValidator: Observable<Boolean> = Observable.combineLatest(
            usernameValidator, captchaCodeValidator, passwordValidator, confirmPasswordValidator,
            Function4<Boolean, Boolean,Boolean, Boolean, Boolean> {
                usernameValid, captchaValid, passwordValid, confirmPasswordValid ->

                usernameValid && captchaValid && passwordValid && confirmPasswordValid
            }
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must run before any subject emits, because the validators write to wrapper views from
        // this layout.
        setContentView(R.layout.activity_reset_password)

        // Fills the scheduler and the subscriptions container that all the wiring below depends
        // on.
        component.inject(this)

        // Configure Toolbar.
        initBackToolbar(toolbar)

        // Configure username input.
        this@ResetPasswordActivity.username_input.addTextChangedListener(phoneMaskFormatter)

        // The spaces in the mask pattern show up in the field text, so they are removed here;
        // validation and the request then see the number without them.
        RxTextView.textChanges(username_input).map { it.toString() }.map { it.replace(" ", "") }.subscribe(usernameInput)
        // While no error message is set, the error area is enabled only while the field has focus.
        // Once an error is set, it is left alone so the message stays visible.
        RxView.focusChanges(username_input).subscribe { hasFocus ->
            if (this@ResetPasswordActivity.username_wrapper.error == null) {
                this@ResetPasswordActivity.username_wrapper.isErrorEnabled = hasFocus
            }
        }

        RxTextView.textChanges(captcha_input).map { it.toString() }.subscribe(captchaCodeInput)
        RxView.focusChanges(captcha_input).subscribe { hasFocus ->
            if (this@ResetPasswordActivity.captcha_wrapper.error == null) {
                this@ResetPasswordActivity.captcha_wrapper.isErrorEnabled = hasFocus
            }
        }

        RxTextView.textChanges(password_input).map { it.toString() }.subscribe(passwordInput)
        RxView.focusChanges(password_input).subscribe { hasFocus ->
            if (this@ResetPasswordActivity.password_wrapper.error == null) {
                this@ResetPasswordActivity.password_wrapper.isErrorEnabled = hasFocus
            }
        }

        RxTextView.textChanges(confirm_password_input).map { it.toString() }.subscribe(confirmPasswordInput)
        RxView.focusChanges(confirm_password_input).subscribe { hasFocus ->
            if (this@ResetPasswordActivity.confirm_password_wrapper.error == null) {
                this@ResetPasswordActivity.confirm_password_wrapper.isErrorEnabled = hasFocus
            }
        }

        // Closes this screen.
        Rx.clicks(button_login_again, Consumer<Any> {
            finish()
        })

        RxJavaPlugins.setErrorHandler { error ->
            return@setErrorHandler
        }

        // bind ties each button to its command. The returned disposables go into the container so
        // that onDestroy releases them.
        subscriptions.add(RxCommand.bind(button_fetch_captcha, fetchCaptchaCodeCommand))
        subscriptions.add(RxCommand.bind(button_reset_password, resetPasswordCommand))

        // While the code request runs, the button shows the fetching label; it goes back to the
        // normal label when the request stops.
        subscriptions.add(
                fetchCaptchaCodeCommand.executing()
                        .observeOn(scheduler.ui())
                        .subscribe {
                            if (it) {
                                button_fetch_captcha.setText(R.string.label_fetching_captcha_button)
                            } else {
                                button_fetch_captcha.setText(R.string.label_fetch_captcha_button)
                            }
                        }
        )

        subscriptions.add(
                fetchCaptchaCodeCommand.errors()
                        .observeOn(scheduler.ui())
                        .subscribe {
                            ToastFactory.create(this@ResetPasswordActivity, "获取验证码失败！").show()
                        }
        )

        subscriptions.add(
                fetchCaptchaCodeCommand.switchToLatest()
                        .observeOn(scheduler.ui())
                        .subscribe {
                            ToastFactory.create(this@ResetPasswordActivity, "获取成功 ").show()
                        }
        )

        // When the countdown stops, the per-second text is replaced by the normal label again.
        subscriptions.add(
                countdownCommand.executing()
                        .observeOn(scheduler.ui())
                        .subscribe {
                            if (!it) {
                                button_fetch_captcha.setText(R.string.label_fetch_captcha_button)
                            }
                        }
        )

        // Each tick writes its remaining-seconds text onto the fetch button.
        subscriptions.add(
                countdownCommand.switchToLatest()
                        .observeOn(scheduler.ui())
                        .subscribe { time ->
                            button_fetch_captcha.text = time
                        }
        )

        subscriptions.add(
                resetPasswordCommand.executing()
                        .observeOn(scheduler.ui())
                        .compose(bindToLifecycle<Boolean>())
                        .subscribe { executing ->
                            when {
                                // The isShowing checks keep a repeated flag from showing or
                                // dismissing the progress dialog twice.
                                executing -> if (!progressHUD.isShowing) progressHUD.show()
                                else -> if (progressHUD.isShowing) progressHUD.dismiss()
                            }
                        }
        )

        subscriptions.add(resetPasswordCommand
                .errors()
                .observeOn(scheduler.ui())
                .subscribe {
                    // Shown for each error that the reset command reports.
                    ToastFactory.create(this@ResetPasswordActivity, "密码重置失败").show()
                })

        subscriptions.add(resetPasswordCommand
                .switchToLatest()
                .observeOn(scheduler.ui())
                .subscribe({
                    // string() consumes the body, so it can be read only once. A missing "_status"
                    // or a non-JSON body counts as a failure here, so this subscription stays alive
                    // for the next reset.
                    val json = try { JSONObject(it.string()) } catch (e: Exception) { JSONObject() }
                    // Only a "_status" of exactly "OK" counts as success; a missing key or any
                    // other value goes to the failure branch.
                    if(json.optString("_status") == "OK") {

                        ToastFactory.create(this@ResetPasswordActivity, "密码重置成功！").show()
                    }
                    else {
                        ToastFactory.wrong(this@ResetPasswordActivity, getString(R.string.toast_login_help_submit_failed_unknown)).show()
                    }
                }, {
                    // Errors reaching this stream, including one thrown inside the success handler
                    // above, show the same failure toast.
                    ToastFactory.wrong(this@ResetPasswordActivity, getString(R.string.toast_login_help_submit_failed_unknown)).show()
                }))
    }

    override fun onDestroy() {
        // Releases every subscription added to the container in onCreate before the activity is
        // torn down.
        if (!subscriptions.isDisposed) {
            subscriptions.dispose()
        }

        super.onDestroy()
    }
}
