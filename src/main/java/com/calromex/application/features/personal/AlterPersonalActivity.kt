/*
 * Lets the user change their name. onCreate sets the layout, injects the scheduler and wires the
 * click handlers. A tap on the update button checks the field and sends the new name through MeApi
 * with the stored token and etag. A progress dialog stays up for the life of the request. On
 * success the screen broadcasts the change and posts an RxBus message before it closes.
 */
package com.calromex.application.features.personal

import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Route
import com.calromex.application.R
import com.calromex.application.api.MeApi
import com.calromex.application.data.request.UpdateInformationBody
import com.calromex.application.features.shared.BroadCastManager
import com.calromex.application.features.shared.Message
import com.calromex.application.framework.BaseActivity
import com.calromex.application.help.RetrofitCreateHelper
import com.calromex.application.util.ProgressFactory
import com.calromex.application.util.Remember
import com.calromex.application.util.ToastFactory
import com.calromex.core.extend.Rx
import com.calromex.core.model.User
import com.calromex.core.reactivex.RxBus
import com.calromex.core.reactivex.SchedulerProvider
import com.gyf.barlibrary.ImmersionBar
import com.kaopiz.kprogresshud.KProgressHUD
import kotlinx.android.synthetic.main.activity_alter_personal.*
import javax.inject.Inject

@Route(path = "/personal/alter")
class AlterPersonalActivity : BaseActivity() {

    /**
     * Filled by component.inject in onCreate; each update click reads it, so injection has to
     * happen before any handler can run.
     */
    @Inject lateinit var scheduler: SchedulerProvider
    private val user: User by lazy {
        User.currentUser
    }
    /**
     * Created on first access, which is the first subscribe of an update request.
     */
    val progressHUD: KProgressHUD by lazy {
        ProgressFactory.create(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_alter_personal)
        component.inject(this)
        initListener()
        ImmersionBar.with(this).statusBarColor(R.color.white).statusBarDarkFont(true).init()
    }

    fun initListener() {

        Rx.clicks(tv_update, onSuccess = {
            if (et_nike.text == null || et_nike.text.isNullOrBlank() ) {
                // An empty or whitespace-only name stops here with a toast, and no request is
                // sent.
                ToastFactory.create(this, "输入不能为空").show()
            }else{
                // Both values fall back to an empty string when nothing is stored; the token is
                // placed into the "JWT %s" string below.
                val token = Remember.getString("token", "")
                val etag = Remember.getString("etag", "")

                val body = UpdateInformationBody().apply {
                    name = et_nike.text.toString()
                }
                RetrofitCreateHelper.getInstance()
                        .createApi(MeApi::class.java)
                        .updatePersonalInformation("JWT %s".format(token), etag, body)
                        .compose(bindToLifecycle())
                        .subscribeOn(scheduler.computation())
                        .observeOn(scheduler.ui())
                        .doOnSubscribe {
                            // Checked so a dialog already on screen is not shown twice; doFinally
                            // dismisses it after success, error or disposal.
                            if (!progressHUD.isShowing) {
                                progressHUD.show()
                            }
                        }
                        .doFinally {
                            if (progressHUD.isShowing) {
                                progressHUD.dismiss()
                            }
                        }
                        .subscribe ({
                            //通知信息更新,刷新信息
                            BroadCastManager.notifyUpdate(this)
                            // Both notifications go out before finish, while the activity is still
                            // alive.
                            RxBus.get().send(Message.updateUserInfo())
                            finish()
                        }, { ToastFactory.create(this, getString(R.string.toast_failed_unknown)).show() })
            }

        })

        Rx.clicks(iv_back, onSuccess = {
            finish()
        })
    }
}
