/*
 * Extension functions on Product that read and change the current user's likes, either through
 * ProductActivity queries or through the likeProduct and unlikeProduct cloud functions.
 */
package com.calromex.core.model

import com.calromex.core.extend.Rx
import com.parse.ParseCloud
import io.reactivex.Observable

fun Product.likedUsers(): Observable<List<User>> {
    return Rx.just(ProductActivity.getLikedUsersQuery(this).findInBackground())
        .map { it.map { x -> x.liker } }
}

fun Product.currentUserHasLike(): Observable<Boolean> {
    // Gives true only for a count of exactly one; zero, or two duplicate rows, give false.
    return Rx.just(ProductActivity.getHasLikeQuery(this, User.currentUser).countInBackground())
        .map { it == 1 }
}

fun Product.like(): Observable<String> {
    return Rx.just(
        ParseCloud.callFunctionInBackground<String>(
            "likeProduct",
            mapOf("targetId" to objectId, "userId" to User.currentUser.objectId)
        )
    )
}

fun Product.unlike(): Observable<String> {
    return Rx.just(
        ParseCloud.callFunctionInBackground<String>(
            "unlikeProduct",
            mapOf("targetId" to objectId, "userId" to User.currentUser.objectId)
        )
    )
}
