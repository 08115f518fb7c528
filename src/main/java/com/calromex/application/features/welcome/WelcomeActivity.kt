/*
 * Shows a splash screen with an image from the launching intent and a seconds countdown, then
 * routes to /home/main and finishes itself. Both the skip button and the end of the countdown call
 * gotoNextActivity, which stops the timer before it navigates.
 */
package com.calromex.application.features.welcome

import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.facade.callback.NavCallback
import com.calromex.application.R
import com.calromex.application.framework.BaseActivity
import com.calromex.application.util.RouteFactory
import com.calromex.core.reactivex.SchedulerProvider
import com.facebook.drawee.view.SimpleDraweeView
import com.gyf.barlibrary.ImmersionBar
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * 欢迎普 <br>
 */

@Route(path = "/welcome/welcome")
class WelcomeActivity : BaseActivity() {

    //region ## di ##
    @Inject
    lateinit var scheduler: SchedulerProvider
    //endregion

    val image by lazy { intent.getStringExtra("image") }
    /**
     * Set only in controlTimeCount. A skip click is handled only after initView has returned, so
     * the field is always set by the time gotoNextActivity reads it.
     */
    private lateinit var timeDisposable: Disposable
    /**
     * Changing this alters the numbers shown, but not the three-second run, which take(3) fixes.
     */
    private var timeCount = 2

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_welcome)
        // Injection must come before initView, because controlTimeCount reads the lateinit
        // scheduler.
        component.inject(this)

        ImmersionBar.with(this)
                .navigationBarEnable(true)
                .transparentBar()
                .init()
        initView()
    }

    fun initView() {
        findViewById<LinearLayout>(R.id.layout_skip).setOnClickListener { gotoNextActivity() }
        // The lazy image property first reads the "image" intent extra here.
        findViewById<SimpleDraweeView>(R.id.iv_advertising).setImageURI(image)
        controlTimeCount()
    }

    /**
     * interval emits 0, 1, 2 at one, two and three seconds, and timeCount - it shows 2, 1, 0.
     * After the third value, take completes and doOnComplete navigates on; a skip disposes the
     * countdown without completing it, so it navigates only once.
     */
    fun controlTimeCount() {
        // observeOn puts both the text updates and the completion-driven navigation on the UI
        // scheduler, where views and activity calls belong.
        timeDisposable =
                Observable.interval(1, TimeUnit.SECONDS)
                        .take(3)
                        .map { timeCount - it }
                        .compose(bindToLifecycle())
                        .subscribeOn(scheduler.computation())
                        .observeOn(scheduler.ui())
                        .doOnComplete({ gotoNextActivity() })
                        .subscribe {
                            findViewById<TextView>(R.id.tv_second).text = it.toString()
                        }
    }

    fun gotoNextActivity() {
        // On the completion path the stream has already finished, so this dispose has no effect.
        timeDisposable.dispose()
        // finish runs only in onArrival, so the splash screen stays open if the route never
        // arrives.
        RouteFactory.route("/home/main").navigation(this, object : NavCallback() {
            override fun onArrival(postcard: Postcard) {
                finish()
            }
        })
    }
}
