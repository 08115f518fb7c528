/*
 * Maps the Follower Parse class, where each row pairs a user with a follower, and both fields can
 * be set. getCountQuery filters by user only, while getFollowerUsersQuery adds the same filter to
 * getQuery, which also loads the follower pointer.
 */
package com.calromex.core.model

import com.parse.ParseClassName
import com.parse.ParseObject
import com.parse.ParseQuery

@ParseClassName("Follower")
class Follower: ParseObject() {
    /**
     * The cast throws if the field is unset.
     */
    var follower: User get() = get(KEY_FOLLOWER) as User ; set(value) = put(KEY_FOLLOWER, value)
    var user: User get() = get(KEY_USER) as User ; set(value) = put(KEY_USER, value)

    companion object {
        @JvmField val KEY_FOLLOWER: String
        @JvmField val KEY_USER: String

        fun getCountQuery(user: User): ParseQuery<Follower> {
            val query = ParseQuery.getQuery<Follower>(Follower::class.java)
            query.whereEqualTo(KEY_USER, user)
            return query
        }

        fun getFollowerUsersQuery(user: User): ParseQuery<Follower> {
            val query = getQuery
            query.whereEqualTo(KEY_USER, user)
            return query
        }

        val getQuery: ParseQuery<Follower>
            get() {
                val query = ParseQuery.getQuery<Follower>(Follower::class.java)
                query.include(KEY_FOLLOWER)
                return query
            }

        init {
            KEY_FOLLOWER = "follower"
            KEY_USER = "user"
        }
    }
}
