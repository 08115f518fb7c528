/*
 * Full-screen image pager opened with a list of URLs and a starting index from the intent.
 * initView attaches the PictureAdapter, jumps to the starting page and keeps a one-based
 * "current/total" counter in step with swipes.
 */
package com.calromex.application.features.picture

import android.annotation.SuppressLint
import android.os.Bundle
import android.support.v4.view.ViewPager
import android.support.v7.app.AppCompatActivity
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.calromex.application.R

@Route(path = "/picture/picture")
class PictureScaleActivity : AppCompatActivity() {

    val images by lazy {
        intent.getStringArrayListExtra("images")
    }

    /**
     * Opens on the first page when the intent carries no position.
     */
    val currentPosition by lazy {
        intent.getIntExtra("position", 0)
    }

    val pictureAdapter by lazy {
        PictureAdapter(images, this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_picture_scale)

        initView()
    }

    @SuppressLint("SetTextI18n")
    fun initView() {
        findViewById<TextView>(R.id.tv_count).also {
            // The position is zero-based, so with five images and position 2 the counter reads
            // "3/5".
            it.text = "${currentPosition + 1}/${images.size}"
        }

        findViewById<CustomViewPager>(R.id.view_page_photo).also { viewPager ->
            viewPager.adapter = pictureAdapter
            // Passing false jumps straight to the starting page without a scroll animation.
            viewPager.setCurrentItem(currentPosition, false)

            viewPager.addOnPageChangeListener(object: ViewPager.SimpleOnPageChangeListener() {
                // Rewrites the counter in the same one-based format whenever a swipe settles on a
                // new page.
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)

                    findViewById<TextView>(R.id.tv_count).also {
                        it.text = "${position + 1}/${images.size}"
                    }
                }
            })
        }
    }
}
