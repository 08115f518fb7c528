/*
 * Runs a sign-up screen that validates a phone number, SMS captcha, password and password
 * confirmation as the user types, and drives two commands: one requests an SMS captcha and then
 * runs a 60-second countdown, the other creates the account. Each text field feeds a
 * BehaviorSubject, and a validator maps that subject to a Boolean while setting or clearing the
 * field's error text. The validators are combined into the enabling conditions of the commands.
 * onCreate must inflate the layout and inject dependencies before the wiring runs. Command
 * progress, results and errors are then observed on the UI thread to update button labels, the
 * progress HUD and toasts.
 */
package com.calromex.application.features.authentication.signup

import android.os.Bundle
import android.support.design.widget.TextInputEditText
import android.support.design.widget.TextInputLayout
import android.support.v7.widget.Toolbar

import com.alibaba.android.arouter.facade.annotation.Route
import com.azimolabs.maskformatter.MaskFormatter
import com.calromex.application.R
import com.calromex.application.data.DataManager
import com.calromex.application.features.shared.BroadCastManager
import com.calromex.application.framework.BaseActivity
import com.calromex.application.util.ProgressFactory
import com.calromex.application.util.ToastFactory
import com.calromex.core.extend.Rx
import com.calromex.core.reactivex.RxCommand
import com.calromex.core.reactivex.SchedulerProvider
import com.jakewharton.rxbinding2.view.RxView
import com.jakewharton.rxbinding2.widget.RxTextView
import com.kaopiz.kprogresshud.KProgressHUD
import com.parse.ParseException

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function4
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.Subject

import java.util.concurrent.TimeUnit

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_signup.*

import unnamed.hideKeyboard
import unnamed.isPhone
import unnamed.toJSON

@Route(path = "/auth/signup")
class SignUpActivity : BaseActivity() {

    /**
     * Injected by component.inject in onCreate; reading it before that throws because it is
     * lateinit.
     */
    @Inject lateinit var dataManager: DataManager

    @Inject lateinit var scheduler: SchedulerProvider

    /**
     * Holds the command bindings and UI subscriptions made in onCreate, so one dispose in
     * onDestroy releases them together.
     */
    @Inject lateinit var subscriptions: CompositeDisposable

    /**
     * Created on first use, so the factory gets a fully constructed activity as its context.
     */
    val progressHUD: KProgressHUD by lazy {
        ProgressFactory.create(this)
    }

    val phoneMaskFormatter: MaskFormatter by lazy {
        // Inserts spaces into username_input as the user types; onCreate strips them again before
        // the text reaches usernameInput.
        MaskFormatter("199 9999 9999", username_input)
    }

    /**
     * A BehaviorSubject keeps the latest text, which lets the commands read the current value with
     * blockingFirst instead of waiting for the next edit.
     */
    val usernameInput: Subject<String> = BehaviorSubject.create()

    /**
     * Checks run in order, so blank input reports the missing-number message rather than the
     * invalid-format one. The error text is set inside map, so it updates once per subscriber on
     * every change; both fetchCaptchaCodeValidator and createAccountValidator subscribe.
     */
    val usernameValidator = usernameInput.map { username ->
        when {
            username.isBlank() -> {
                username_wrapper.error = getString(R.string.toast_no_mobile_phone_number)
                return@map false
            }
            !username.isPhone() -> {
                username_wrapper.error = getString(R.string.toast_invalid_mobile_phone_number)
                return@map false
            }
        }
        username_wrapper.error = null
        true
    }

    val captchaCodeInput: Subject<String> = BehaviorSubject.create()

    val captchaCodeValidator = captchaCodeInput.map { code ->
        when {
            code.isBlank() -> {
                captcha_wrapper.error = getString(R.string.toast_no_captcha_code)
                return@map false
            }
            // Only exactly four characters pass: "123" and "12345" both get the re-enter message.
            code.length != 4 -> {
                captcha_wrapper.error = getString(R.string.toast_reenter_captcha_code)
                return@map false
            }
        }
        captcha_wrapper.error = null
        true
    }

    val passwordInput: Subject<String> = BehaviorSubject.create()

    val passwordValidator: Observable<Boolean> = passwordInput.map { password ->
        when {
            password.isBlank() -> {
                password_wrapper.error = getString(R.string.toast_no_password)
                return@map false
            }
            // The length check comes before the regex so a short password gets the length-specific
            // message. The regex then needs a lowercase letter, an uppercase letter and a digit:
            // "abcdefgh" fails, "Abcdefg1" passes.
            password.length < 8 -> {
                password_wrapper.error = getString(R.string.toast_password_too_short, 8)
                return@map false
            }
            !password.matches(Regex("^(?=.*[a-z])(?=.*[A-Z])(?=.*[0-9]).{8,}$")) -> {
                password_wrapper.error = getString(R.string.toast_invalid_password)
                return@map false
            }
        }
        password_wrapper.error = null
        true
    }

    val confirmPasswordInput: Subject<String> = BehaviorSubject.create()

