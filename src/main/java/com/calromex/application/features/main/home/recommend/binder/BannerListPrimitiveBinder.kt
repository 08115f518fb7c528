/*
 * Shows a list of banners as an auto-scrolling, endlessly looping image carousel inside one row of
 * a GraywaterAdapter list. Each bind gives the row's UltraViewPager a fresh UltraPagerAdapter
 * built from the model's banner list, then styles its page indicator and turns on looping and
 * auto-scroll. Unbind clears that adapter from the pager. The adapter creates one Fresco image
 * view per page and opens the banner's action URL through the WebNavigator when the image is
 * tapped.
 */
package com.calromex.application.features.main.home.recommend.binder

import android.support.v4.content.ContextCompat
import android.support.v4.view.PagerAdapter
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.calromex.application.R
import com.calromex.application.data.response.common.MainBean
import com.calromex.application.features.main.home.recommend.model.BannerListPrimitive
import com.calromex.application.features.main.home.recommend.viewholder.BannerListPrimitiveViewHolder
import com.calromex.application.framework.GraywaterAdapter
import com.calromex.core.extend.Rx
import com.calromex.core.navigator.WebNavigator
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder
import com.facebook.drawee.view.SimpleDraweeView
import com.qmuiteam.qmui.util.QMUIResHelper
import com.tmall.ultraviewpager.UltraViewPager
import io.reactivex.functions.Consumer
import unnamed.dp

/**
 * The navigator is held here only so each new pager adapter can be given it.
 */
class BannerListPrimitiveBinder constructor(val navigator: WebNavigator) : GraywaterAdapter.Binder<BannerListPrimitive, BannerListPrimitiveViewHolder> {
    override fun getViewHolderType(): Class<BannerListPrimitiveViewHolder> {
        return BannerListPrimitiveViewHolder::class.java
    }

    /**
     * Nothing needs to happen before binding, so this is left empty.
     */
    override fun prepare(
            model: BannerListPrimitive,
            binderList: List<GraywaterAdapter.Binder<in BannerListPrimitive, out BannerListPrimitiveViewHolder>>?,
            binderIndex: Int
    ) {
    }

    override fun bind(
            model: BannerListPrimitive,
            holder: BannerListPrimitiveViewHolder,
            binderList: List<GraywaterAdapter.Binder<in BannerListPrimitive, out BannerListPrimitiveViewHolder>>,
            binderIndex: Int,
            actionListener: GraywaterAdapter.ActionListener<BannerListPrimitive, BannerListPrimitiveViewHolder>
    ) {
        val vp = holder.viewpager
        // Indicator dots are white when unselected and take the theme's app_primary_color
        // attribute when selected.
        val normalColor = ContextCompat.getColor(vp.context, android.R.color.white)
        val focusColor = QMUIResHelper.getAttrColor(vp.context, R.attr.app_primary_color)
        // This one value from dp(5) sets both the dot radius and the bottom margin below.
        val px5 = vp.dp(5)

        // A new adapter is made on every bind, so the pager always shows the current model.list
        // and never an older list.
        vp.adapter = UltraPagerAdapter(navigator, model.list)
        // The indicator is set up only after the adapter is in place, and its chained settings
        // take effect when build() is called.
        vp.initIndicator()
        vp.apply {
            indicator
                    .setOrientation(UltraViewPager.Orientation.HORIZONTAL)
                    .setFocusColor(focusColor)
                    .setNormalColor(normalColor)
                    .setRadius(px5)
                    .setGravity(Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM)
                    .setMargin(0, 0, 0, px5)
                    .build()
        }
        vp.setInfiniteLoop(true)
        // The pager advances to the next page every 2000 ms, and with infinite loop on it goes
        // from the last banner back to the first.
        vp.setAutoScroll(2000)
        vp.setOffscreenPageLimit(5)
    }

    override fun unbind(holder: BannerListPrimitiveViewHolder) {
        val vp = holder.viewpager
        // Removing the adapter lets go of the previous model's banners when the holder is
        // recycled.
        vp.adapter = null
    }

    inner class UltraPagerAdapter(val navigator: WebNavigator, val list: List<MainBean.BannersBean>) : PagerAdapter() {

        override fun getCount(): Int = list.size

        /**
         * Builds one page per call: a Fresco view with fade-in, placeholder, progress, retry and
         * failure images, loaded from the banner's image URL.
         */
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val item = list[position]
            val builder = GenericDraweeHierarchyBuilder(container.resources)
            builder.setActualImageScaleType(ScalingUtils.ScaleType.FOCUS_CROP)
            builder.setFadeDuration(300)
            builder.setFailureImage(R.drawable.placeholder_failure, ScalingUtils.ScaleType.CENTER_INSIDE)
            builder.setPlaceholderImage(R.color.material_color_grey_200, ScalingUtils.ScaleType.FIT_CENTER)
            builder.setProgressBarImage(R.drawable.progress_spinner, ScalingUtils.ScaleType.CENTER_INSIDE)
            builder.setRetryImage(R.drawable.placeholder_retry, ScalingUtils.ScaleType.CENTER_CROP)

            val drawee = SimpleDraweeView(container.context)
            // Every page gets the same id, R.id.item_id.
            drawee.id = R.id.item_id
            drawee.hierarchy = builder.build()
            drawee.setImageURI(item.image.url)
            Rx.clicks(drawee, Consumer {
                // A banner with a null action does nothing when tapped.
                item.action?.let { navigator.navigateToUrl(it) }
            })

            container.addView(drawee)
            return drawee
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            // The cast works because SimpleDraweeView is an ImageView subclass, and it is the only
            // kind of object instantiateItem returns.
            container.removeView(`object` as ImageView)
        }

        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            // instantiateItem returns the view itself, so a page matches only by reference.
            return view === `object`
        }
    }
}
