/*
 * RxJava callback that receives a Boolean result and does nothing with it.
 */
package com.calromex.application.features.design.stylist

import io.reactivex.functions.Consumer

object IgnoreResultConsumer : Consumer<Boolean> {

    override fun accept(b: Boolean?) {
    }
}
