/*
 * Builds a state-list background and text colour in the constructor, unless the XML sets
 * android:background. The normal colour is the theme's app_primary_color when that attribute
 * resolves to a colour, or a fixed fallback otherwise. The pressed colour is derived from the
 * normal colour, and the disabled state uses fixed greys.
 */
package com.calromex.application.features.shared.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.calromex.application.R;

/**
 * A Button with state colours: the app's primary colour when enabled, darker while pressed and
 * grey while disabled (as when a bound command cannot run). A background set in XML is kept.
 */
public class StateButton extends AppCompatButton {

    public StateButton(Context context) {
        this(context, null);
    }

    public StateButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // An XML background takes precedence: the constructor returns before building anything, so
        // neither the background nor the text colour is changed.
        if (attrs != null && attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "background") != null) {
            return;
        }
        TypedValue value = new TypedValue();
        // resolveAttribute with true follows references; the type check rejects non-colour results
        // such as a drawable reference, whose data is not a colour.
        int normal = context.getTheme().resolveAttribute(R.attr.app_primary_color, value, true)
                && value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT
                ? value.data : 0xFFE0533B;
        // Each channel is scaled to 4/5 and the result is fully opaque, e.g. (224, 83, 59) becomes
        // (179, 66, 47).
        int pressed = Color.rgb(Color.red(normal) * 4 / 5, Color.green(normal) * 4 / 5, Color.blue(normal) * 4 / 5);
        StateListDrawable background = new StateListDrawable();
        // StateListDrawable uses the first entry that matches, so disabled goes before pressed and
        // the empty catch-all goes last.
        background.addState(new int[]{-android.R.attr.state_enabled}, shape(0xFFCCCCCC));
        background.addState(new int[]{android.R.attr.state_pressed}, shape(pressed));
        background.addState(new int[]{}, shape(normal));
        setBackground(background);
        setTextColor(new ColorStateList(
                new int[][]{new int[]{-android.R.attr.state_enabled}, new int[]{}},
                new int[]{0xFF888888, Color.WHITE}));
    }

    private GradientDrawable shape(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        // 4 dp corners, the same for every state's shape.
        drawable.setCornerRadius(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics()));
        return drawable;
    }
}
