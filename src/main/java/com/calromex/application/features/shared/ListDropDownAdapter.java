/*
 * Feeds a drop-down menu's list of strings. The menu code calls setCheckItem with the chosen
 * position, which redraws every row so that only the row at that position takes the primary
 * colour. Rows are matched by position, not by value, so two equal strings are still coloured
 * separately.
 */
package com.calromex.application.features.shared;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calromex.application.R;
import com.qmuiteam.qmui.util.QMUIResHelper;

import java.util.List;

/**
 * Rows of a drop-down menu list: one centred text per item, the checked item in the primary
 * colour. Position 0 is checked at first.
 */
public class ListDropDownAdapter extends BaseAdapter {
    private final Context context;
    private final List<String> list;
    /**
     * A position outside 0..count-1, such as -1, leaves every row in the normal colour.
     */
    private int checkItemPosition = 0;

    public ListDropDownAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    public void setCheckItem(int position) {
        checkItemPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Padding and gravity are set only on new TextViews; a recycled row already has them.
        TextView textView = (TextView) convertView;
        if (textView == null) {
            textView = new TextView(context);
            // 12 dp on every side, e.g. 24 px at density 2.
            int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
            textView.setPadding(padding, padding, padding, padding);
            textView.setGravity(Gravity.CENTER);
        }
        textView.setText(list.get(position));
        // Colour is set on every call, because a recycled row may still show the checked colour of
        // its former position.
        textView.setTextColor(position == checkItemPosition
                ? QMUIResHelper.getAttrColor(context, R.attr.app_primary_color)
                : context.getResources().getColor(R.color.font_black_2));
        return textView;
    }
}
