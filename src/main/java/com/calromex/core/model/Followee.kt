/*
 * Maps the Followee Parse class, where each row pairs a user with a followee user. The companion
 * builds queries by user alone or by both users. getQuery includes the followee pointer, and
 * getFolloweeUsersQuery starts from it; the count and pair queries do not include it.
 */
package com.calromex.core.model

import com.parse.ParseClassName
import com.parse.ParseObject
import com.parse.ParseQuery
import com.parse.ParseUser

@ParseClassName("Followee")
class Followee: ParseObject() {
    val followee: User get() = get(KEY_FOLLOWEE) as User
    val user: User get() = get(KEY_USER) as User

    companion object {
        @JvmField val KEY_FOLLOWEE: String
        @JvmField val KEY_USER: String

        /**
         * No include here, so matching rows come back without the followee user's data.
         */
        fun getCountQuery(user: User): ParseQuery<Followee> {
            val query = ParseQuery.getQuery<Followee>(Followee::class.java)
            query.whereEqualTo(KEY_USER, user)
            return query
        }

        /**
         * Matches rows that have both the given followee and user; an empty result means no such
         * row exists.
         */
        fun getHasFollowQuery(followee: ParseUser, user: ParseUser): ParseQuery<Followee> {
            val query = ParseQuery.getQuery<Followee>(Followee::class.java)
            query.whereEqualTo(KEY_FOLLOWEE, followee)
            query.whereEqualTo(KEY_USER, user)
            return query
        }

        fun getFolloweeUsersQuery(user: User): ParseQuery<Followee> {
            val query = getQuery
            query.whereEqualTo(KEY_USER, user)
            return query
        }

        val getQuery: ParseQuery<Followee>
            get() {
                val query = ParseQuery.getQuery<Followee>(Followee::class.java)
                query.include(KEY_FOLLOWEE)
                return query
            }

        init {
            KEY_FOLLOWEE = "followee"
            KEY_USER = "user"
        }
    }
}
