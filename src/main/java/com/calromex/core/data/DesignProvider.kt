/*
 * Declares design content lookups for estates, stylists filtered by style names, and soft decors,
 * with paging through the skip and limit parameters.
 */
package com.calromex.core.data

import com.calromex.core.model.Estate
import com.calromex.core.model.SoftDecor
import com.calromex.core.model.User

import io.reactivex.Observable

interface DesignProvider {
    fun estates(skip: Int = 0, limit: Int = -1): Observable<List<Estate>>
    fun stylists(styles: List<String>): Observable<List<User>>
    fun decors(skip: Int = 0, limit: Int = -1, estateId: String = ""): Observable<List<SoftDecor>>
}
