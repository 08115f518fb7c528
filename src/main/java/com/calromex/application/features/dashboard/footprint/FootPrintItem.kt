/*
 * Binds one FootPrint into a Groupie list row, putting its image, title and description into the
 * renderer_footprint layout. The entry's type picks a route path. Throttled clicks open that route
 * with the id, image, title and description as extras.
 */
package com.calromex.application.features.dashboard.footprint

import android.annotation.SuppressLint
import com.calromex.application.R
import com.calromex.application.util.RouteFactory
import com.facebook.drawee.view.SimpleDraweeView
import com.jakewharton.rxbinding2.view.RxView
import com.xwray.groupie.Item
import com.xwray.groupie.ViewHolder
import android.widget.TextView
import java.util.concurrent.TimeUnit

class FootPrintItem(val data: FootPrint) : Item<ViewHolder>() {

  companion object {
    const val TYPE_DECOR = "decor"
    const val TYPE_AUTHOR = "stylist"
    const val TYPE_ESTATE = "estate"
    const val TYPE_PRODUCT = "product"
  }

  @SuppressLint("CheckResult")
  override fun bind(vh: ViewHolder, position: Int) {
    vh.itemView.findViewById<SimpleDraweeView>(R.id.image).setImageURI(data.image)
    vh.itemView.findViewById<TextView>(R.id.text_title).text = data.title
    vh.itemView.findViewById<TextView>(R.id.text_description).text = data.description

    // A type outside the four constants maps to an empty path, and clicks then do nothing;
    // "stylist" maps to "/design/author".
    var url = when (data.type) {
      TYPE_AUTHOR -> "/design/author"
      TYPE_ESTATE -> "/design/estates/detail"
      TYPE_PRODUCT -> "/product/product"
      TYPE_DECOR -> "/design/decor"
      else -> ""
    }

    RxView.clicks(vh.itemView)
        .throttleFirst(500, TimeUnit.MILLISECONDS)
        .subscribe({
          if (url.isNotBlank()) {
            RouteFactory.route(url)
                .withString("id", data.id)
                .withString("image", data.image)
                .withString("name", data.title)
                .withString("address", data.description)
                .navigation()
          }
        })
  }

  override fun getLayout(): Int {
    return R.layout.renderer_footprint
  }

}
