/*
 * Fills a SoftDecorPrimitiveViewHolder from a SoftDecorPrimitive: title, author avatar and name,
 * style tags, a picture loaded over the network, and a favorite view shown only to signed-in
 * users. bind starts the picture request and keeps it in the row's tag, and unbind disposes it and
 * clears the text and images again. A click on the row opens the decor route with the model's id.
 * prepare does no work.
 */
package com.calromex.application.features.design.stylist.binder

import com.calromex.application.api.FileApi
import com.calromex.application.features.design.stylist.model.SoftDecorPrimitive
import com.calromex.application.features.design.stylist.viewholder.SoftDecorPrimitiveViewHolder
import com.calromex.application.framework.GraywaterAdapter
import com.calromex.application.help.RetrofitCreateHelper
import com.calromex.application.util.RouteFactory
import com.calromex.core.extend.Rx
import com.calromex.core.model.User
import com.calromex.core.reactivex.SchedulerProvider

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

import timber.log.Timber

import unnamed.hide
import unnamed.show

class SoftDecorPrimitiveBinder : GraywaterAdapter.Binder<SoftDecorPrimitive, SoftDecorPrimitiveViewHolder> {
    /**
     * No preparation is needed before bind.
     */
    override fun prepare(
            model: SoftDecorPrimitive,
            binderList: List<GraywaterAdapter.Binder<in SoftDecorPrimitive, out SoftDecorPrimitiveViewHolder>>?,
            binderIndex: Int
    ) {
    }

    /**
     * Got on first use and then kept for the life of this binder.
     */
    val scheduler: SchedulerProvider by lazy { SchedulerProvider.Default.get() }

    override fun getViewHolderType(): Class<SoftDecorPrimitiveViewHolder> = SoftDecorPrimitiveViewHolder::class.java

    override fun bind(
            model: SoftDecorPrimitive,
            holder: SoftDecorPrimitiveViewHolder,
            binderList: List<GraywaterAdapter.Binder<in SoftDecorPrimitive, out SoftDecorPrimitiveViewHolder>>,
            binderIndex: Int,
            actionListener: GraywaterAdapter.ActionListener<SoftDecorPrimitive, SoftDecorPrimitiveViewHolder>
    ) {
        val data = model.data
        val moreData = model.moreData
        // The picture URL is fetched on every bind and applied to the view on the ui scheduler. A
        // failure is only logged, so the image keeps the empty URI set in unbind. The request is kept
        // in the holder's tag: a rebind or unbind disposes it, so it sets no picture on a reused row.
        (holder.itemView.tag as? Disposable)?.dispose()
        holder.itemView.tag = RetrofitCreateHelper.getInstance().createApi(FileApi::class.java)
                .getPicture(data.image)
                .subscribeOn(scheduler.computation())
                .observeOn(scheduler.ui())
                .subscribe({ response ->
                    holder.image_view.setImageURI(response.url)
                }, { e ->
                    Timber.e(e, e.message)
                })
        holder.title_view.text = data.title
        // The avatar URL may be null, in which case the list holds one null entry.
        holder.avatar_view.setImageUrls(arrayListOf(moreData.profile.avatar?.url))
        holder.name_view.text = moreData.profile?.name
        // Shows "# " followed by the styles joined with "/".
        holder.tag_view.text = "# " + data.styles?.joinToString("/")
        // Checked on each bind, so a rebind after sign-in shows the favorite view.
        if (User.hasAuthenticated) {
            holder.favorite_view.show()
        } else {
            holder.favorite_view.hide()
        }
        // Registered anew on each bind, passing the item's _id to the decor route.
        Rx.clicks(holder.itemView, Consumer {
            RouteFactory.route("/design/decor")
                    .withString("id", data._id)
                    .navigation()
        })
    }

    /**
     * Clears every value bind sets except favorite visibility and the click handler, which bind
     * sets again each time.
     */
    override fun unbind(holder: SoftDecorPrimitiveViewHolder) {
        (holder.itemView.tag as? Disposable)?.dispose()
        holder.image_view.setImageURI("")
        holder.title_view.text = null
        holder.avatar_view.clearDrawable()
        holder.name_view.text = null
        holder.tag_view.text = null
    }
}
