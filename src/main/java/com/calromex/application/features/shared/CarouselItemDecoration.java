/*
 * Reserves a gap of padding pixels to the right of every RecyclerView item and fills those gaps
 * with one solid color, with getItemOffsets creating the space and onDraw painting it in step with
 * each child's horizontal translation.
 */
package com.calromex.application.features.shared;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.ColorInt;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class CarouselItemDecoration extends RecyclerView.ItemDecoration {

    public final int padding;
    public final Paint grayBackgroundPaint = new Paint();

    public CarouselItemDecoration(@ColorInt int grayBackgroundColor, int paddingRight) {
        this.grayBackgroundPaint.setColor(grayBackgroundColor);
        this.padding = paddingRight;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.right = padding;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int childCount = parent.getChildCount();
        RecyclerView.LayoutManager lm = parent.getLayoutManager();

        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);

            // Adding translationX keeps the fill aligned with shifted items, e.g. a decorated
            // right of 300 with a translation of -20 gives 280.
            int decoratedRight = (int) (lm.getDecoratedRight(child) + child.getTranslationX());
            // sets background of last item to extend beyond recyclerview bounds
            if (i == childCount - 1) {
                decoratedRight = Math.max(decoratedRight, parent.getWidth());
            }
            // Each rectangle spans the parent's full height, from the child's own right edge to
            // its decorated right edge.
            c.drawRect(child.getRight() + child.getTranslationX(), 0, decoratedRight,
                    parent.getHeight(), this.grayBackgroundPaint);
        }
    }

}
