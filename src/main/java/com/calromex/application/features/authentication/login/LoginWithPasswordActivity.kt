/*
 * Runs the password login screen. Text typed into the username and password fields is pushed into
 * two subjects. Each subject is mapped into a validator that shows or clears the field's error
 * message and emits a boolean. The two booleans are combined to gate loginCommand, which reads the
 * latest values and calls the login API. Its executing, error and result streams drive the
 * progress HUD, toasts and the stored session. `component.inject` must run before any injected
 * field is touched, and every subscription goes into `subscriptions` so that `onDestroy` can
 * dispose of it.
 */
package com.calromex.application.features.authentication.login

import android.os.Bundle
import android.support.design.widget.TextInputEditText
import android.support.design.widget.TextInputLayout
import android.support.v7.widget.Toolbar
import com.alibaba.android.arouter.facade.annotation.Route
import com.azimolabs.maskformatter.MaskFormatter
import com.calromex.application.R
import com.calromex.application.api.AuthApi
import com.calromex.application.data.DataManager
import com.calromex.application.data.response.AuthBean
import com.calromex.application.features.shared.BroadCastManager
import com.calromex.application.features.shared.Message
import com.calromex.application.features.shared.views.StateButton
import com.calromex.application.framework.BaseActivity
import com.calromex.application.help.RetrofitCreateHelper
import com.calromex.application.util.ProgressFactory
import com.calromex.application.util.Remember
import com.calromex.application.util.RouteFactory
import com.calromex.application.util.ToastFactory
import com.calromex.core.extend.Rx
import com.calromex.core.reactivex.RxBus
import com.calromex.core.reactivex.RxCommand
import com.calromex.core.reactivex.SchedulerProvider
import com.jakewharton.rxbinding2.view.RxView
import com.jakewharton.rxbinding2.widget.RxTextView
import com.kaopiz.kprogresshud.KProgressHUD
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.Subject
import javax.inject.Inject
import unnamed.hideKeyboard

@Route(path = "/auth/login_with_password")
class LoginWithPasswordActivity : BaseActivity() {
    @Inject
    lateinit var dataManager: DataManager

    @Inject
    lateinit var subscriptions: CompositeDisposable

