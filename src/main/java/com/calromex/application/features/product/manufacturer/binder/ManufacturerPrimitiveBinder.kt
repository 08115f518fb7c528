/*
 * Fills a manufacturer header row with a looping, auto-scrolling image carousel, a logo, a name
 * and an HTML description. bind builds a fresh UltraPagerAdapter over the manufacturer's image
 * references and styles the pager's indicator. It then starts a FileApi lookup that turns the logo
 * reference into a URL, and keeps that lookup's Disposable in the item view tag so unbind can
 * dispose it. Each carousel page runs its own FileApi lookup when the pager creates it. Both kinds
 * of lookup use the same lazily obtained scheduler.
 */
package com.calromex.application.features.product.manufacturer.binder

import android.support.v4.content.ContextCompat
import android.support.v4.view.PagerAdapter
import android.text.Html
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.calromex.application.R
import com.calromex.application.api.FileApi
import com.calromex.application.features.product.manufacturer.model.ManufacturerPrimitive
import com.calromex.application.features.product.manufacturer.viewholder.ManufacturerPrimitiveViewHolder
import com.calromex.application.framework.GraywaterAdapter
import com.calromex.application.help.RetrofitCreateHelper
import com.calromex.core.reactivex.SchedulerProvider
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder
import com.facebook.drawee.view.SimpleDraweeView
import com.qmuiteam.qmui.util.QMUIResHelper
import com.tmall.ultraviewpager.UltraViewPager
import io.reactivex.disposables.Disposable
import timber.log.Timber
import unnamed.dp

class ManufacturerPrimitiveBinder : GraywaterAdapter.Binder<ManufacturerPrimitive, ManufacturerPrimitiveViewHolder> {

    override fun getViewHolderType(): Class<ManufacturerPrimitiveViewHolder> {
        return ManufacturerPrimitiveViewHolder::class.java
    }

    override fun prepare(model: ManufacturerPrimitive,
                         binderList: List<GraywaterAdapter.Binder<in ManufacturerPrimitive, out ManufacturerPrimitiveViewHolder>>?,
                         binderIndex: Int) {

    }

    /**
     * Obtained on first use and shared by the logo lookup in bind and by every page lookup in
     * UltraPagerAdapter.
     */
    private val schedulerDelegate = lazy { SchedulerProvider.Default.get() }
    val scheduler
        get() = schedulerDelegate.value


    override fun bind(model: ManufacturerPrimitive,
                      holder: ManufacturerPrimitiveViewHolder,
                      binderList: List<GraywaterAdapter.Binder<in ManufacturerPrimitive, out ManufacturerPrimitiveViewHolder>>,
                      binderIndex: Int,
                      actionListener: GraywaterAdapter.ActionListener<ManufacturerPrimitive, ManufacturerPrimitiveViewHolder>) {

        val manufacturer = model.data
        val viewpager = holder.viewpager

        val normalColor = ContextCompat.getColor(viewpager.context, android.R.color.white)
        val focusColor = QMUIResHelper.getAttrColor(viewpager.context, R.attr.app_primary_color)
        // The same value sets both the dot radius and the gap below the indicator.
        val indicatorMargin = viewpager.dp(5)

        // A new adapter is made on every bind, so the pages always match the images of the
        // manufacturer just bound.
        viewpager.adapter = UltraPagerAdapter(manufacturer.images)

        // initIndicator runs first so that viewpager.indicator exists for the chain below, which
        // ends with build.
        viewpager.initIndicator()
        viewpager.indicator
                .setOrientation(UltraViewPager.Orientation.HORIZONTAL)
                .setFocusColor(focusColor)
                .setNormalColor(normalColor)
                .setRadius(indicatorMargin)
                .setGravity(Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM)
                .setMargin(0, 0, 0, indicatorMargin)
                .build()

        // Pages wrap around and advance by themselves every 2000 milliseconds.
        viewpager.setInfiniteLoop(true)
        viewpager.setAutoScroll(2000)
        // Keeps up to five pages on each side of the current one alive, so their views and image
        // lookups are not recreated while the carousel cycles.
        viewpager.setOffscreenPageLimit(5)

        // The lookup runs on the computation scheduler and the result is applied on the UI thread.
        // On failure the error is only logged and the logo is left as it was. Unbinding the holder
        // drops a lookup still on its way.
        holder.itemView.tag = RetrofitCreateHelper
                .getInstance()
                .createApi(FileApi::class.java)
                .getPicture(manufacturer.logo)
                .subscribeOn(scheduler.computation())
                .observeOn(scheduler.ui())
                .subscribe({ t ->
                    holder.logo.setImageURI(t.url)
                }) { throwable -> Timber.e(throwable,throwable.message) }

        holder.title.text = manufacturer.name
        // The description is stored as HTML markup and shown as styled text.
        holder.description.text = Html.fromHtml(manufacturer.description)


    }

    /**
     * Each page's key is its view: instantiateItem returns the view it added, isViewFromObject
     * compares by identity, and destroyItem removes that same view.
     */
    inner class UltraPagerAdapter constructor(val list: List<String>) : PagerAdapter() {

        /**
         * An empty image list gives a carousel with no pages.
         */
        override fun getCount(): Int = list.size

        override fun isViewFromObject(view: View, `object`: Any): Boolean = view === `object`

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val hierarchyBuilder = GenericDraweeHierarchyBuilder(container.resources)
            hierarchyBuilder.setActualImageScaleType(ScalingUtils.ScaleType.FOCUS_CROP)
            hierarchyBuilder.setFadeDuration(300)
            hierarchyBuilder.setFailureImage(R.drawable.placeholder_failure, ScalingUtils.ScaleType.CENTER_INSIDE)
            hierarchyBuilder.setPlaceholderImage(R.color.material_color_grey_200, ScalingUtils.ScaleType.FIT_CENTER)
            hierarchyBuilder.setProgressBarImage(R.drawable.progress_spinner, ScalingUtils.ScaleType.CENTER_INSIDE)
            hierarchyBuilder.setRetryImage(R.drawable.placeholder_retry, ScalingUtils.ScaleType.CENTER_CROP)

            val simpleDraweeView = SimpleDraweeView(container.context)
            simpleDraweeView.id = R.id.item_id
            simpleDraweeView.hierarchy = hierarchyBuilder.build()
            // Each page shows the grey placeholder first and then gets its URL from this lookup. A
            // failed lookup is only logged, so the page stays on its placeholder.
            RetrofitCreateHelper
                    .getInstance()
                    .createApi(FileApi::class.java)
                    .getPicture(list[position])
                    .subscribeOn(scheduler.computation())
                    .observeOn(scheduler.ui())
                    .subscribe({ t ->
                        simpleDraweeView.setImageURI(t.url)
                    }) { throwable -> Timber.e(throwable,throwable.message) }

            container.addView(simpleDraweeView)
            return simpleDraweeView
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            // The object is the SimpleDraweeView returned by instantiateItem, which is an
            // ImageView, so the cast holds.
            container.removeView(`object` as ImageView)
        }
    }

    /**
     * A tag that is not a Disposable, such as the tag of a row never bound, is ignored.
     */
    override fun unbind(holder: ManufacturerPrimitiveViewHolder) {
        (holder.itemView.tag as? Disposable)?.dispose()
    }
}
