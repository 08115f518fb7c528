/*
 * Binds the dashboard's user header row. A logged-in user sees their avatar and name, and a tap
 * routes to the profile edit screen. A logged-out user sees a fixed label, and a tap routes to SMS
 * login. unbind restores the logged-out look.
 */
package com.calromex.application.features.main.dashboard.binder

import com.calromex.application.features.main.dashboard.model.UserPrimitive
import com.calromex.application.features.main.dashboard.viewholder.UserPrimitiveViewHolder
import com.calromex.application.framework.GraywaterAdapter
import com.calromex.application.framework.GraywaterAdapter.Binder
import com.calromex.application.util.RouteFactory
import com.calromex.core.extend.Rx

import io.reactivex.functions.Consumer

class UserPrimitiveBinder : Binder<UserPrimitive, UserPrimitiveViewHolder> {
    override fun getViewHolderType(): Class<out UserPrimitiveViewHolder> {
        return UserPrimitiveViewHolder::class.java
    }

    override fun bind(model: UserPrimitive, holder: UserPrimitiveViewHolder, binders: MutableList<out Binder<in UserPrimitive, out UserPrimitiveViewHolder>>, binderIndex: Int, actionListener: GraywaterAdapter.ActionListener<UserPrimitive, UserPrimitiveViewHolder>) {
        val data = model.data

        // The route is chosen from the login flag of the data captured at this bind.
        Rx.clicks(holder.itemView, Consumer {
            if (data.login) {
                RouteFactory.route("/users/edit").navigation()
            } else {
                RouteFactory.route("/auth/login_with_sms").navigation()
            }
        })

        holder.avatar_view.setImageURI(data.bean?.avatar?.url)
        holder.name_view.text = if (data.login) data.bean.name else "登陆/注册"

    }

    override fun prepare(model: UserPrimitive, binders: MutableList<out Binder<in UserPrimitive, out UserPrimitiveViewHolder>>, binderIndex: Int) {

    }

    override fun unbind(holder: UserPrimitiveViewHolder) {
        // Clearing the avatar and resetting the label makes a recycled holder look logged out
        // until it is bound again.
        holder.avatar_view.setImageURI("")
        holder.name_view.text = "登陆/注册"
    }
}
