/*
 * Builder turns a dp size, or else the drawable's intrinsic size, into pixels. getItemOffsets
 * reserves that many pixels after each item, and onDraw paints the drawable into the same gap.
 * Both skip an item by isLast, so the space and the line stay in step.
 */
package com.calromex.application.util

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.support.annotation.ColorRes
import android.support.annotation.DrawableRes
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.LinearLayout

/**
 * A line (colour or drawable) between the items of a list: below each item when the orientation
 * is vertical (the default), right of each item when it is horizontal. The last item gets none.
 */
class Divider private constructor(
        private val orientation: Int,
        private val size: Int,
        private val drawable: Drawable
) : RecyclerView.ItemDecoration() {

    class Builder(private val context: Context) {
        private var orientation = LinearLayout.VERTICAL
        /**
         * -1 means no size was set, so build falls back to the drawable's own size.
         */
        private var size = -1f
        private var drawable: Drawable = ColorDrawable(0xFFE0E0E0.toInt())

        fun setOrientation(orientation: Int) = apply { this.orientation = orientation }

        /**
         * Thickness in dp.
         */
        fun setSize(size: Float) = apply { this.size = size }

        fun setColorRes(@ColorRes colorRes: Int) = apply {
            drawable = ColorDrawable(ContextCompat.getColor(context, colorRes))
        }

        fun setDrawableRes(@DrawableRes drawableRes: Int) = apply {
            // A resource that yields no drawable keeps the previous one.
            drawable = ContextCompat.getDrawable(context, drawableRes) ?: drawable
        }

        fun build(): Divider {
            // Only the thickness axis counts: width for a horizontal divider, height for a
            // vertical one.
            val intrinsic = if (orientation == LinearLayout.HORIZONTAL) drawable.intrinsicWidth else drawable.intrinsicHeight
            val px = when {
                // For example, 0.5 dp at density 3.0 is 1.5, cut to 1 px; 0 dp gives 0 px and no
                // gap.
                size >= 0 -> (size * context.resources.displayMetrics.density).toInt()
                // A ColorDrawable reports -1 here, so a colour divider without a size is 1 px.
                intrinsic > 0 -> intrinsic
                else -> 1
            }
            return Divider(orientation, px, drawable)
        }
    }

    private fun isLast(view: View, parent: RecyclerView): Boolean {
        val position = parent.getChildAdapterPosition(view)
        val count = parent.adapter?.itemCount ?: 0
        // An unknown position, as for a view being removed, counts as last; with 5 items, position
        // 4 is last.
        return position == RecyclerView.NO_POSITION || position >= count - 1
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (isLast(view, parent)) {
            outRect.set(0, 0, 0, 0)
        } else if (orientation == LinearLayout.HORIZONTAL) {
            outRect.set(0, 0, size, 0)
        } else {
            outRect.set(0, 0, 0, size)
        }
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (isLast(child, parent)) continue
            val params = child.layoutParams as RecyclerView.LayoutParams
            if (orientation == LinearLayout.HORIZONTAL) {
                // Margin and translation are added so the line follows an item that is offset or
                // animating.
                val left = child.right + params.rightMargin + child.translationX.toInt()
                drawable.setBounds(left, child.top, left + size, child.bottom)
            } else {
                val top = child.bottom + params.bottomMargin + child.translationY.toInt()
                drawable.setBounds(child.left, top, child.right, top + size)
            }
            drawable.draw(canvas)
        }
    }
}
