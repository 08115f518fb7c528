// Stand-in for SnappingStepper: a count between "-" and "+" buttons (1 to 999, steps of 1), built in code.
package com.bigkoo.snappingstepper;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.snappingstepper.listener.SnappingStepperValueChangeListener;

public class SnappingStepper extends LinearLayout {
    /** Whether a value change is being animated; this stand-in changes values at once. */
    public boolean animationing;

    private static final int MIN = 1, MAX = 999;
    private final TextView content;
    private int value = MIN;
    private SnappingStepperValueChangeListener listener;

    /**
     * Layout attributes are not read here, so range and step stay fixed, whereas the library takes
     * them from the XML.
     */
    public SnappingStepper(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        addView(button("-", -1));
        content = label(String.valueOf(value));
        addView(content);
        addView(button("+", 1));
    }

    private TextView label(String text) {
        TextView view = new TextView(getContext());
        int pad = (int) (10 * getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad / 2, pad, pad / 2);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.BLACK);
        view.setText(text);
        return view;
    }

    private TextView button(String text, final int step) {
        TextView view = label(text);
        view.setBackgroundColor(0xFFE0E0E0);
        view.setOnClickListener(v -> {
            int next = Math.max(MIN, Math.min(MAX, value + step));
            if (next == value) return;
            value = next;
            content.setText(String.valueOf(value));
            if (listener != null) listener.onValueChange(this, value);
        });
        return view;
    }

    public void setOnValueChangeListener(SnappingStepperValueChangeListener listener) {
        this.listener = listener;
    }
}
