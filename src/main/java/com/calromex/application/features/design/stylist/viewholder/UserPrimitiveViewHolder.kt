/*
 * Caches every view of a designer profile row. These are text fields for name, follower count,
 * introduction, years, company, style, idea and works, plus LinearLayout containers for six of
 * those fields and one charging-standard container with no matching text field. Every lookup runs
 * once at construction.
 */
package com.calromex.application.features.design.stylist.viewholder

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.calromex.application.R
import com.calromex.application.features.shared.adapters.viewholder.PrimitiveViewHolder
import com.facebook.drawee.view.SimpleDraweeView

class UserPrimitiveViewHolder(itemView: View): PrimitiveViewHolder(itemView) {
	/**
	 * As in the other holders, a missing id makes the non-null property assignment throw while the
	 * holder is being built.
	 */
	val avatar: SimpleDraweeView = itemView.findViewById(R.id.avatar)
	val name: TextView = itemView.findViewById(R.id.text_name)
	val followerCount: TextView = itemView.findViewById(R.id.text_follower_count)
    val introduction: TextView = itemView.findViewById(R.id.text_introduction)
    val workYears: TextView = itemView.findViewById(R.id.text_years)
    val company: TextView = itemView.findViewById(R.id.text_company)
    val style: TextView = itemView.findViewById(R.id.text_style)
    val idea: TextView = itemView.findViewById(R.id.text_idea)
    val works: TextView = itemView.findViewById(R.id.text_works)
    /**
     * Each ll_ container pairs by name with a text field above, while lChargingStandard has no
     * TextView here, so its row can only be reached through this container.
     */
    val lintroduction: LinearLayout = itemView.findViewById(R.id.ll_introduction)
    val lworkYears: LinearLayout = itemView.findViewById(R.id.ll_years)
    val lcompany: LinearLayout = itemView.findViewById(R.id.ll_company)
    val lstyle: LinearLayout = itemView.findViewById(R.id.ll_style)
    val lidea: LinearLayout = itemView.findViewById(R.id.ll_idea)
    val lworks: LinearLayout = itemView.findViewById(R.id.ll_works)
    val lChargingStandard: LinearLayout = itemView.findViewById(R.id.ll_charging_standard)
}
