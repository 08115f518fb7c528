package com.calromex.application.features.shared.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.qmuiteam.qmui.widget.grouplist.QMUICommonListItemView;

/**
 * A QMUI list row whose leading icon is a Fresco image loaded from a URL.
 */
public class QMUICommonListItemViewUseDrawee extends QMUICommonListItemView {
    private SimpleDraweeView drawee;

    public QMUICommonListItemViewUseDrawee(Context context) {
        super(context);
    }

    public QMUICommonListItemViewUseDrawee(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Loads the icon; the image view is added in front of the row's text on first use. */
    public void setImageURI(String url) {
        if (drawee == null) {
            float density = getResources().getDisplayMetrics().density;
            drawee = new SimpleDraweeView(getContext());
            ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams((int) (24 * density), (int) (24 * density));
            params.rightMargin = (int) (12 * density);
            addView(drawee, 0, params);
        }
        drawee.setImageURI(url);
    }
}
