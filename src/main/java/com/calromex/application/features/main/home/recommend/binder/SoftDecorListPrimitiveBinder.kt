/*
 * Renders one home-feed section as a nested list of plan cards. GraywaterAdapter passes a
 * SoftDecorListPrimitive to bind, which puts model.list into a single lazily created
 * SoftDecorAdapter. The first time a holder's list view has no adapter, bind attaches that adapter
 * to it. SoftDecorAdapter diffs PlansBean items by id and by selected plan fields, inflates each
 * card and hands the item to VH. VH fills the image, texts, avatar and like count, and routes a
 * tap to the decor screen with the plan's id.
 */
package com.calromex.application.features.main.home.recommend.binder

import android.text.Html
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.calromex.application.R
import com.calromex.application.data.response.common.MainBean
import com.calromex.application.features.main.home.recommend.model.SoftDecorListPrimitive
import com.calromex.application.features.main.home.recommend.viewholder.SoftDecorListPrimitiveViewHolder
import com.calromex.application.features.shared.views.AvatarView
import com.calromex.application.framework.DataBoundListAdapter
import com.calromex.application.framework.DataBoundViewHolder
import com.calromex.application.framework.GraywaterAdapter
import com.calromex.application.util.RouteFactory
import com.calromex.core.extend.Rx
import com.facebook.drawee.view.SimpleDraweeView
import io.reactivex.functions.Consumer

class SoftDecorListPrimitiveBinder : GraywaterAdapter.Binder<SoftDecorListPrimitive,
        SoftDecorListPrimitiveViewHolder> {

    /**
     * One adapter per binder instance, created on first use, so every holder bound by this binder
     * shares the same item list.
     */
    val adapter by lazy { SoftDecorAdapter() }

    override fun getViewHolderType(): Class<SoftDecorListPrimitiveViewHolder> {
        return SoftDecorListPrimitiveViewHolder::class.java
    }

    /**
     * Nothing is precomputed before binding, so this is a no-op.
     */
    override fun prepare(model: SoftDecorListPrimitive,
                         binderList: MutableList<GraywaterAdapter.Binder<in SoftDecorListPrimitive, out SoftDecorListPrimitiveViewHolder>>?,
                         binderIndex: Int) {
    }

    override fun bind(model: SoftDecorListPrimitive,
                      holder: SoftDecorListPrimitiveViewHolder,
                      binderList: List<GraywaterAdapter.Binder<in SoftDecorListPrimitive,
                              out SoftDecorListPrimitiveViewHolder>>,
                      binderIndex: Int,
                      actionListener: GraywaterAdapter.ActionListener<SoftDecorListPrimitive, SoftDecorListPrimitiveViewHolder>) {
        // Runs on every bind, so the shared adapter always reflects the latest model even when the
        // holder was already initialized.
        this.adapter.replace(model.list)
        // Attaches the adapter only once per list view; later binds just replace the data above.
        if (holder.list_view.adapter == null) {
            holder.init(this.adapter)
        }
    }

    /**
     * Nothing is released on unbind; the shared adapter keeps its items until the next bind.
     */
    override fun unbind(holder: SoftDecorListPrimitiveViewHolder) {
    }

    inner class SoftDecorAdapter : DataBoundListAdapter<MainBean.PlansBean, VH>() {

        override fun createBinding(parent: ViewGroup): VH {
            val view = GraywaterAdapter.inflate(parent, R.layout.renderer_home_soft_decor)
            return VH(view)
        }

        override fun bind(binding: VH, item: MainBean.PlansBean) {
            binding.bind(item)
        }

        /**
         * Items match when they are equal or share an _id; for example, two separately fetched
         * beans both with _id "a1" count as the same row.
         */
        override fun areItemsTheSame(oldItem: MainBean.PlansBean, newItem: MainBean.PlansBean): Boolean {
            return oldItem == newItem || oldItem._id == newItem._id
        }

        override fun areContentsTheSame(oldItem: MainBean.PlansBean, newItem: MainBean.PlansBean): Boolean {
            // A kept plan is rebound when its title, description, like count or image changed.
            return oldItem.plan._id == newItem.plan._id && oldItem.plan.title == newItem.plan.title &&
                    oldItem.plan.description == newItem.plan.description && oldItem.plan.likeCount == newItem.plan.likeCount &&
                    oldItem.plan.image?.url == newItem.plan.image?.url
        }
    }

    inner class VH(itemView: View) : DataBoundViewHolder(itemView) {

        val imageView = itemView.findViewById<SimpleDraweeView>(R.id.image)
        val titleView = itemView.findViewById<TextView>(R.id.title)
        val avatarView = itemView.findViewById<AvatarView>(R.id.avatar)
        val nameView = itemView.findViewById<TextView>(R.id.name)
        val descriptionView = itemView.findViewById<TextView>(R.id.description)
        val favoriteView = itemView.findViewById<TextView>(R.id.favorite)

        fun bind(item: MainBean.PlansBean) {
            // The click handler is set on each bind and captures this item, so a reused row
            // navigates with the id of the plan it now shows.
            Rx.clicks(itemView, Consumer {
                RouteFactory.route("/design/decor").withString("id", item.plan._id).navigation()
            })
            imageView.setImageURI(item.plan.image?.url)
            nameView.text = item.plan.creator.profile.name
            // Cleared before each new URL list is set, since rows are reused across plans.
            avatarView.clearDrawable()
            avatarView.setImageUrls(arrayListOf(item.plan.creator.profile?.avatar?.url))
            titleView.text = item.plan.title
            // The description is parsed as HTML, so markup in it shows as styled text rather than
            // raw tags.
            descriptionView.text = Html.fromHtml(item.plan.description)
            // Fixed label followed by the count; a likeCount of 12 yields the label, a space, then
            // 12.
            favoriteView.text = "收藏 ${item.plan.likeCount}"
        }
    }
}
