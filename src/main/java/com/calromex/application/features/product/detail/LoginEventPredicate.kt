/*
 * Lets through only messages whose isLoginEvent flag is true, for filtering a message stream.
 */
package com.calromex.application.features.product.detail

import com.calromex.application.features.shared.Message
import io.reactivex.functions.Predicate

object LoginEventPredicate : Predicate<Message> {
    override fun test(t: Message): Boolean {
        return t.isLoginEvent
    }
}