    @Inject
    lateinit var scheduler: SchedulerProvider

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login_with_password)
        // Injection fills the lateinit fields. It must come before the uses of `subscriptions` and
        // `scheduler` below, or those reads throw.
        component.inject(this)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        initBackToolbar(toolbar)

        RxTextView.textChanges(findViewById<TextInputEditText>(R.id.username_input))
                .map(Function {
                    it.toString()
                })
                .map(Function {
                    // Spaces are stripped before the value reaches the subject, so "199 1234 5678"
                    // is validated and sent as "19912345678".
                    it.replace(" ", "")
                })
                .subscribe(usernameInput)
        RxView.focusChanges(findViewById<TextInputEditText>(R.id.username_input))
                .subscribe {
                    findViewById<TextInputLayout>(R.id.username_wrapper).run {
                        // The error area is toggled with focus only while no error text is set, so
                        // a validation message stays visible when focus moves.
                        if (error == null) isErrorEnabled = it
                    }
                }

        RxTextView.textChanges(findViewById<TextInputEditText>(R.id.password_input))
                .map(Function {
                    it.toString()
                })
                .subscribe(passwordInput)
        RxView.focusChanges(findViewById<TextInputEditText>(R.id.password_input))
                .subscribe {
                    findViewById<TextInputLayout>(R.id.password_wrapper).run {
                        // Same rule as the username field: an active password error is not hidden
                        // by a focus change.
                        if (error == null) isErrorEnabled = it
                    }
                }

        Rx.clicks(findViewById<StateButton>(R.id.button_reset_password)) {
            RouteFactory.route("/auth/reset").navigation()
        }

        Rx.clicks(findViewById<StateButton>(R.id.button_create_account)) {
            RouteFactory.route("/auth/signup").navigation()
        }

        // Ties the login button to loginCommand. The returned disposable is kept so the binding is
        // released in onDestroy.
        subscriptions.add(RxCommand.bind(findViewById<StateButton>(R.id.login_button), loginCommand))

        // `executing` reports whether a login is running. The `isShowing` checks keep the HUD from
        // being shown twice or dismissed when already hidden.
        subscriptions.add(loginCommand.executing()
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

        subscriptions.add(loginCommand.errors()
                .observeOn(scheduler.ui())
                .subscribe { _ ->
                    ToastFactory.create(this, getString(R.string.toast_login_failed_unknown)).show()
                })

        // Handles the response of the latest execution. A reply with no token counts as a failure,
        // just like an error on the stream.
        subscriptions.add(loginCommand.switchToLatest()
                .observeOn(scheduler.ui())
                .subscribe({
                    if (it._token != null) {
                        // The login flag and access token are saved before listeners are notified,
                        // so anything reacting to the broadcast or bus message can already read
                        // them. `finishAffinity` then closes this task's activities.
                        Remember.putBoolean("login", true)
                        Remember.putString("token", it._token.accessToken)
                        BroadCastManager.notifyLoginSuccess(this)
                        RxBus.get().send(Message.login())
                        finishAffinity()
                    } else {
                        ToastFactory.wrong(this, getString(R.string.toast_login_failed_unknown)).show()
                    }
                }, {
                    ToastFactory.wrong(this, getString(R.string.toast_login_failed_unknown)).show()
                }))
    }

    override fun onDestroy() {
        // The guard prevents disposing of an already disposed container.
        if (!subscriptions.isDisposed) {
            subscriptions.dispose()
        }
        super.onDestroy()
    }

    /**
     * Created on first access, which happens when the first login starts executing.
     */
    val progressHUD: KProgressHUD by lazy {
        ProgressFactory.create(this)
    }

    private val phoneMaskFormatter: MaskFormatter by lazy {
        MaskFormatter("199 9999 9999", findViewById<TextInputEditText>(R.id.username_input))
    }

    /**
     * A BehaviorSubject keeps the latest text, so loginCommand can read the current value with
     * `blockingFirst` instead of waiting for a new keystroke.
     */
    val usernameInput: Subject<String> = BehaviorSubject.create()
    /**
     * Runs on each username emission and sets the field error as a side effect. A blank value such
     * as "   " shows the no-user-name message and yields false.
     */
    private val usernameValidator: Observable<Boolean> = usernameInput
            .map {
                when {
                    it.isBlank() -> {
                        findViewById<TextInputLayout>(R.id.username_wrapper).run {
                            error = getString(R.string.toast_no_user_name)
                        }
                        false
                    }
                    else -> {
                        findViewById<TextInputLayout>(R.id.username_wrapper).run {
                            error = null
                        }
                        true
                    }
                }
            }

    val passwordInput: Subject<String> = BehaviorSubject.create()
    /**
     * The checks run in order: blank, then shorter than 8 characters, then the pattern. "abc"
     * fails on length. "abcdefgh" passes length but fails the pattern and shows the
     * invalid-password message. "Abcdefg1" is accepted.
     */
    private val passwordValidator: Observable<Boolean> = passwordInput
            .map {
                when {
                    it.isBlank() -> {
                        findViewById<TextInputLayout>(R.id.password_wrapper).run {
                            error = getString(R.string.toast_no_password)
                        }
                        false
                    }
                    it.length < 8 -> {
                        findViewById<TextInputLayout>(R.id.password_wrapper).run {
                            error = getString(R.string.toast_password_too_short, 8)
                        }
                        false
                    }
                    // The pattern requires at least one lowercase letter, one uppercase letter and
                    // one digit, with 8 or more characters in total.
                    Regex("^(?=.*[a-z])(?=.*[A-Z])(?=.*[0-9]).{8,}$").matches(it) -> {
                        findViewById<TextInputLayout>(R.id.password_wrapper).run {
                            error = null
                        }
                        true
                    }
                    else -> {
                        findViewById<TextInputLayout>(R.id.password_wrapper).run {
                            error = getString(R.string.toast_invalid_password)
                        }
                        false
                    }
                }
            }


    /**
     * Emits only after both validators have emitted at least once. It is true only when both are
     * true, so a valid username with "short" as the password gives false.
     */
    private val inputValidator = Observable.combineLatest(usernameValidator, passwordValidator,
            BiFunction<Boolean, Boolean, Boolean> { usernameValid: Boolean, passwordValid: Boolean ->
                usernameValid && passwordValid
            })

    /**
     * The command's body runs when it executes. It hides the keyboard, takes the current username
     * and password from the BehaviorSubjects, and returns the login call. That call is subscribed
     * on the computation scheduler and delivers on the UI thread, and its result is what
     * `switchToLatest` emits.
     */
    private val loginCommand: RxCommand<AuthBean> = RxCommand.create(inputValidator) {
        hideKeyboard()
        val username = usernameInput.blockingFirst()
        val password = passwordInput.blockingFirst()
        RetrofitCreateHelper.getInstance()
                .createApi(AuthApi::class.java)
                .PasswordLogin(username, password)
                .subscribeOn(scheduler.computation())
                .observeOn(scheduler.ui())
    }
}
