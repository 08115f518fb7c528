/*
 * Lays out three centred children in a column: an image hidden until setImage is called, a
 * subtitle with a default text, and a retry button. The button forwards each click to whatever
 * RetryListener is set at that moment, so the listener can be set or replaced after construction.
 * With no listener set, a click does nothing. The setters change texts and visibility directly and
 * can be called in any order.
 */
package com.calromex.application.features.shared.views;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A centred panel with an optional image, a subtitle and a retry button. StateFrameLayout uses
 * one for its error state and one for its empty state.
 */
public class ErrorView extends LinearLayout {
    private final ImageView imageView;
    private final TextView subtitleView;
    private final Button retryButton;
    /**
     * Null until setOnRetryListener is called; read on each click.
     */
    private RetryListener retryListener;

    public ErrorView(Context context) {
        this(context, null);
    }

    public ErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // 16 dp, e.g. 48 px at density 3; used around the panel and above and below the subtitle.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        setPadding(padding, padding, padding, padding);

        imageView = new ImageView(context);
        // Hidden so that a panel without an image takes no space; only setImage changes this, and
        // only to VISIBLE.
        imageView.setVisibility(GONE);
        addView(imageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        subtitleView = new TextView(context);
        subtitleView.setGravity(Gravity.CENTER);
        subtitleView.setPadding(0, padding, 0, padding);
        subtitleView.setText("加载失败");
        addView(subtitleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        retryButton = new Button(context);
        retryButton.setText("重试");
        // The field is read when the click happens, not captured here, so a later
        // setOnRetryListener takes effect.
        retryButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (retryListener != null) {
                    retryListener.onRetry();
                }
            }
        });
        addView(retryButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setImage(@DrawableRes int resId) {
        imageView.setImageResource(resId);
        imageView.setVisibility(VISIBLE);
    }

    public void setSubtitle(@StringRes int resId) {
        subtitleView.setText(resId);
    }

    public void setSubtitle(CharSequence text) {
        subtitleView.setText(text);
    }

    public void setRetryButtonText(@StringRes int resId) {
        retryButton.setText(resId);
    }

    public void showRetryButton(boolean show) {
        // GONE rather than INVISIBLE, so a hidden button leaves no gap under the subtitle.
        retryButton.setVisibility(show ? VISIBLE : GONE);
    }

    public void setOnRetryListener(RetryListener listener) {
        retryListener = listener;
    }

    public interface RetryListener {
        void onRetry();
    }
}
