/*
 * Fills a designer profile card from a UserPrimitive: the avatar and name, plus optional rows for
 * bio, work years, organization, styles, concepts, works and charging standard. Each optional
 * row's l-prefixed container is shown only when its value is present. The charging row opens the
 * services page.
 */
package com.calromex.application.features.design.stylist.binder

import android.view.View
import com.calromex.application.features.design.stylist.model.UserPrimitive
import com.calromex.application.features.design.stylist.viewholder.UserPrimitiveViewHolder
import com.calromex.application.framework.GraywaterAdapter
import com.calromex.application.framework.GraywaterAdapter.Binder
import com.calromex.application.util.RouteFactory

class UserPrimitiveBinder : Binder<UserPrimitive, UserPrimitiveViewHolder> {
    override fun getViewHolderType(): Class<UserPrimitiveViewHolder> {
        return UserPrimitiveViewHolder::class.java
    }

    override fun bind(model: UserPrimitive, holder: UserPrimitiveViewHolder, binderList: MutableList<out Binder<in UserPrimitive, out UserPrimitiveViewHolder>>, binderIndex: Int, actionListener: GraywaterAdapter.ActionListener<UserPrimitive, UserPrimitiveViewHolder>) {
        holder.run {
            val data = model.data
            avatar.setImageURI(data.profile.avatar?.url)
            name.text = data.profile.name

            // Apart from the charging row, bind only ever sets rows to VISIBLE; when a value is
            // missing, the row keeps the state the holder already had.
            if (data.profile.bio != "") {
                introduction.text = data.profile.bio
                lintroduction.visibility = View.VISIBLE
            }

            val resume = data.resume
            if (resume.years != 0) {
                // Years get the 年 suffix, so 5 displays as "5年"; zero years leaves the row
                // untouched.
                workYears.text = "${resume.years}年"
                lworkYears.visibility = View.VISIBLE
            }

            resume.organization?.let {
                company.text = it
                lcompany.visibility = View.VISIBLE
            }
            resume.styles?.let {
                // joinToString separates with ", " by default, so the styles ["A","B"] display as
                // "A, B".
                style.text = it.joinToString()
                lstyle.visibility = View.VISIBLE
            }
            resume.concepts?.let {
                idea.text = it
                lidea.visibility = View.VISIBLE
            }
            resume.works?.let {
                works.text = it.joinToString()
                lworks.visibility = View.VISIBLE
            }
            data.services?.let {
                // A non-null list shows the row only when it has entries and sets it to GONE when
                // it is empty; a null list leaves the row as it was.
                lChargingStandard.visibility = if (it.size > 0) View.VISIBLE else View.GONE
                // The whole designer data goes to the services route as a Serializable under
                // "designer".
                lChargingStandard.setOnClickListener { _ ->
                    RouteFactory.route("/design/services").withSerializable("designer", data).navigation()
                }
            }
        }
    }

    override fun prepare(model: UserPrimitive, binderList: MutableList<out Binder<in UserPrimitive, out UserPrimitiveViewHolder>>?, binderIndex: Int) {
    }

    override fun unbind(holder: UserPrimitiveViewHolder) {
    }
}
