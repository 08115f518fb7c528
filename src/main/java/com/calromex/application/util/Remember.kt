/*
 * Reads return the given fallback when a key is absent; each put makes its own editor, and save
 * picks how it is written. init must run before any other call, since preferences is lateinit and
 * throws until it is set.
 */
package com.calromex.application.util

import android.content.Context
import android.content.SharedPreferences

/**
 * Key/value settings kept in one SharedPreferences file; init runs once at app start.
 */
object Remember {

    private lateinit var preferences: SharedPreferences

    /**
     * Told whether a put was saved.
     */
    fun interface Callback {
        fun onSaved(success: Boolean)
    }

    fun init(context: Context, name: String) {
        preferences = context.applicationContext.getSharedPreferences(name, Context.MODE_PRIVATE)
    }

    fun getBoolean(key: String, fallback: Boolean): Boolean = preferences.getBoolean(key, fallback)

    fun getString(key: String, fallback: String): String = preferences.getString(key, fallback) ?: fallback

    fun putBoolean(key: String, value: Boolean, callback: Callback? = null) =
            save(preferences.edit().putBoolean(key, value), callback)

    fun putString(key: String, value: String?, callback: Callback? = null) =
            save(preferences.edit().putString(key, value), callback)

    private fun save(editor: SharedPreferences.Editor, callback: Callback?) {
        // With no callback, apply writes in the background and reports nothing; otherwise commit
        // blocks the calling thread and its result goes to the callback.
        if (callback == null) editor.apply() else callback.onSaved(editor.commit())
    }
}