    /**
     * combineLatest emits only after both subjects have a value. It keeps just the confirm text,
     * but it re-emits when the password changes, so editing the password revalidates the
     * confirmation.
     */
    val confirmPasswordValidator: Observable<Boolean> = Observable.combineLatest(confirmPasswordInput, passwordInput,
            BiFunction<String, String, String> { confirm, _ -> confirm }).map { confirmPassword ->
        when {
            confirmPassword.isBlank() -> {
                confirm_password_wrapper.error = getString(R.string.toast_no_confirm_password)
                return@map false
            }
            // Compares against the latest password; runs again when either field changes.
            confirmPassword != passwordInput.blockingFirst() -> {
                confirm_password_wrapper.error = getString(R.string.toast_mismatch_confirm_password)
                return@map false
            }
        }
        confirm_password_wrapper.error = null
        true
    }

    /**
     * interval ticks 0 to 59, one per second, and take(60) ends it after the last tick. Each tick
     * maps to the remaining seconds: tick 0 gives "59秒", tick 59 gives "0秒".
     */
    val countdownCommand: RxCommand<String> by lazy {
        RxCommand.create {
            Observable.interval(1, TimeUnit.SECONDS)
                    .take(60)
                    .map { "${59 - it}秒" }
        }
    }

    /**
     * Fetching is allowed only when the phone number is valid and no countdown is running, which
     * blocks repeat requests during the 60 seconds.
     */
    val fetchCaptchaCodeValidator: Observable<Boolean> = Observable.combineLatest(
            usernameValidator,
            countdownCommand.executing(),
            BiFunction<Boolean, Boolean, Boolean> { usernameValid, countingDown -> usernameValid && !countingDown }
    )

    val fetchCaptchaCodeCommand: RxCommand<String> by lazy {
        RxCommand.create(fetchCaptchaCodeValidator) {
            hideKeyboard()
            // concat subscribes to the countdown only after the SMS request completes, so a failed
            // request never starts the countdown. defer delays execute until that moment.
            // ignoreElements keeps the countdown labels out of this command's values; they reach
            // the button through countdownCommand.switchToLatest instead.
            Observable.concat(dataManager.sms(usernameInput.blockingFirst()),
                    Observable.defer {
                        countdownCommand.execute("").ignoreElements().toObservable<String>()
                    })
        }
    }

    /**
     * Account creation needs all four fields valid. Nothing is emitted until each validator has
     * produced at least one value.
     */
    val createAccountValidator: Observable<Boolean> = Observable.combineLatest(
            usernameValidator,
            captchaCodeValidator,
            passwordValidator,
            confirmPasswordValidator,
            Function4<Boolean, Boolean, Boolean, Boolean, Boolean> { usernameValid, captchaValid, passwordValid, confirmPasswordValid -> usernameValid && captchaValid && passwordValid && confirmPasswordValid }
    )

