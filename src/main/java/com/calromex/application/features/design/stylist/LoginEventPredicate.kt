/*
 * RxJava filter that lets through only the messages whose isLoginEvent flag is true.
 */
package com.calromex.application.features.design.stylist

import com.calromex.application.features.shared.Message

import io.reactivex.functions.Predicate

object LoginEventPredicate : Predicate<Message> {

    override fun test(it: Message): Boolean {
        return it.isLoginEvent
    }
}
