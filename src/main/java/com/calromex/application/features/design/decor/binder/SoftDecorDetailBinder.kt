/*
 * Binds a SoftDecor into its detail view holder: author avatars and names, estate, styles and
 * description are filled at once, while the diagram images come later from a background Parse
 * query. When the query answers, the diagrams fill a looping, auto-scrolling pager, and each page
 * change updates the location text. bind and unbind share the holder's itemView tag. bind sets it
 * to the model and unbind clears it, so a query answer only changes the views while the tag still
 * holds the same model. UltraPagerAdapter turns each diagram into one image view loaded from its
 * URL.
 */
package com.calromex.application.features.design.decor.binder

import android.support.v4.content.ContextCompat
import android.support.v4.view.PagerAdapter
import android.support.v4.view.ViewPager
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.calromex.application.R
import com.calromex.application.features.design.decor.viewholder.SoftDecorDetailViewHolder
import com.calromex.application.framework.GraywaterAdapter
import com.calromex.core.model.SoftDecor
import com.calromex.core.model.SoftDecorDiagram
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder
import com.facebook.drawee.view.SimpleDraweeView
import com.parse.FindCallback
import com.parse.ParseException
import com.qmuiteam.qmui.util.QMUIResHelper
import com.tmall.ultraviewpager.UltraViewPager

import unnamed.dp

class SoftDecorDetailBinder : GraywaterAdapter.Binder<SoftDecor, SoftDecorDetailViewHolder> {
    
    override fun getViewHolderType() = SoftDecorDetailViewHolder::class.java
    
    override fun bind(model: SoftDecor,
                      holder: SoftDecorDetailViewHolder,
                      binderList: MutableList<GraywaterAdapter.Binder<in SoftDecor, out SoftDecorDetailViewHolder>>,
                      binderIndex: Int,
                      actionListener: GraywaterAdapter.ActionListener<SoftDecor, SoftDecorDetailViewHolder>) {
    
        // Both indicator colours are read before the query starts and are captured by the
        // callback: white for the normal dots and the theme's app_primary_color for the focused
        // dot.
        val indicatorNormalColor= ContextCompat.getColor(holder.itemView.context, android.R.color.white)
        val indicatorFocusColor= QMUIResHelper.getAttrColor(holder.itemView.context, R.attr.app_primary_color)
    
        // This one value is used twice, as the dot radius and as the indicator's bottom margin.
        val indicatorRadius= holder.itemView.dp(5)
        
        holder.run {
            // An empty adapter is set first so that a reused holder shows no diagrams from an
            // earlier model while the query runs.
            viewpager.adapter= UltraPagerAdapter(emptyList())
    
            // Authors without an avatar give a null URL in the list, so the list keeps one entry
            // per author.
            avatar_view.setImageUrls(model.getAuthor().map { it.avatar?.url })
            // Names are joined with "/" and a missing nickname becomes empty, so the authors "Ann"
            // and null give "Ann/".
            name_view.text= model.getAuthor().joinToString("/") { it.nickname.orEmpty() }
            estate_view.text= model.getEstate().name
            style_view.text= model.getStyle().joinToString("/")
            description_view.text= model.getDescription()
    
            // Marks the holder as showing this model until unbind, so a late answer for an earlier
            // model leaves it alone.
            itemView.tag= model
            // A new query is started on every bind, and its answer may arrive after the holder has
            // been unbound or bound again.
            model.diagramQuery.findInBackground(object : FindCallback<SoftDecorDiagram> {
                override fun done(list: MutableList<SoftDecorDiagram>?, e: ParseException?) {
                    // The pager is filled only when the query succeeds for the model the holder
                    // still shows; otherwise (on error the list is null) it keeps the empty adapter
                    // and the location text is left unchanged.
                    if (e== null && list != null && itemView.tag === model){
                        viewpager.adapter= UltraPagerAdapter(list)
                        // The new adapter is set before the indicator is set up, so the indicator
                        // is built for the loaded diagrams.
                        viewpager.initIndicator()
    
                        viewpager.indicator.setOrientation(UltraViewPager.Orientation.HORIZONTAL)
                            .setFocusColor(indicatorFocusColor)
                            .setNormalColor(indicatorNormalColor)
                            .setRadius(indicatorRadius)
                            .setGravity(Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM)
                            .setMargin(0, 0, 0, indicatorRadius)
                            .build()
    
                        viewpager.setInfiniteLoop(true)
                        viewpager.setAutoScroll(3_000)
                        // A limit of 5 keeps up to five pages on each side of the current one
                        // alive, so auto-scrolling through a short list rarely creates pages
                        // again.
                        viewpager.setOffscreenPageLimit(5)
    
                        viewpager.setOnPageChangeListener(object : ViewPager.OnPageChangeListener{
                            override fun onPageScrollStateChanged(state: Int) {}
                            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
                            override fun onPageSelected(position: Int) {
                                // with infinite looping the position can run past the list size
                                location_view.text= list[position% list.size].getLocation()
                            }
                        })
    
                        // This shows the first diagram's location before any page change; an empty
                        // list gives null and clears the text.
                        location_view.text= list.firstOrNull()?.getLocation()
                    }
                }
            })
            
        }
    }
    
    override fun prepare(model: SoftDecor,
                         binderList: MutableList<GraywaterAdapter.Binder<in SoftDecor, out SoftDecorDetailViewHolder>>?,
                         binderIndex: Int) {
    
    }
    
    /**
     * Clearing the tag makes any query still pending ignore its answer, and the text and image
     * views are emptied for the next bind.
     */
    override fun unbind(holder: SoftDecorDetailViewHolder) {
        holder.run {
            viewpager.adapter= UltraPagerAdapter(emptyList())
            itemView.tag= null
    
            avatar_view.setImageUrls(emptyList())
            name_view.text= null
            estate_view.text= null
            style_view.text= null
            description_view.text= null
        }
    }
    
    /**
     * Each page view also serves as its own key object, so isViewFromObject only checks identity.
     */
    inner class UltraPagerAdapter(val list: List<SoftDecorDiagram>): PagerAdapter() {
    
        override fun getCount()= list.size
    
        override fun isViewFromObject(view: View, any: Any)= view=== any
    
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val diagram= list[position]
    
            // Every page gets a newly built hierarchy. It uses focus-crop for the loaded image, a
            // 300 ms fade, a grey placeholder and a spinner while loading, and separate failure
            // and retry images.
            val config= GenericDraweeHierarchyBuilder(container.resources).run {
                setActualImageScaleType(ScalingUtils.ScaleType.FOCUS_CROP)
                setFadeDuration(300)
                setFailureImage(R.drawable.placeholder_failure, ScalingUtils.ScaleType.CENTER_INSIDE)
                setPlaceholderImage(R.color.material_color_grey_200, ScalingUtils.ScaleType.FIT_CENTER)
                setProgressBarImage(R.drawable.progress_spinner, ScalingUtils.ScaleType.CENTER_INSIDE)
                setRetryImage(R.drawable.placeholder_retry, ScalingUtils.ScaleType.CENTER_CROP)
            }.build()
    
            val view= SimpleDraweeView(container.context).apply {
                // Every page view gets the same id, R.id.item_id.
                id= R.id.item_id
                hierarchy = config
                setImageURI(diagram.getImage().url)
            }
            container.addView(view)
            return view
        }
    
        override fun destroyItem(container: ViewGroup, position: Int, any: Any) {
            // The cast works because instantiateItem returns a SimpleDraweeView, which is an
            // ImageView.
            container.removeView(any as ImageView)
        }
    }
}
