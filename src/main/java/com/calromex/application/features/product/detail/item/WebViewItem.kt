/*
 * Shows a product's HTML description as one row of a Groupie list; each bind scales inline images
 * to the view width and loads the markup into the row's WebView with no base URL.
 */
package com.calromex.application.features.product.detail.item

import android.os.Build
import android.webkit.WebView
import com.calromex.application.R
import com.xwray.groupie.Item
import com.xwray.groupie.ViewHolder

class WebViewItem(private val html: String) : Item<ViewHolder>() {
    override fun getLayout(): Int = R.layout.renderer_product_detail_web_view_item

    override fun bind(viewHolder: ViewHolder, position: Int) {
        val webView = viewHolder.itemView.findViewById<WebView>(R.id.web_view)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.settings.loadsImagesAutomatically = true
        } else {
            webView.settings.loadsImagesAutomatically = false
        }
        // Only the exact lowercase "<img" prefix gets the style, so wide images shrink to fit the
        // view width.
        val formatHtml = html.replace("<img", "<img style='max-width:100%;height:auto;'")
        webView.loadDataWithBaseURL(null, formatHtml, "text/html;charset=utf-8", "utf-8", null)
    }
}
