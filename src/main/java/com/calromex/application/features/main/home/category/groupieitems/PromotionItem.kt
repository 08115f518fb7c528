/*
 * Shows a single promotion image in a Groupie list. The constructor string is handed straight to
 * the image view as its URI on every bind, with no request or check in between.
 */
package com.calromex.application.features.main.home.category.groupieitems

import com.calromex.application.R
import com.facebook.drawee.view.SimpleDraweeView
import com.xwray.groupie.Item
import com.xwray.groupie.ViewHolder

/**
 * <p>Title: PromotionItem</p>
 * <p>Description: 促销栏目液晶</p>
 */
class PromotionItem (val promotion:String) : Item<ViewHolder>() {
    override fun getLayout(): Int {
        return R.layout.renderer_home_category_promotion
    }

    override fun bind(viewHolder: ViewHolder, position: Int) {
        viewHolder.itemView.findViewById<SimpleDraweeView>(R.id.image).setImageURI(promotion)
    }
}
