/*
 * Declares a login that emits whether signing in succeeded.
 */
package com.calromex.core.data

import io.reactivex.Observable

interface UserProvider {
    fun login(username: String, password: String): Observable<Boolean>
}
