/*
 * Holds a user row's avatar image view and name text view, both looked up by id once when the
 * holder is built.
 */
package com.calromex.application.features.main.dashboard.viewholder

import android.view.View
import android.widget.TextView

import com.calromex.application.R
import com.calromex.application.features.shared.adapters.viewholder.PrimitiveViewHolder
import com.facebook.drawee.view.SimpleDraweeView

class UserPrimitiveViewHolder(itemView: View) : PrimitiveViewHolder(itemView) {
    /**
     * A drawee view, so the avatar image is loaded through the Fresco image pipeline and not set
     * as a bitmap.
     */
    var avatar_view = itemView.findViewById<SimpleDraweeView>(R.id.avatar_view)
    var name_view = itemView.findViewById<TextView>(R.id.name_txt)
}
