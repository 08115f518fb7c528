/*
 * Holds the logo and title views of one category row, looked up once when the holder is built.
 * Both fields are nullable, so callers must handle a layout that lacks either id.
 */
package com.calromex.application.features.main.home.category.viewholder

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView

import com.calromex.application.R
import com.facebook.drawee.view.SimpleDraweeView

class BrandPrimitiveViewholder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val image: SimpleDraweeView?

    val title: TextView?

    init {
        image = itemView.findViewById<SimpleDraweeView>(R.id.logo)
        title = itemView.findViewById<TextView>(R.id.title)
    }
}
