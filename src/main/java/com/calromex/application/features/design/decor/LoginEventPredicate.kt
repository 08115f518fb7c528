/*
 * An Rx filter that passes through only those Message values whose isLoginEvent is true.
 */
package com.calromex.application.features.design.decor

import com.calromex.application.features.shared.Message

import io.reactivex.functions.Predicate

object LoginEventPredicate : Predicate<Message> {
    override fun test(it: Message): Boolean = it.isLoginEvent
}
