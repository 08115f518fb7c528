/*
 * Fills a designer list row with the avatar (or a placeholder), the name and bio, a nested list of
 * the designer's work images, and a click that opens the author page. VH and UrlAdapter make up
 * the nested list: each URL string becomes one image cell. prepare and unbind do nothing, so all
 * the work happens in bind.
 */
package com.calromex.application.features.design.stylist.binder

import android.view.View
import android.view.ViewGroup
import com.calromex.application.R
import com.calromex.application.data.response.DesignersBean
import com.calromex.application.features.design.stylist.viewholder.UserViewHolder
import com.calromex.application.framework.DataBoundListAdapter
import com.calromex.application.framework.DataBoundViewHolder
import com.calromex.application.framework.GraywaterAdapter
import com.calromex.application.framework.GraywaterAdapter.Binder
import com.calromex.application.util.RouteFactory
import com.calromex.core.extend.Rx
import com.calromex.core.reactivex.SchedulerProvider
import com.facebook.drawee.view.SimpleDraweeView
import io.reactivex.functions.Consumer

class UserBinder : Binder<DesignersBean.ItemsBeanX, UserViewHolder> {
    private val scheduler by lazy { SchedulerProvider.Default.get() }
    override fun getViewHolderType(): Class<UserViewHolder> {
        return UserViewHolder::class.java
    }

    override fun bind(model: DesignersBean.ItemsBeanX, holder: UserViewHolder, binderList: MutableList<out Binder<in DesignersBean.ItemsBeanX, out UserViewHolder>>, binderIndex: Int, actionListener: GraywaterAdapter.ActionListener<DesignersBean.ItemsBeanX, UserViewHolder>) {
        holder.run {
            val profile = model.profile
            // The model must carry a profile: if it is null, the !! throws NullPointerException
            // before anything is drawn.
            val avatar = profile!!.avatar
            // Tag the view with its avatar so only the matching image gets loaded
            avatar_view.tag = avatar
            if (avatar != null) {
                if (avatar_view.tag == avatar)
                    avatar_view.setImageURI(avatar.url)
            } else {
                avatar_view.setImageResource(R.drawable.placeholder_avatar)
            }
            text_name.text = profile.name
            text_title.text = profile.bio
            UrlAdapter().apply {
                // Each nested item is reduced to its image URL string, so a model with three items
                // gives three image cells.
                replace(model._items.map { it.image.url })
                // A new UrlAdapter is built on every bind and handed to the holder through init.
                holder.init(this)
            }
            with(Rx) {
                clicks(itemView, Consumer<Any> {
                    // Clicking the row goes to the author route and passes the model's _id under
                    // the key "id".
                    RouteFactory.route("/design/author").withString("id", model._id).navigation()
                })
            }
        }
    }

    override fun prepare(model: DesignersBean.ItemsBeanX, binderList: MutableList<out Binder<in DesignersBean.ItemsBeanX, out UserViewHolder>>?, binderIndex: Int) {

    }

    override fun unbind(holder: UserViewHolder) {

    }
    /**
     * Holds one image cell of the nested list; bind loads the given URL string into the
     * SimpleDraweeView.
     */
    inner class VH(itemView: View) : DataBoundViewHolder(itemView) {
        val imageView: SimpleDraweeView = itemView.findViewById(R.id.image)
        fun bind(item: String) {
            imageView.setImageURI(item)
        }
    }
    inner class UrlAdapter : DataBoundListAdapter<String, VH>() {

        override fun createBinding(parent: ViewGroup): VH {
            return VH(GraywaterAdapter.inflate(parent, R.layout.renderer_design_stylist_user_decor_image))
        }

        override fun bind(binding: VH, item: String) {
            binding.bind(item)
        }

        /**
         * A URL serves as its own identity, so two equal strings are the same item, and
         * areContentsTheSame just returns true.
         */
        override fun areItemsTheSame(oldItem: String, newItem: String): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: String, newItem: String): Boolean {
            return true
        }
    }
}