    val createAccountCommand: RxCommand<Boolean> by lazy {
        RxCommand.create(createAccountValidator) {
            hideKeyboard()
            // Arguments are passed as phone, password, captcha in that order, each read from the
            // latest text held by its subject.
            dataManager.createAccount(usernameInput.blockingFirst(), passwordInput.blockingFirst(), captchaCodeInput.blockingFirst())
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_signup)
        // Must follow setContentView and come before any use of dataManager, scheduler or
        // subscriptions below.
        component.inject(this)

        initBackToolbar(toolbar)

        username_input.addTextChangedListener(phoneMaskFormatter)
        // Spaces from the mask are removed, so "199 9999 9999" style input reaches the validator
        // as digits only.
        RxTextView.textChanges(username_input)
                .map { it.toString().replace(" ", "") }
                .subscribe(usernameInput)

        RxView.focusChanges(username_input)
                .subscribe {
                    // Focus only toggles error display while no error message is set. Gaining
                    // focus enables it, losing focus disables it, and an active error stays shown.
                    if (username_wrapper.error == null) {
                        username_wrapper.isErrorEnabled = it
                    }
                }

        RxTextView.textChanges(captcha_input)
                .map { it.toString() }
                .subscribe(captchaCodeInput)

        RxView.focusChanges(captcha_input)
                .subscribe {
                    if (captcha_wrapper.error == null) {
                        captcha_wrapper.isErrorEnabled = it
                    }
                }

        RxTextView.textChanges(password_input)
                .map { it.toString() }
                .subscribe(passwordInput)

        RxView.focusChanges(password_input)
                .subscribe {
                    if (password_wrapper.error == null) {
                        password_wrapper.isErrorEnabled = it
                    }
                }

        RxTextView.textChanges(confirm_password_input)
                .map { it.toString() }
                .subscribe(confirmPasswordInput)

        RxView.focusChanges(confirm_password_input)
                .subscribe {
                    if (confirm_password_wrapper.error == null) {
                        confirm_password_wrapper.isErrorEnabled = it
                    }
                }

        Rx.clicks(button_login_again) {
            finish()
        }

        // Ignore any otherwise unhandled Rx errors
        RxJavaPlugins.setErrorHandler {
        }

        // bind ties each button to its command. Both bindings are kept in subscriptions so they
        // are released in onDestroy.
        subscriptions.add(RxCommand.bind(button_fetch_captcha, fetchCaptchaCodeCommand))
        subscriptions.add(RxCommand.bind(button_create_account, createAccountCommand))

        subscriptions.add(fetchCaptchaCodeCommand.executing()
                .observeOn(scheduler.ui())
                .subscribe {
                    if (it) {
                        button_fetch_captcha.setText(R.string.label_fetching_captcha_button)
                    } else {
                        button_fetch_captcha.setText(R.string.label_fetch_captcha_button)
                    }
                })

        subscriptions.add(fetchCaptchaCodeCommand.errors()
                .observeOn(scheduler.ui())
                .subscribe {
                    when (it) {
                        is DataManager.DataException -> {
                            // A positive code shows the server's own message. Zero or a negative
                            // code falls back to the generic failure text.
                            if (it.code > 0) {
                                ToastFactory.wrong(this, it.message).show()
                                return@subscribe
                            }
                            ToastFactory.wrong(this, getString(R.string.toast_failed_unknown)).show()
                        }
                        else -> it.message?.let {
                            ToastFactory.wrong(this, it).show()
                        }
                    }
                })

        subscriptions.add(fetchCaptchaCodeCommand.switchToLatest()
                .observeOn(scheduler.ui())
                .subscribe { code ->
                    ToastFactory.create(this, code).show()
                })

        subscriptions.add(countdownCommand.executing()
                .observeOn(scheduler.ui())
                .subscribe {
                    // The countdown finishing restores the normal label. While it runs, the
                    // subscription below writes the remaining seconds onto the button.
                    if (!it) {
                        button_fetch_captcha.setText(R.string.label_fetch_captcha_button)
                    }
                })

        subscriptions.add(countdownCommand.switchToLatest()
                .observeOn(scheduler.ui())
                .subscribe {
                    button_fetch_captcha.text = it
                })

        subscriptions.add(createAccountCommand.executing()
                .observeOn(scheduler.ui())
                .subscribe {
                    if (it) {
                        if (!progressHUD.isShowing) {
                            progressHUD.show()
                        }
                    } else {
                        if (progressHUD.isShowing) {
                            progressHUD.dismiss()
                        }
                    }
                })

        subscriptions.add(createAccountCommand.errors()
                .observeOn(scheduler.ui())
                .subscribe {
                    when (it) {
                        is ParseException -> {
                            // Codes 207, 141 and 210 get specific messages; any other Parse code
                            // shows the generic sign-up failure.
                            when (it.code) {
                                207 -> ToastFactory.wrong(this, getString(R.string.toast_mobile_phone_number_taken)).show()
                                141 -> // the message holds a JSON object carrying the underlying error code
                                    it.message?.toJSON()?.getInt("code")?.run {
                                        // Inside run, this is the nested Int code, so the toasts
                                        // name this@SignUpActivity as the context. Nested 208 maps
                                        // to the same "taken" message as top-level 207.
                                        when(this){
                                            208 -> ToastFactory.wrong(this@SignUpActivity, getString(R.string.toast_mobile_phone_number_taken)).show()
                                            101 -> ToastFactory.wrong(this@SignUpActivity, getString(R.string.toast_login_invalid_sms_captcha_code)).show()
                                            else -> ToastFactory.wrong(this@SignUpActivity, getString(R.string.toast_signup_failed_unknown)).show()
                                        }
                                    }
                                210 -> ToastFactory.wrong(this, getString(R.string.toast_invalid_mobile_phone_number)).show()
                                else -> ToastFactory.wrong(this, getString(R.string.toast_signup_failed_unknown)).show()
                            }
                        }
                        is DataManager.DataException -> {
                            if (it.code > 0) {
                                ToastFactory.wrong(this, it.message).show()
                                return@subscribe
                            }
                            ToastFactory.wrong(this, getString(R.string.toast_failed_unknown)).show()
                        }
                        else -> it.message?.let {
                            ToastFactory.wrong(this, it).show()
                            return@subscribe
                        }
                    }
                })

        subscriptions.add(createAccountCommand.switchToLatest()
                .observeOn(scheduler.ui())
                .subscribe { success ->
                    when {
                        success -> {
                            // The login broadcast is sent before finishAffinity closes this
                            // activity and those below it in the same task.
                            BroadCastManager.notifyLoginSuccess(this)
                            finishAffinity()
                        }
                        else -> ToastFactory.wrong(this, getString(R.string.toast_signup_failed_unknown)).show()
                    }
                })

    }

    override fun onDestroy() {
        // A disposed CompositeDisposable cannot be reused, so the check prevents a second dispose
        // call.
        if (!subscriptions.isDisposed) {
            subscriptions.dispose()
        }
        super.onDestroy()
    }

}
