/*
 * Gates ARouter navigation behind a stored login flag for routes whose extra is 1024. Unflagged
 * routes and logged-in users continue at once. Otherwise a toast is shown, the SMS login route is
 * opened, and the original navigation is held until a login Message arrives on RxBus and the flag
 * reads true.
 */
package com.calromex.application.features.shared

import android.content.Context

import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.annotation.Interceptor
import com.alibaba.android.arouter.facade.callback.InterceptorCallback
import com.alibaba.android.arouter.facade.template.IInterceptor
import com.calromex.application.util.Remember
import com.calromex.application.util.RouteFactory
import com.calromex.application.util.TaskFactory
import com.calromex.application.util.ToastFactory
import com.calromex.core.reactivex.RxBus

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Predicate

@Interceptor(priority = 10)
class AuthenticatedInterceptor : IInterceptor {

    private lateinit var mContext: Context

    override fun init(context: Context) {
        // The application context is kept, so the long-lived interceptor holds no reference to any
        // activity.
        mContext = context.applicationContext
    }

    override fun process(postcard: Postcard, callback: InterceptorCallback) {
        // Routes flagged with extra 1024 require a logged-in user
        if (1024 == postcard.extra) {
            val isLogin = Remember.getBoolean("login", false)

            if (isLogin) {
                callback.onContinue(postcard)
            } else {
                // Neither onContinue nor onInterrupt is called on this path, so the navigation
                // stays pending until a login event arrives on RxBus. Each pending navigation keeps
                // its own subscription.
                lateinit var disposable: Disposable
                disposable = RxBus.get()
                        .register(Message::class.java,
                                Predicate<Message> { it.isLoginEvent },
                                Consumer<Message> {
                                    // The stored flag is read again instead of relying on the
                                    // event alone, and the navigation continues only when it is
                                    // true.
                                    if (Remember.getBoolean("login", false)) callback.onContinue(postcard)
                                    // Disposes after the first login event, so each pending
                                    // navigation is handled once.
                                    if (!disposable.isDisposed) disposable.dispose()
                                })

                // The toast and the login navigation go through TaskFactory with a zero delay
                // instead of running inline inside process.
                TaskFactory.runDelayTaskAsUI(0L, Consumer<Long> {
                    ToastFactory.create(mContext, "未登录,请先登录").show()
                    RouteFactory.route("/auth/login_with_sms").navigation()
                })
            }
        } else {
            // Any other extra, including the default, passes straight through.
            callback.onContinue(postcard)
        }
    }
}
