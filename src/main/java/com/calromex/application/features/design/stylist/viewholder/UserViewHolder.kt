/*
 * Holds a designer row with avatar, name, title and style text plus a nested RecyclerView, and
 * init must be called with an adapter before the nested list shows anything.
 */
package com.calromex.application.features.design.stylist.viewholder

import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView

import com.calromex.application.R
import com.calromex.application.util.Divider
import com.facebook.drawee.view.SimpleDraweeView

class UserViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
	val avatar_view: SimpleDraweeView = itemView.findViewById(R.id.avatar)
	val text_name: TextView = itemView.findViewById(R.id.text_name)
	val text_title: TextView = itemView.findViewById(R.id.text_title)
	val text_style: TextView = itemView.findViewById(R.id.text_style)
	val list_view: RecyclerView = itemView.findViewById(R.id.list_view)

	val decor = Divider.Builder(itemView.context)
			.setOrientation(RecyclerView.HORIZONTAL)
			.setColorRes(R.color.white)
			.setSize(8.0f)
			.build()

	/**
	 * Each call builds a new three-column GridLayoutManager and then attaches the given adapter,
	 * so a rebound holder gets a fresh manager rather than reusing the previous one.
	 */
	fun init(adapter: RecyclerView.Adapter<*>) {
		val context = itemView.context

		list_view.layoutManager = GridLayoutManager(context, 3)
		list_view.adapter = adapter
	}
}
