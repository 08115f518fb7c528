/*
 * Fills a SoftDecorViewHolder from one CommunityDetail.ItemsBean inside GraywaterAdapter. bind
 * writes the image, title, creator name and style tag, hides the favorite view and routes a click
 * on the whole row to "/design/decor" with the item id. unbind empties the image and text views so
 * a recycled holder keeps none of the previous item's content. prepare does nothing, so all work
 * happens in bind.
 */
package com.calromex.application.features.design.decor.binder

import com.calromex.application.data.response.CommunityDetail
import com.calromex.application.features.design.decor.viewholder.SoftDecorViewHolder
import com.calromex.application.framework.GraywaterAdapter
import com.calromex.application.util.RouteFactory
import com.calromex.core.extend.Rx
import com.calromex.core.reactivex.SchedulerProvider
import io.reactivex.functions.Consumer
import unnamed.hide

/**
 * 业务对象
 */
class SoftDecorBinder : GraywaterAdapter.Binder<CommunityDetail.ItemsBean, SoftDecorViewHolder> {
    /**
     * Resolved from SchedulerProvider.Default on first access.
     */
    private val schedulerProvider by lazy { SchedulerProvider.Default.get() }

    override fun getViewHolderType(): Class<SoftDecorViewHolder> {
        return SoftDecorViewHolder::class.java
    }

    override fun prepare(model: CommunityDetail.ItemsBean, binderList: MutableList<GraywaterAdapter.Binder<in CommunityDetail.ItemsBean, out SoftDecorViewHolder>>?, binderIndex: Int) {
    }

    /**
     * The tag joins styles with slashes after a hash, so styles ["Modern", "Nordic"] give
     * "#Modern/Nordic". The image URL is read null-safely, while the creator's profile name is
     * read without null checks. A click routes to "/design/decor" and passes model._id as the "id"
     * string extra.
     */
    override fun bind(model: CommunityDetail.ItemsBean, holder: SoftDecorViewHolder, binderList: MutableList<GraywaterAdapter.Binder<in CommunityDetail.ItemsBean, out SoftDecorViewHolder>>, binderIndex: Int, actionListener: GraywaterAdapter.ActionListener<CommunityDetail.ItemsBean, SoftDecorViewHolder>) {
        // 设置图片
        holder.image_view.setImageURI(model.image?.url)
        // 设置标题
        holder.title_view.text = model.title
        // name
        holder.name_view.text = model.creator.profile.name
        // tag
        holder.tag_view.text = "#${model.styles?.joinToString("/")}"
        // 隐藏收藏按钮
        holder.favorite_view.hide()
        // 点击后路由到详情界面
        Rx.clicks(holder.itemView, Consumer<Any> {
            // 进行路由
            RouteFactory.route("/design/decor")
                    .withString("id", model._id)
                    .navigation()
        })
    }

    /**
     * Reverses bind for recycling by clearing the image and all three text views. The favorite
     * view stays hidden, since bind hides it again every time.
     */
    override fun unbind(holder: SoftDecorViewHolder) {
        holder.image_view.setImageURI("")
        holder.title_view.text = null
        holder.name_view.text = null
        holder.tag_view.text = null
    }
}
