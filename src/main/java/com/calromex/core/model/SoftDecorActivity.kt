/*
 * Models each like as a SoftDecorActivity row pairing a target decor with a liker user, and builds
 * queries that read likes from either side: per decor, per decor and user, or per user.
 */
package com.calromex.core.model

import com.parse.ParseClassName
import com.parse.ParseObject
import com.parse.ParseQuery

@ParseClassName("SoftDecorActivity")
class SoftDecorActivity : ParseObject() {

    companion object {
        @JvmField var KEY_TARGET = "target"
        @JvmField var KEY_LIKER = "liker"

        fun getCountQuery(softDecor : SoftDecor) : ParseQuery<SoftDecorActivity> {
            val query = ParseQuery.getQuery<SoftDecorActivity>(SoftDecorActivity::class.java)
            // Matches on the decor reference only, so counting this query gives the decor's total
            // likes.
            query.whereEqualTo(KEY_TARGET, softDecor)

            return query
        }

        fun getHasLikeQuery(softDecor: SoftDecor, user: User) : ParseQuery<SoftDecorActivity>  {
            val query = ParseQuery.getQuery<SoftDecorActivity>(SoftDecorActivity::class.java)
            query.whereEqualTo(KEY_TARGET, softDecor)
            // Both conditions together select one user's likes of this decor; a count of zero
            // means not liked.
            query.whereEqualTo(KEY_LIKER, user)

            return query
        }

        fun getLikedUsersQuery(softDecor: SoftDecor) : ParseQuery<SoftDecorActivity> {
            val query = ParseQuery.getQuery<SoftDecorActivity>(SoftDecorActivity::class.java)
            query.include(KEY_LIKER)
            query.whereEqualTo(KEY_TARGET, softDecor)

            return query
        }

        fun getLikedSoftDecorsQuery(user:User): ParseQuery<SoftDecorActivity> {
            val query = ParseQuery.getQuery<SoftDecorActivity>(SoftDecorActivity::class.java)
            // Loads each target decor and its author, so getTarget yields usable objects without
            // another fetch.
            query.include("$KEY_TARGET,$KEY_TARGET.author")
            query.whereEqualTo(KEY_LIKER, user)

            return query
        }
    }

    fun getTarget(): SoftDecor {
        return get(KEY_TARGET) as SoftDecor
    }

    fun getLiker(): User {
        return get(KEY_LIKER) as User
    }

}
