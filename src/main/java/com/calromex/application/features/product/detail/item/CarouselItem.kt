/*
 * Renders a product image carousel as one list row. bind points an UltraViewPager at an
 * ImageAdapter built from imageUrls, styles the page indicator, and applies the ratio, looping,
 * auto-scroll interval and scroll direction from the constructor values. ImageAdapter creates one
 * Fresco SimpleDraweeView per URL, loads the image and adds the view to the pager, then removes it
 * when the pager discards that page. Tapping any image routes to the picture screen with the
 * tapped index and the full URL list.
 */
package com.calromex.application.features.product.detail.item

import android.graphics.Color
import android.support.annotation.ColorInt
import android.support.v4.view.PagerAdapter
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.calromex.application.R
import com.calromex.application.util.RouteFactory
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder
import com.facebook.drawee.view.SimpleDraweeView
import com.tmall.ultraviewpager.UltraViewPager
import com.xwray.groupie.Item
import com.xwray.groupie.ViewHolder

class CarouselItem(
        val imageUrls: MutableList<String>,
        @ColorInt val backgroundColor: Int = Color.WHITE,
        @ColorInt val focusColor: Int,
        @ColorInt val normalColor: Int,
        val radius: Int,
        val ratio: Float = 1.33f,
        val enableLoop: Boolean = false,
        val intervalInMillis: Int = 0,
        val scrollMode: UltraViewPager.ScrollMode = UltraViewPager.ScrollMode.HORIZONTAL
) : Item<ViewHolder>() {
    override fun getLayout(): Int = R.layout.renderer_common_carousel_item

    override fun bind(viewHolder: ViewHolder, position: Int) = viewHolder.itemView.run {
        setBackgroundColor(backgroundColor)
        val ultraViewPager: UltraViewPager = findViewById(R.id.ultra_viewpager)
        ultraViewPager.adapter = ImageAdapter(imageUrls)
        ultraViewPager.initIndicator()
        // radius sizes the dots and is also the bottom margin, so radius 10 puts the centred dots
        // 10 units above the pager's bottom edge.
        ultraViewPager.indicator
                .setOrientation(UltraViewPager.Orientation.HORIZONTAL)
                //设置焦点颜色
                .setFocusColor(focusColor)
                //设置正常状态颜色
                .setNormalColor(normalColor)
                //设置指示器的大小
                .setRadius(radius)
                .setGravity(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL)
                .setMargin(0, 0, 0, radius)
                .build()
        ultraViewPager.setRatio(ratio)
        ultraViewPager.setInfiniteLoop(enableLoop)
        ultraViewPager.setAutoScroll(intervalInMillis)
        ultraViewPager.setScrollMode(scrollMode)
    }

    /**
     * Each page is keyed by its own view. instantiateItem returns the view it added, so
     * isViewFromObject can compare the two directly and destroyItem can cast the key back to
     * ImageView.
     */
    inner class ImageAdapter(val list: MutableList<String>) : PagerAdapter() {
        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            return view == `object`
        }

        override fun getCount(): Int {
            return list.size
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            // Each page shows a grey placeholder while loading and a failure drawable if the load
            // fails, and the image fades in over 300 ms.
            val hierarchy = GenericDraweeHierarchyBuilder(container.resources)
                    .setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER)
                    .setFadeDuration(300)
                    .setFailureImage(R.drawable.placeholder_failure, ScalingUtils.ScaleType.CENTER_INSIDE)
                    .setPlaceholderImage(R.color.material_color_grey_200, ScalingUtils.ScaleType.FIT_CENTER)
                    .build()
            val imageView = SimpleDraweeView(container.context)
            imageView.id = R.id.item_id
            imageView.hierarchy = hierarchy
            imageView.setImageURI(list[position])
            // The click sends the page position and the whole list, so the picture screen can open
            // at the tapped image; for example, the third URL gives position 2.
            imageView.setOnClickListener {
                RouteFactory.route("/picture/picture")
                        .withInt("position", position)
                        .withStringArrayList("images", list as ArrayList<String>)
                        .navigation(container.context)
            }
            container.addView(imageView)
            return imageView
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            container.removeView(`object` as ImageView)
        }
    }
}
