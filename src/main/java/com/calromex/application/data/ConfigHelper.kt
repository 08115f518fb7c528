/*
 * Holds the app's remote Parse configuration as one shared instance and exposes the launch image
 * and message read from it. The config starts as the locally cached copy and is replaced when a
 * background fetch succeeds. configLastFetchedTime decides when the next fetch is due.
 */
package com.calromex.application.data

import com.parse.ConfigCallback
import com.parse.ParseConfig
import com.parse.ParseException
import com.parse.ParseFile
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ConfigHelper @Inject constructor(){

    var config:ParseConfig? = null
    var configLastFetchedTime = 0L

    /**
     * Runs after config and configLastFetchedTime are initialised, so their initial values cannot
     * overwrite the first fetch.
     */
    init {
        fetchConfigIfNeeded()
    }

    /**
     * Lazy, so the value is read once from whatever config exists at first access and does not
     * change with later fetches.
     */
    val launchImage: ParseFile? by lazy {
        fetchConfigIfNeeded()
        config!!.getParseFile("launch_image")
    }

    val launchMessage: String? by lazy{
        fetchConfigIfNeeded()
        config!!.getString("launch_message")
    }

    // Uses the cached config and refreshes it in the background when missing or older than an hour
    fun fetchConfigIfNeeded(){
        // Example: a fetch that succeeds at time t makes every call before t plus 3,600,000 ms do
        // nothing. A failed fetch sets the time back to 0, so the next call fetches again.
        if(config==null || System.currentTimeMillis() - configLastFetchedTime > 1000 * 60 * 60){
            config = ParseConfig.getCurrentConfig()
            ParseConfig.getInBackground(ConfigCallback { config: ParseConfig?, e: ParseException? ->
                if(e==null){
                    this.config = config
                    configLastFetchedTime = System.currentTimeMillis()
                }else{
                    configLastFetchedTime = 0L
                }
            })
        }
    }
}
