/*
 * Maps the ProductSku Parse class; callers fetch through getQuery and read the prices from the
 * results.
 */
package com.calromex.core.model

import com.parse.ParseClassName
import com.parse.ParseObject
import com.parse.ParseQuery

@ParseClassName("ProductSku")
class ProductSku: ParseObject() {
    companion object {
        @JvmField var KEY_PRODUCT = "product"
        @JvmField var KEY_STANDARD_PRICE = "standardPrice"
        @JvmField var KEY_SHOP_PRICE = "shopPrice"

        val getQuery: ParseQuery<ProductSku>
            get() {
                val query = ParseQuery.getQuery<ProductSku>(ProductSku::class.java)
                // Only these three fields are fetched, and include then loads the full product
                // instead of a bare pointer.
                query.selectKeys(listOf(KEY_STANDARD_PRICE, KEY_SHOP_PRICE, KEY_PRODUCT))
                query.include(KEY_PRODUCT)
                query.whereEqualTo("status", "normal")

                return query
            }
    }

    /**
     * getInt yields a plain Int, so null never comes back here.
     */
    fun getStandarPrice() : Int? {
        return getInt(KEY_STANDARD_PRICE)
    }

    fun getShopPrice(): Int? {
        return getInt(KEY_SHOP_PRICE)
    }

}
