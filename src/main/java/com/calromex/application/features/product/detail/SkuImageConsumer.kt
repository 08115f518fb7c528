/*
 * Loads a received image URL into the image_sku SimpleDraweeView; a null URL is ignored, which
 * keeps the previous image and skips the view lookup.
 */
package com.calromex.application.features.product.detail

import android.view.View
import com.calromex.application.R
import com.facebook.drawee.view.SimpleDraweeView
import io.reactivex.functions.Consumer

class SkuImageConsumer(private val view: View) : Consumer<String?> {
    override fun accept(imageUrl: String?) {
        imageUrl?.let {
            val imageView: SimpleDraweeView = view.findViewById(R.id.image_sku)
            imageView.setImageURI(imageUrl)
        }
    }
}
