/*
 * Binds one search shortcut row. The icon and title are set once, while the description follows
 * the shared keyword stream: it shows the default text for empty input and a find-in-title prompt
 * otherwise.
 */
package com.calromex.application.features.search

import android.annotation.SuppressLint
import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView
import com.calromex.application.R
import com.xwray.groupie.Item
import com.xwray.groupie.ViewHolder
import io.reactivex.disposables.Disposable

class ActionItem(val data: Action) : Item<ViewHolder>() {

    @SuppressLint("CheckResult")
    override fun bind(vh: ViewHolder, position: Int) {
        //动态刷新 监听输入内容
        (vh.itemView.tag as? Disposable)?.dispose()
        // The subscription is stored in the view's tag so that a recycled row disposes the
        // previous item's subscription before subscribing again; without this, old items would
        // keep rewriting this view.
        vh.itemView.tag = data.keywordInput.subscribe {
            if (TextUtils.isEmpty(it)) {
                vh.itemView.findViewById<TextView>(R.id.text_description).setText(data.description)
            } else {
                println(it)
                vh.itemView.findViewById<TextView>(R.id.text_description).setText("在${data.title}中查找\"${data.keywordInput.blockingFirst()}\"")
            }
        }

        vh.itemView.findViewById<ImageView>(R.id.avatar).setImageResource(data.resId)
        vh.itemView.findViewById<TextView>(R.id.text_title).text = data.title
    }

    override fun getLayout()= R.layout.renderer_search_action
}
