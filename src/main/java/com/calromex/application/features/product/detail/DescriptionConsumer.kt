/*
 * Writes each received description into the description_txt TextView, found again on every call; a
 * null description clears the text.
 */
package com.calromex.application.features.product.detail

import android.view.View
import android.widget.TextView
import com.calromex.application.R
import io.reactivex.functions.Consumer

class DescriptionConsumer(private val view: View) : Consumer<String> {
    override fun accept(description: String?) {
        val descriptionView: TextView = view.findViewById(R.id.description_txt)
        descriptionView.text = description
    }
}
