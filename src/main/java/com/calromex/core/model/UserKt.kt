/*
 * Extension functions on User that read and change social links through Parse: follows between
 * users, and likes of SoftDecor and Product objects. The read functions build a query from a
 * helper on the link class, page it with skip and limit, and run it in the background. They then
 * map the result either to a boolean or to the linked objects. The write functions call a named
 * Parse cloud function with the target's and this user's objectIds. Each function returns an
 * Observable made by Rx.just from the Parse background task, and none of them keeps state between
 * calls.
 */
package com.calromex.core.model

import com.calromex.core.extend.Rx
import com.parse.ParseCloud
import io.reactivex.Observable

/**
 * Yields true only when the like query counts exactly one row, so a count of 0, or of 2 from
 * duplicate rows, gives false.
 */
fun User.hasLikeDecor(target: SoftDecor): Observable<Boolean> {
    val query = SoftDecorActivity.getHasLikeQuery(target, this)
    return Rx.just(query.countInBackground()).map { it == 1 }
}

/**
 * Same exactly-one rule as hasLikeDecor, applied to the follow query built for target and this
 * user.
 */
fun User.hasFollow(target: User): Observable<Boolean> {
    val query = Followee.getHasFollowQuery(target, this)
    return Rx.just(query.countInBackground()).map { it == 1 }
}

/**
 * The cloud function gets target's objectId as targetId and this user's as userId, and its String
 * result is passed on without mapping.
 */
fun User.follow(target: User): Observable<String> {
    val params = mapOf("targetId" to target.objectId, "userId" to this.objectId)
    return Rx.just(ParseCloud.callFunctionInBackground<String>("follow", params))
}

fun User.unfollow(target: User): Observable<String> {
    val params = mapOf("targetId" to target.objectId, "userId" to this.objectId)
    return Rx.just(ParseCloud.callFunctionInBackground<String>("unfollow", params))
}

/**
 * skip and limit are set before the query runs, so skip 20 with limit 10 asks for the third page
 * of ten. Each Followee row is then reduced to its followee user.
 */
fun User.followees(skip: Int = 0, limit: Int = -1): Observable<List<User>> {
    val query = Followee.getFolloweeUsersQuery(this)
    query.skip = skip
    query.limit = limit
    return Rx.just(query.findInBackground()).map { follows -> follows.map { it.followee } }
}

/**
 * Mirrors followees over Follower rows and returns each row's follower.
 */
fun User.followers(skip: Int = 0, limit: Int = -1): Observable<List<User>> {
    val query = Follower.getFollowerUsersQuery(this)
    query.skip = skip
    query.limit = limit
    return Rx.just(query.findInBackground()).map { follows -> follows.map { it.follower } }
}

/**
 * Builds the same query as hasLikeDecor and applies the same exactly-one check.
 */
fun User.hasLikeSoftDecor(target: SoftDecor): Observable<Boolean> {
    val query = SoftDecorActivity.getHasLikeQuery(target, this)
    return Rx.just(query.countInBackground()).map { it == 1 }
}

fun User.likeSoftDecor(target: SoftDecor): Observable<String> {
    val params = mapOf("targetId" to target.objectId, "userId" to this.objectId)
    return Rx.just(ParseCloud.callFunctionInBackground<String>("likeSoftDecor", params))
}

fun User.unlikeSoftDecor(target: SoftDecor): Observable<String> {
    val params = mapOf("targetId" to target.objectId, "userId" to this.objectId)
    return Rx.just(ParseCloud.callFunctionInBackground<String>("unlikeSoftDecor", params))
}

/**
 * Each like row is turned into its SoftDecor through getTarget().
 */
fun User.likedSoftDecors(skip: Int = 0, limit: Int = -1): Observable<List<SoftDecor>> {
    val query = SoftDecorActivity.getLikedSoftDecorsQuery(this)
    query.skip = skip
    query.limit = limit
    return Rx.just(query.findInBackground()).map { likes -> likes.map { it.getTarget() } }
}

/**
 * Matches rows whose author is in a one-item list holding this user, so only decors authored by
 * this user come back, unmapped.
 */
fun User.decors(skip: Int = 0, limit: Int = -1): Observable<List<SoftDecor>> {
    val query = SoftDecor.getQuery
    query.skip = skip
    query.limit = limit
    query.whereContainedIn("author", listOf(this))
    return Rx.just(query.findInBackground())
}

/**
 * Each ProductActivity row maps to its target product.
 */
fun User.likedProducts(skip: Int = 0, limit: Int = -1): Observable<List<Product>> {
    val query = ProductActivity.getLikedProductsQuery(this)
    query.skip = skip
    query.limit = limit
    return Rx.just(query.findInBackground()).map { likes -> likes.map { it.target } }
}

fun User.hasLikeProduct(target: Product): Observable<Boolean> {
    val query = ProductActivity.getHasLikeQuery(target, this)
    return Rx.just(query.countInBackground()).map { it == 1 }
}

/**
 * Sends the same targetId and userId pair as the other write helpers, here to the likeProduct
 * function.
 */
fun User.likeProduct(target: Product): Observable<String> {
    val params = mapOf("targetId" to target.objectId, "userId" to this.objectId)
    return Rx.just(ParseCloud.callFunctionInBackground<String>("likeProduct", params))
}

fun User.unlikeProduct(target: Product): Observable<String> {
    val params = mapOf("targetId" to target.objectId, "userId" to this.objectId)
    return Rx.just(ParseCloud.callFunctionInBackground<String>("unlikeProduct", params))
}
