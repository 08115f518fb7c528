package com.calromex.application.features.dashboard.favorite.binder

import com.calromex.application.api.DesignerApi
import com.calromex.application.features.dashboard.favorite.model.SoftDecorPrimitive
import com.calromex.application.features.dashboard.favorite.viewholder.SoftDecorPrimitiveViewHolder
import com.calromex.application.framework.GraywaterAdapter
import com.calromex.application.help.RetrofitCreateHelper
import com.calromex.application.util.RouteFactory
import com.calromex.core.extend.Rx
import com.calromex.core.reactivex.SchedulerProvider
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import unnamed.hide

/**
 * Binds a favourite soft-decoration plan row. The designer's name is fetched separately, so it can
 * appear after the rest of the row.
 */
class SoftDecorPrimitiveBinder : GraywaterAdapter.Binder<SoftDecorPrimitive, SoftDecorPrimitiveViewHolder> {
    /**
     * The type of view holder to bind
     */
    override fun getViewHolderType(): Class<SoftDecorPrimitiveViewHolder> = SoftDecorPrimitiveViewHolder::class.java

    /**
     * Created on first use and shared by every bind of this binder instance.
     */
    val scheduler by lazy { SchedulerProvider.Default.get() }

    /**
     * Prepare view with data
     * @param model The model of model
     * @param binderList All the binders to be used
     * @param binderIndex index of this binder into binderList
     */
    override fun prepare(
            model: SoftDecorPrimitive,
            binderList: List<GraywaterAdapter.Binder<in SoftDecorPrimitive, out SoftDecorPrimitiveViewHolder>>?,
            binderIndex: Int
    ) {

    }

    /**
     * Bind view with model
     * @param model The model of model
     * @param holder The view holder to use
     * @param binderList All the binders to be used
     * @param binderIndex index of this binder into binderList
     * @param actionListener The action callback while this model should do some thing
     */
    override fun bind(
            model: SoftDecorPrimitive,
            holder: SoftDecorPrimitiveViewHolder,
            binderList: List<GraywaterAdapter.Binder<in SoftDecorPrimitive, out SoftDecorPrimitiveViewHolder>>,
            binderIndex: Int,
            actionListener: GraywaterAdapter.ActionListener<SoftDecorPrimitive, SoftDecorPrimitiveViewHolder>
    ) {
        holder.apply {
            val data = model.data

            // image is nullable, so a plan without one passes a null URI.
            image_view.setImageURI(data.plan.image?.url)
            title_view.text = data.plan.title
            // Styles are joined with "/", e.g. ["Modern", "Nordic"] gives "# Modern/Nordic".
            tag_view.text = "# ${data.plan.styles?.joinToString("/")}"

            // The lookup runs on the computation scheduler and its result is applied on the UI
            // thread, since name_view may only be touched there. The name is set after bind has
            // returned. The request is kept in name_view's tag, so a rebind or unbind of the
            // holder disposes it.
            (name_view.tag as? Disposable)?.dispose()
            name_view.tag = RetrofitCreateHelper.getInstance().createApi(DesignerApi::class.java)
                    .getDesigner("", data.plan.creator)
                    .subscribeOn(scheduler.computation())
                    .observeOn(scheduler.ui())
                    .subscribe({ bean ->
                        name_view.text = bean.profile?.name
                    }, { name_view.text = null })
            favorite_view.hide()
            Rx.clicks(itemView, Consumer<Any> {
                RouteFactory.route("/design/decor").withString("id", data.plan._id).navigation()
            })
        }
    }

    /**
     * Unbind view with data
     * @param holder The view holder to use
     */
    override fun unbind(holder: SoftDecorPrimitiveViewHolder) {
        holder.apply {
            // Clears the image, texts and avatar so a recycled holder shows nothing of its
            // previous plan until the next bind.
            (name_view.tag as? Disposable)?.dispose()
            image_view.setImageURI("")
            title_view.text = null

            avatar_view.clearDrawable()
            name_view.text = null
            tag_view.text = null
        }
    }

}
