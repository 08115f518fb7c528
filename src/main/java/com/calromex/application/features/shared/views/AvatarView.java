package com.calromex.application.features.shared.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.calromex.application.R;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * A row of round Fresco avatars, one per URL, each overlapping the one before by a quarter. A null
 * URL shows the avatar placeholder.
 */
public class AvatarView extends LinearLayout {

    public AvatarView(Context context) {
        this(context, null);
    }

    public AvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setImageUrls(List<String> urls) {
        clearDrawable();
        ViewGroup.LayoutParams params = getLayoutParams();
        int size = params != null && params.height > 0 ? params.height
                : (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32, getResources().getDisplayMetrics());
        for (String url : urls) {
            SimpleDraweeView avatar = new SimpleDraweeView(getContext());
            avatar.getHierarchy().setRoundingParams(RoundingParams.asCircle());
            avatar.getHierarchy().setPlaceholderImage(R.drawable.placeholder_avatar);
            LayoutParams lp = new LayoutParams(size, size);
            if (getChildCount() > 0) {
                lp.leftMargin = -size / 4;
            }
            addView(avatar, lp);
            avatar.setImageURI(url);
        }
    }

    /** Removes every avatar, so a recycled row shows none until the next setImageUrls. */
    public void clearDrawable() {
        removeAllViews();
    }
}
