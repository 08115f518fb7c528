// Stand-in for QMUI: a list row with a text and an optional chevron accessory on the right.
package com.qmuiteam.qmui.widget.grouplist;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class QMUICommonListItemView extends LinearLayout {
    public static final int ACCESSORY_TYPE_CHEVRON = 1;

    private final TextView text;
    private final TextView chevron;
    private int accessoryType;

    public QMUICommonListItemView(Context context) {
        this(context, null);
    }

    public QMUICommonListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        text = new TextView(context);
        text.setTextColor(Color.BLACK);
        addView(text, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        chevron = new TextView(context);
        chevron.setText(">");
        chevron.setTextColor(Color.GRAY);
        chevron.setVisibility(GONE);
        addView(chevron);
    }

    public CharSequence getText() {
        return text.getText();
    }

    public void setText(CharSequence value) {
        text.setText(value);
    }

    public int getAccessoryType() {
        return accessoryType;
    }

    public void setAccessoryType(int type) {
        accessoryType = type;
        // In this stub, any type but the chevron, including the library's switch type, shows
        // nothing on the right.
        chevron.setVisibility(type == ACCESSORY_TYPE_CHEVRON ? VISIBLE : GONE);
    }
}
