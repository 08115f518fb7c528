/*
 * Returns the second underscore-separated segment, so size_L_x gives L.
 */
package com.calromex.application.features.product.detail

object ValueSplitter : (String) -> String {
    override fun invoke(key: String): String {
        return key.split("_")[1]
    }
}
