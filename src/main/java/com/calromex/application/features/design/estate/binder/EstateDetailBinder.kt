/*
 * Binds one estate detail item into the decor card view holder. It shows the image, title, creator
 * name and style tags, and it hides the favorite control. A tap on the row opens the decor screen
 * for that item's id itself and does not call the action listener.
 */
package com.calromex.application.features.design.estate.binder

import com.calromex.application.data.response.CommunityDetail
import com.calromex.application.features.design.decor.viewholder.SoftDecorViewHolder
import com.calromex.application.framework.GraywaterAdapter
import com.calromex.application.util.RouteFactory
import com.calromex.core.extend.Rx
import com.calromex.core.reactivex.SchedulerProvider
import unnamed.hide

class EstateDetailBinder : GraywaterAdapter.Binder<CommunityDetail.ItemsBean, SoftDecorViewHolder> {
    private val scheduler by lazy {
        SchedulerProvider.Default.get()
    }

    override fun getViewHolderType(): Class<SoftDecorViewHolder> = SoftDecorViewHolder::class.java

    override fun prepare(model: CommunityDetail.ItemsBean, binderList: List<GraywaterAdapter.Binder<in CommunityDetail.ItemsBean, out SoftDecorViewHolder>>?, binderIndex: Int) {
    }

    override fun bind(model: CommunityDetail.ItemsBean, holder: SoftDecorViewHolder, binderList: List<GraywaterAdapter.Binder<in CommunityDetail.ItemsBean, out SoftDecorViewHolder>>, binderIndex: Int, actionListener: GraywaterAdapter.ActionListener<CommunityDetail.ItemsBean, SoftDecorViewHolder>) {
        // Safe calls are used for image, creator and profile, so a missing nested object leaves
        // that view with null instead of throwing.
        holder.image_view.setImageURI(model.image?.url)
        holder.title_view.text = model.title
        holder.name_view.text = model.creator?.profile?.name
        // Styles are joined with "/" after a leading "#"; for example, styles ["modern",
        // "minimal"] give "#modern/minimal".
        holder.tag_view.text = "#${model.styles?.joinToString("/")}"

        holder.favorite_view.hide()

        // This row builds its route directly with the item's _id as "id", so it does not use the
        // action listener.
        Rx.clicks(holder.itemView) {
            RouteFactory.route("/design/decor").withString("id", model._id).navigation()
        }
    }

    /**
     * Nothing is reset here; each bind sets all the views it fills again, which replaces what the
     * holder showed before.
     */
    override fun unbind(holder: SoftDecorViewHolder) {
    }
}
