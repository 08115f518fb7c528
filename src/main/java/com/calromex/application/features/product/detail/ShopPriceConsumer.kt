/*
 * Shows each received shop price string in the shop_price_txt TextView, looked up on every call; a
 * null price clears it.
 */
package com.calromex.application.features.product.detail

import android.view.View
import android.widget.TextView
import com.calromex.application.R
import io.reactivex.functions.Consumer

class ShopPriceConsumer(private val view: View) : Consumer<String> {
    override fun accept(shopPrice: String?) {
        val shopPriceView: TextView = view.findViewById(R.id.shop_price_txt)
        shopPriceView.text = shopPrice
    }
}
