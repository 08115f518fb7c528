/*
 * Runs a manufacturer's brand or store relation query in the background, exposing the results
 * through Rx.just as an Observable.
 */
@file:JvmName("ManufacturerKt")

package com.calromex.core.model

import com.calromex.core.extend.Rx
import io.reactivex.Observable

fun Manufacturer.brands(): Observable<List<Brand>> {
    return Rx.just(brandQuery.findInBackground())
}

fun Manufacturer.stores(): Observable<List<ManufacturerStore>> {
    return Rx.just(storeQuery.findInBackground())
}
