/*
 * Shows each received standard price string in the standard_price_txt TextView, found again on
 * each call; a null price clears the text.
 */
package com.calromex.application.features.product.detail

import android.view.View
import android.widget.TextView
import com.calromex.application.R
import io.reactivex.functions.Consumer

class StandardPriceConsumer(private val view: View) : Consumer<String> {
    override fun accept(standardPrice: String?) {
        val standardPriceView: TextView = view.findViewById(R.id.standard_price_txt)
        standardPriceView.text = standardPrice
    }
}
