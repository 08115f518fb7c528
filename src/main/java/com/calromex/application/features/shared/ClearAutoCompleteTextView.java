/*
 * Keeps the end compound drawable in step with focus and text. Every text change or focus change
 * works out again whether the clear icon shows. A touch released over the icon's area empties the
 * text, and the other three compound drawables are left as they are.
 */
package com.calromex.application.features.shared;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatAutoCompleteTextView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * An AutoCompleteTextView with a clear icon at its end while it has focus and text; tapping the
 * icon empties the field.
 */
public class ClearAutoCompleteTextView extends AppCompatAutoCompleteTextView {
    private Drawable clearDrawable;

    public ClearAutoCompleteTextView(Context context) {
        this(context, null);
    }

    public ClearAutoCompleteTextView(Context context, AttributeSet attrs) {
        // The default style is the AppCompat autoCompleteTextViewStyle theme attribute.
        this(context, attrs, android.support.v7.appcompat.R.attr.autoCompleteTextViewStyle);
    }

    public ClearAutoCompleteTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // mutate() keeps later changes to this drawable, such as alpha or tint, from reaching
        // other drawables loaded from the same resource.
        clearDrawable = ContextCompat.getDrawable(context, android.R.drawable.ic_menu_close_clear_cancel).mutate();
        // The icon is a square 1.2 times the text size, e.g. 40 px text gives a 48 px icon.
        int size = (int) (getTextSize() * 1.2f);
        clearDrawable.setBounds(0, 0, size, size);
        // The super constructor may already have set text while clearDrawable was still null, so
        // the icon state is worked out again here.
        updateClearIcon();
    }

    private void updateClearIcon() {
        if (clearDrawable == null) {
            return;
        }
        Drawable[] drawables = getCompoundDrawables();
        boolean show = hasFocus() && length() > 0;
        // getCompoundDrawables returns left, top, right, bottom; only the right slot (index 2) is
        // replaced.
        setCompoundDrawables(drawables[0], drawables[1], show ? clearDrawable : null, drawables[3]);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        updateClearIcon();
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateClearIcon();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Counts only when the icon is showing and the release lands within the icon's width from
        // the right padding edge, e.g. width 600, padding 20, icon 48 gives x ≥ 532; down and move
        // events still go to super.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] == clearDrawable && clearDrawable != null
                && event.getX() >= getWidth() - getPaddingRight() - clearDrawable.getBounds().width()) {
            setText("");
            // Consuming the release stops super from also handling it.
            return true;
        }
        return super.onTouchEvent(event);
    }
}
