/*
 * Fills one followee row: bind copies the followee's avatar URL, name and bio into the
 * UserViewHolder and attaches a click handler that opens the author screen with the followee's id.
 * prepare and unbind do no work. The nested UrlAdapter and VH show a list of image URL strings,
 * one SimpleDraweeView per string.
 */
package com.calromex.application.features.dashboard.followee.binder

import android.view.View
import android.view.ViewGroup
import com.calromex.application.R
import com.calromex.application.data.response.FolloweBean
import com.calromex.application.features.dashboard.followee.viewholder.UserViewHolder
import com.calromex.application.framework.DataBoundListAdapter
import com.calromex.application.framework.DataBoundViewHolder
import com.calromex.application.framework.GraywaterAdapter
import com.calromex.application.util.RouteFactory
import com.calromex.core.extend.Rx
import com.facebook.drawee.view.SimpleDraweeView
import io.reactivex.functions.Consumer

/**
 * User binder
 *
 */

class UserBinder : GraywaterAdapter.Binder<FolloweBean.ItemsBean, UserViewHolder> {


    override fun getViewHolderType(): Class<UserViewHolder> {
        return UserViewHolder::class.java
    }

    override fun prepare(model: FolloweBean.ItemsBean,
                         binderList: List<GraywaterAdapter.Binder<in FolloweBean.ItemsBean, out UserViewHolder>>?,
                         binderIndex: Int) {
    }

    override fun bind(model: FolloweBean.ItemsBean,
                      holder: UserViewHolder,
                      binderList: MutableList<GraywaterAdapter.Binder<in FolloweBean.ItemsBean, out UserViewHolder>>,
                      binderIndex: Int,
                      actionListener: GraywaterAdapter.ActionListener<FolloweBean.ItemsBean, UserViewHolder>) {
        // Every step of the chain uses a safe call, so a missing followee, profile or avatar
        // passes null to setImageURI and to the text fields instead of throwing.
        holder.avatar_view.setImageURI(model.followee?.profile?.avatar?.url)
        holder.text_name.text = model.followee?.profile?.name
        holder.text_title.text = model.followee?.profile?.bio
        // The lambda captures the model passed to this bind call, so the id sent with
        // /design/author is that item's followee _id.
        Rx.clicks(holder.itemView, Consumer<Any> {
            RouteFactory.route("/design/author")
                    .withString("id", model.followee._id).navigation()

        })

    }

    override fun unbind(holder: UserViewHolder) {}

    inner class UrlAdapter : DataBoundListAdapter<String, VH>() {
        override fun createBinding(parent: ViewGroup): VH {
            // Each URL cell inflates renderer_design_stylist_user_decor_image, whose R.id.image
            // view VH looks up and binds.
            val view = GraywaterAdapter.inflate(parent, R.layout.renderer_design_stylist_user_decor_image)
            return VH(view)
        }

        override fun bind(binding: VH, item: String) {
            binding.bind(item)
        }

        /**
         * Two entries are the same item exactly when their URL strings are equal; for example,
         * duplicate URLs in one list count as the same item.
         */
        override fun areItemsTheSame(oldItem: String, newItem: String): Boolean {
            return oldItem == newItem
        }

        /**
         * Contents are always reported equal, so an item whose string is unchanged is never
         * treated as changed content.
         */
        override fun areContentsTheSame(oldItem: String, newItem: String): Boolean {
            return true
        }
    }

    inner class VH(itemView: View) : DataBoundViewHolder(itemView) {
        val imageView = itemView.findViewById<SimpleDraweeView>(R.id.image)
        fun bind(item: String) {
            imageView.setImageURI(item)
        }
    }
}
