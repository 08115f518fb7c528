/*
 * Shows the splash screen and chooses where to go next. When the task from
 * TaskFactory.runDelayTaskAsUI runs, it asks DataManager for a launch image: a non-empty URL leads
 * to /welcome/welcome, and a null or empty result or an error leads to /home/main. Both routes
 * carry the image URL and cache flag as extras. The splash finishes once the router reports
 * arrival, and its pending work is cleared in onStop and scheduled again in onStart.
 */
package com.calromex.application.features.launch.splash

import android.os.Bundle
import android.view.KeyEvent

import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.facade.callback.NavCallback
import com.calromex.application.data.DataManager
import com.calromex.application.framework.BaseActivity
import com.calromex.application.util.RouteFactory
import com.calromex.application.util.TaskFactory
import com.calromex.core.reactivex.SchedulerProvider
import com.gyf.barlibrary.ImmersionBar

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer

import javax.inject.Inject

@Route(path = "/launch/splash")
class SplashActivity : BaseActivity() {

    @Inject
    lateinit var dataManager: DataManager
    @Inject
    lateinit var subscriptions: CompositeDisposable
    @Inject
    lateinit var scheduler: SchedulerProvider

    /**
     * Stays empty unless a launch image arrives, so the /home/main route receives an empty "image"
     * extra.
     */
    private var imageUrl: String = ""
    /**
     * Not reassigned here; it is sent as the isCache extra on every route.
     */
    private var isCache: Boolean = true

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        component.inject(this)
        ImmersionBar.with(this)
            .navigationBarEnable(true)
            .transparentBar()
            .init()
    }

    override fun onStart() {
        super.onStart()
        // The returned disposable goes into subscriptions so that onStop can cancel it.
        subscriptions.add(TaskFactory.runDelayTaskAsUI(Consumer<Long> {
            dataManager.getlaunchImage()
                .compose(bindToLifecycle())
                .subscribeOn(scheduler.computation())
                .observeOn(scheduler.ui())
                .subscribe({ image ->
                    if (image == null || image == "") {
                        // With no image to show, the welcome screen is skipped.
                        gotoNextActivity("/home/main")
                        return@subscribe
                    }
                    // This must be set before navigating, because gotoNextActivity reads imageUrl
                    // when it builds the extras.
                    imageUrl = image
                    gotoNextActivity("/welcome/welcome")
                }) { throwable -> gotoNextActivity("/home/main") }
        }))
    }

    fun gotoNextActivity(path: String) {
        // The fade_out exit animation hides the splash as the next screen appears.
        RouteFactory.route(path)
            .withTransition(0, android.R.anim.fade_out)
            .withString("image", imageUrl)
            .withBoolean("isCache", isCache)
            .navigation(this, object : NavCallback() {
                override fun onArrival(postcard: Postcard) {
                    // The splash closes only after the router reports arrival, so it is never
                    // closed before a target opens.
                    finish()
                }
            })
    }

    override fun onStop() {
        // Clearing here stops navigation from firing after the splash leaves view; the composite
        // stays usable, so onStart adds a new delay when the splash shows again.
        if (!subscriptions.isDisposed) {
            subscriptions.clear()
        }
        super.onStop()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Back returns true and is consumed, so the user cannot leave the splash. Other keys use
        // the default handling.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event)
    }
}
