/*
 * Helpers that prefix a price string with a yen sign and parse comma-grouped numbers into
 * BigDecimal.
 */
package com.calromex.application.util

import java.math.BigDecimal

object PriceSpiltUtil {

    fun formateString(price: String?): String {
        if (price == null || price.isEmpty())
            return ""
        return if (!price.contains("~")) {
            "¥ $price"
        } else {
            val list = price.split("~")
            val min = list[0]
            val max = list[1]
            // The comparison is lexicographic on strings, so "5~9" is kept as is, while "9~5"
            // becomes "¥ 9 ~ 5".
            if (min.compareTo(max) < 0)
                "¥ $price"
            else "¥ $min ~ $max"
        }
    }

    fun format(price: String): BigDecimal {
        return BigDecimal(price.replace(",", "")).stripTrailingZeros()
    }
}
