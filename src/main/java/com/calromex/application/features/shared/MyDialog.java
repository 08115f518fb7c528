package com.calromex.application.features.shared;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * A bottom sheet dialog: full width at the bottom of the screen with the set height; its content
 * slides up on show and down again on dismiss, over the set durations (ms).
 */
public class MyDialog extends Dialog {
    private int inDuration = 200;
    private int outDuration = 200;
    private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
    private View content;
    private boolean dismissing;

    public MyDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public MyDialog inDuration(int duration) {
        inDuration = duration;
        return this;
    }

    public MyDialog outDuration(int duration) {
        outDuration = duration;
        return this;
    }

    public MyDialog heightParam(int height) {
        this.height = height;
        return this;
    }

    @Override
    public void setContentView(View view) {
        content = view;
        super.setContentView(view);
    }

    @Override
    protected void onStart() {
        super.onStart();
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, height);
        }
        if (content != null) {
            content.setTranslationY(height > 0 ? height : getContext().getResources().getDisplayMetrics().heightPixels);
            content.animate().translationY(0).setDuration(inDuration).start();
        }
    }

    /** Slides the content out first; the dialog stays showing until the slide ends. */
    @Override
    public void dismiss() {
        if (content == null || !isShowing()) {
            super.dismiss();
            return;
        }
        if (dismissing) {
            return;
        }
        dismissing = true;
        content.animate().translationY(content.getHeight()).setDuration(outDuration).withEndAction(new Runnable() {
            @Override
            public void run() {
                dismissing = false;
                MyDialog.super.dismiss();
            }
        }).start();
    }
}
