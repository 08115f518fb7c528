package com.calromex.application.framework

import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.Toolbar
import com.calromex.application.AppContext
import com.calromex.application.Modules
import com.calromex.application.injection.ActivityComponent
import io.reactivex.ObservableTransformer
import io.reactivex.subjects.BehaviorSubject

/**
 * Base of every screen: the activity's Dagger component, a lifecycle binding for streams and the
 * back-arrow toolbar.
 */
open class BaseActivity : AppCompatActivity() {

    private val destroyed = BehaviorSubject.create<Any>()

    private val activityComponent: ActivityComponent by lazy {
        AppContext.appComponent(this).plus(Modules.activityModule(this))
    }

    /**
     * Built on first use and kept for the activity's life; fragments make theirs from it.
     */
    val component: ActivityComponent
        @JvmName("component") get() = activityComponent

    fun getComponent(): ActivityComponent = activityComponent

    /**
     * Completes the stream when the activity is destroyed, which disposes its upstream.
     */
    fun <T> bindToLifecycle(): ObservableTransformer<T, T> =
            ObservableTransformer { upstream -> upstream.takeUntil(destroyed) }

    /**
     * Makes the toolbar the action bar with an up arrow that goes back.
     */
    fun initBackToolbar(toolbar: Toolbar) {
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        toolbar.setNavigationOnClickListener { onBackPressed() }
    }

    override fun onDestroy() {
        destroyed.onNext(Unit)
        super.onDestroy()
    }
}
