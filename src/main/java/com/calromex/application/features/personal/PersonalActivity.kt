/*
 * Shows and edits the signed-in user's profile. onCreate injects dependencies and wires the back,
 * avatar and name rows. It then listens on the bus for user-info updates and loads once. load
 * fetches the profile with the stored token and fills in the avatar and name. The bottom sheet
 * reports a choice through the OnItemClickListener callbacks. request then asks for the matching
 * permission before starting the gallery or camera for a result with request code 1.
 */
package com.calromex.application.features.personal

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.provider.MediaStore
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.calromex.application.R
import com.calromex.application.api.MeApi
import com.calromex.application.data.DataManager
import com.calromex.application.features.shared.Message
import com.calromex.application.framework.BaseActivity
import com.calromex.application.help.RetrofitCreateHelper
import com.calromex.application.util.Remember
import com.calromex.application.util.RouteFactory
import com.calromex.application.util.ToastFactory
import com.calromex.core.reactivex.RxBus
import com.calromex.core.reactivex.SchedulerProvider
import com.facebook.drawee.view.SimpleDraweeView
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Predicate
import javax.inject.Inject

/**
 * The user's profile: avatar and nickname. The avatar row offers the photo / camera sheet, the
 * nickname row opens the nickname editor; the profile reloads when the user info is updated.
 */
@Route(path = "/users/edit")
class PersonalActivity : BaseActivity(), PersonalBottomFragment.OnItemClickListener {

    @Inject lateinit var rxPermissions: RxPermissions
    @Inject lateinit var scheduler: SchedulerProvider
    @Inject lateinit var dataManager: DataManager
    @Inject lateinit var bus: RxBus

    private val disposables = CompositeDisposable()

    /**
     * Built on first use and then reused, so the listener is set once and every show and dismiss
     * acts on one instance.
     */
    private val sheet by lazy { PersonalBottomFragment().apply { setOnItemClickListener(this@PersonalActivity) } }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_personal)
        // Runs before bus and load touch the lateinit fields, which would throw if read
        // uninitialized.
        component.inject(this)
        findViewById<TextView>(R.id.iv_back).setOnClickListener { finish() }
        findViewById<android.view.View>(R.id.layout_avatar).setOnClickListener { sheet.show(supportFragmentManager, "avatar") }
        findViewById<android.view.View>(R.id.layout_name).setOnClickListener { RouteFactory.route("/personal/alter").navigation(this) }
        // Each message flagged as a user-info update triggers a fresh load, and other messages are
        // filtered out.
        disposables.add(bus.register(Message::class.java, Predicate<Message> { it.isUpdateUserInfoEvent }, Consumer<Message> { load() }))
        load()
    }

    override fun onDestroy() {
        // Drops the bus and permission subscriptions along with the activity.
        disposables.clear()
        super.onDestroy()
    }

    /** Shows the profile and keeps its etag, which the nickname update sends as If-Match. */
    fun load() {
        // The stored token is sent with a "JWT " prefix, and any failure shows the account-overdue
        // toast instead of the profile.
        RetrofitCreateHelper.getInstance().createApi(MeApi::class.java)
                .getPresonal("JWT %s".format(Remember.getString("token", "")))
                .compose(bindToLifecycle())
                .subscribeOn(scheduler.computation())
                .observeOn(scheduler.ui())
                .subscribe({
                    Remember.putString("etag", it._etag)
                    // When avatar is null, a null URI is passed to the view.
                    findViewById<SimpleDraweeView>(R.id.avatar).setImageURI(it.avatar?.url)
                    findViewById<TextView>(R.id.name).text = it.name
                }, { ToastFactory.create(this, getString(R.string.account_overdue_message)).show() })
    }

    override fun onPhotoClicked() {
        // Gallery picking requires the write storage permission, and the camera path requires
        // CAMERA.
        request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI))
    }

    override fun onCaremaClicked() {
        request(Manifest.permission.CAMERA, Intent(MediaStore.ACTION_IMAGE_CAPTURE))
    }

    override fun onCancelClicked() {
        sheet.dismiss()
    }

    private fun request(permission: String, intent: Intent) {
        // The sheet is dismissed in both the photo and camera paths before the permission prompt.
        sheet.dismiss()
        // A denied permission does nothing, and gallery and camera results share request code 1.
        disposables.add(rxPermissions.request(permission).subscribe { granted ->
            if (granted) startActivityForResult(intent, 1)
        })
    }
}
