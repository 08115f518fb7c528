/*
 * Wraps the given value in double quotes, so red becomes "red".
 */
package com.calromex.application.features.product.detail

object QuoteFormatter : (String) -> String {
    override fun invoke(value: String): String {
        return "\"$value\""
    }
}
