package com.calromex.application

import android.app.Application
import android.content.res.Configuration
import com.alibaba.android.arouter.launcher.ARouter
import com.calromex.application.help.RetrofitCreateHelper
import com.calromex.application.util.Remember
import com.calromex.core.extend.Api
import com.facebook.drawee.backends.pipeline.Fresco
import com.parse.Parse
import timber.log.Timber

/**
 * Sets up the SDKs that the rest of the app relies on: Parse (with the local datastore that
 * footprints and search history pin to), the router, Fresco, the preferences helper and logging.
 * The Parse server address and keys come from res/values/settings.xml.
 */
class DefaultApplicationLifecycle(val application: Application) : ApplicationLifecycle {

    override fun onCreate() {
        Timber.plant(Timber.DebugTree())
        Remember.init(application, AppConfig.SP_FILE_NAME)
        RetrofitCreateHelper.init(application)
        Api.initialize(Parse.Configuration.Builder(application)
                .applicationId(application.getString(R.string.parse_app_id))
                .clientKey(application.getString(R.string.parse_client_key))
                .server(application.getString(R.string.parse_server_url))
                .enableLocalDataStore()
                .build())
        ARouter.init(application)
        Fresco.initialize(application)
    }

    override fun onTerminate() {}

    override fun onLowMemory() {}

    override fun onTrimMemory(level: Int) {}

    override fun onConfigurationChanged(newConfig: Configuration) {}
}
