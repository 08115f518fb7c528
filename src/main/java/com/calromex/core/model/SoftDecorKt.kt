/*
 * Adds Rx-style operations to SoftDecor: each starts a Parse background query or cloud function
 * and hands the task to just to get an Observable.
 */
@file:JvmName("SoftDecorKt")

package com.calromex.core.model

import com.calromex.core.extend.Rx.just
import com.parse.ParseCloud
import io.reactivex.Observable

fun SoftDecor.diagrams(): Observable<List<SoftDecorDiagram>> {
    val task = diagramQuery.findInBackground()

    return just(task)
}

fun SoftDecor.likedUsers(): Observable<List<User>> {
    val query = SoftDecorActivity.getLikedUsersQuery(this)
    val task = query.findInBackground ()

    return just(task).map {
        // Turns each like row into its liker, which the include in getLikedUsersQuery has already
        // loaded.
        it.map (SoftDecorActivity::getLiker)
    }
}

fun SoftDecor.currentUserHasLike(): Observable<Boolean> {
    val query = SoftDecorActivity.getHasLikeQuery(this,
            User.currentUser)
    val task = query.countInBackground()

    return just(task).map {
        // Zero matches gives false.
        it == 1
    }
}

fun SoftDecor.like(): Observable<String> {
    // The cloud functions receive the decor and the current user by objectId.
    val params = mapOf("targetId" to objectId,
            "userId" to User.currentUser.objectId)
    val task = ParseCloud.callFunctionInBackground<String>("likeSoftDecor", params)

    return just(task)
}

fun SoftDecor.unlike(): Observable<String> {
    val params = mapOf("targetId" to objectId,
            "userId" to User.currentUser.objectId)
    val task = ParseCloud.callFunctionInBackground<String>("unlikeSoftDecor", params)

    return just(task)
}
