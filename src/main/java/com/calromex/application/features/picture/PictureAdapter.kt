/*
 * Pager adapter that builds one zoomable PhotoDraweeView for each image URL and loads it with
 * Fresco. instantiateItem gives each page a fade-in hierarchy with a failure placeholder. A
 * controller listener passes the decoded image's size to the view. Tapping a photo finishes the
 * given activity. The returned view is also the page key, which isViewFromObject and destroyItem
 * rely on.
 */
package com.calromex.application.features.picture

import android.app.Activity
import android.graphics.drawable.Animatable
import android.support.v4.view.PagerAdapter
import android.view.View
import android.view.ViewGroup
import com.calromex.application.R
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder
import com.facebook.imagepipeline.image.ImageInfo
import me.relex.photodraweeview.PhotoDraweeView

class PictureAdapter(val images: List<String>, val activity: Activity): PagerAdapter() {
    /**
     * instantiateItem returns the page view itself as the key, so an equality check is enough to
     * match a view to its page.
     */
    override fun isViewFromObject(view: View?, obj: Any?): Boolean {
        return view == obj
    }

    override fun getCount() = images.size

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val imageUrl = images[position]

        val view = PhotoDraweeView(container.context)

        val draweeController = Fresco.newDraweeControllerBuilder()
                .let {
                    it.setUri(imageUrl)
                    // Passes in the view's existing controller so the builder can reuse it instead
                    // of creating a new one.
                    it.oldController = view.controller
                    it.controllerListener = object : BaseControllerListener<ImageInfo>() {
                        // After the final image is decoded, its pixel width and height go to the
                        // PhotoDraweeView so that zooming works on the real image size.
                        override fun onFinalImageSet(id: String?, imageInfo: ImageInfo?, animatable: Animatable?) {
                            super.onFinalImageSet(id, imageInfo, animatable)
                            imageInfo?.also {
                                view.update(it.width, it.height)
                            }
                        }
                    }

                    it.build()
                }

        val hierarchy = GenericDraweeHierarchyBuilder(container.resources)
                .run {
                    setFailureImage(R.drawable.placeholder_failure, ScalingUtils.ScaleType.FIT_CENTER)
                    this.actualImageScaleType = ScalingUtils.ScaleType.FIT_CENTER
                    this.fadeDuration = 300
                    build()
                }

        view.hierarchy = hierarchy

        view.controller = draweeController

        // A tap anywhere on the photo closes the hosting activity.
        view.setOnPhotoTapListener { _, _, _ ->
            activity.finish()
        }

        container.addView(view)

        return view
    }

    /**
     * Casts the key from instantiateItem back to a view, so any other object would throw
     * ClassCastException.
     */
    override fun destroyItem(container: ViewGroup, position: Int, obj: Any?) {
        val view = obj as PhotoDraweeView
        container.removeView(view)
    }
}
