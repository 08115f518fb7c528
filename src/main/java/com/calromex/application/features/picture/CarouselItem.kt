/*
 * Groupie row for a single Carousel, using the renderer_carousel_image layout. On each bind it
 * parses the URL into a Uri for the zoomable PhotoDraweeView and puts the description into the
 * TextView.
 */
package com.calromex.application.features.picture

import android.net.Uri
import android.widget.TextView
import com.calromex.application.R
import com.xwray.groupie.Item
import com.xwray.groupie.ViewHolder
import me.relex.photodraweeview.PhotoDraweeView

class CarouselItem(val data: Carousel): Item<ViewHolder>() {
    override fun getLayout() = R.layout.renderer_carousel_image

    override fun bind(viewHolder: ViewHolder, position: Int) {
        viewHolder.itemView.findViewById<PhotoDraweeView>(R.id.photo_view).also {
            it.setPhotoUri(Uri.parse(data.url))
        }

        viewHolder.itemView.findViewById<TextView>(R.id.text_view).also {
            it.text = data.description
        }
    }
}
