/*
 * Models a Parse user with typed accessors over its stored fields, keyed by the string constants
 * in the companion object. The companion also reads the signed-in user, checks its session token,
 * and builds user queries limited to the listed keys and to users whose status is normal. Property
 * setters only change the object's local fields through put or remove. The update methods change
 * the current user and then start a background save, returned as an Observable.
 */
package com.calromex.core.model

import android.text.TextUtils

import com.calromex.core.extend.Rx
import com.parse.ParseFile
import com.parse.ParseObject
import com.parse.ParseQuery
import com.parse.ParseUser

import io.reactivex.Observable

import java.io.File

class User : ParseUser() {

    companion object {
        @JvmField var KEY_AUTH_DATA = "authData"
        @JvmField var KEY_USERNAME = "username"
        @JvmField var KEY_EMAIL = "email"
        @JvmField var KEY_MOBILE_PHONE_NUMBER = "mobilePhoneNumber"
        @JvmField var KEY_AVATAR = "avatar"
        @JvmField var KEY_NICKNAME = "nickname"
        @JvmField var KEY_GENDER = "gender"
        @JvmField var KEY_LOCALE = "locale"
        @JvmField var KEY_INTRODUCTION = "introduction"
        @JvmField var KEY_STYLE = "style"
        @JvmField var KEY_FOLLOWER_COUNT = "followerCount"
        @JvmField var KEY_FOLLOWEE_COUNT = "followeeCount"

        /**
         * The cast is non-nullable, so it throws if there is no current user or if that user is
         * not a User instance.
         */
        val currentUser: User
            get() = ParseUser.getCurrentUser() as User

        /**
         * A null or empty session token counts as not authenticated.
         */
        val hasAuthenticated: Boolean
            get() {
                val sessionToken = ParseUser.getCurrentUser().sessionToken
                return !TextUtils.isEmpty(sessionToken)
            }

        // Restricts the query to the public user fields and to users with a normal status
        fun wrapperQuery(query: ParseQuery<User>): ParseQuery<User> {
            // Only these keys are fetched, so other columns of the returned users stay
            // unavailable.
            query.selectKeys(listOf(
                    KEY_USERNAME,
                    KEY_EMAIL,
                    KEY_MOBILE_PHONE_NUMBER,
                    KEY_AUTH_DATA,
                    KEY_AVATAR,
                    KEY_NICKNAME,
                    KEY_GENDER,
                    KEY_LOCALE,
                    KEY_INTRODUCTION,
                    KEY_STYLE,
                    KEY_FOLLOWER_COUNT,
                    KEY_FOLLOWEE_COUNT
            ))
            // Both keys go in one comma-separated string, so results sort by sortOrder first and
            // use createdAt to break ties.
            query.addAscendingOrder("sortOrder,createdAt")
            query.whereEqualTo("status", "normal")
            return query
        }

        val getQuery: ParseQuery<User>
            get() = ParseQuery.getQuery(User::class.java)


        /**
         * Gives a pointer object holding only the objectId, with no fields loaded until it is
         * fetched.
         */
        fun create(objectId: String) = ParseObject.createWithoutData(User::class.java, objectId)
    }

    var mobilePhoneNumber: String?
        get() = getString(KEY_MOBILE_PHONE_NUMBER)

        set(value) {
            put(KEY_MOBILE_PHONE_NUMBER, value)
        }

    var avatar: ParseFile?
        get() = getParseFile(KEY_AVATAR)

        set(value) {
            put(KEY_AVATAR, value)
        }

    var nickname: String?
        get() = getString(KEY_NICKNAME)
        set(value) {
            put(KEY_NICKNAME, value)
        }

    var gender: String?
        get() = getString(KEY_GENDER)
        set(value) {
            // Values other than the known genders are ignored
            if (value == "male" || value == "female" || value == "other")
                put(KEY_GENDER, value)
        }

    var locale: String?
        get() = getString(KEY_LOCALE)
        set(value) {
            put(KEY_LOCALE, value)
        }

    var introduction: String?
        get() = getString(KEY_INTRODUCTION)
        set(value) {
            put(KEY_INTRODUCTION, value)
        }

    var style: List<String>?
        get() = getList(KEY_STYLE)
        set(value) {
            // Assigning replaces the stored styles; null removes them.
            if (value == null) remove(KEY_STYLE) else put(KEY_STYLE, value)
        }

    /**
     * getInt yields 0 when the count field is absent or not a number.
     */
    val followerCount: Int
        get() = getInt(KEY_FOLLOWER_COUNT)

    val followeeCount: Int
        get() = getInt(KEY_FOLLOWEE_COUNT)


    /**
     * Acts on currentUser rather than on the receiver, and the save task from saveInBackground is
     * passed to Rx.just to build the Observable.
     */
    fun updateAvatar(file: File): Observable<Void> {
        currentUser.avatar = ParseFile(file, "image/*")
        return Rx.just(currentUser.saveInBackground())
    }

    fun updateNike(nick: String): Observable<Void> {
        currentUser.nickname = nick
        return Rx.just(currentUser.saveInBackground())
    }

    /**
     * An unsupported value such as "unknown" leaves gender unchanged, but the save still runs.
     */
    fun updateGender(gender: String): Observable<Void> {
        currentUser.gender = gender
        return Rx.just(currentUser.saveInBackground())
    }
}
