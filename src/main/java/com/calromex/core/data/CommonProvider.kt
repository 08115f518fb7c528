/*
 * Declares the asynchronous feeds for the home and personal screens: banners, menus, a
 * recommendation and styles, each delivered as an RxJava Observable.
 */
package com.calromex.core.data

import com.calromex.core.model.Banner
import com.calromex.core.model.Menu
import com.calromex.core.model.Recommend
import com.calromex.core.model.Style

import io.reactivex.Observable

interface CommonProvider {
    fun homeBanners(): Observable<List<Banner>>
    fun homeMenus(): Observable<List<Menu>>
    fun myTopMenus(): Observable<List<Menu>>
    fun myBottomMenus(): Observable<List<Menu>>
    fun recommend(): Observable<Recommend>
    fun styles(): Observable<List<Style>>
}
