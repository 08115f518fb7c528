/*
 * Supplies the sort panel's rows from a list of FilterEntity that the caller owns. The adapter
 * keeps that list by reference and does not copy it. The caller marks the chosen entity with
 * setSelectedEntity, which redraws every row so that only that entity's row takes the primary
 * colour.
 */
package com.calromex.application.features.product.search.filter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calromex.application.R;
import com.qmuiteam.qmui.util.QMUIResHelper;

import java.util.List;

/**
 * Rows of the sort panel: one text per entity, the selected one in the primary colour.
 */
public class FilterOneAdapter extends BaseAdapter {
    private final Context context;
    private final List<FilterEntity> list;
    /**
     * Matched by identity, not equals, so only the very object held in the list is highlighted;
     * null highlights no row.
     */
    private FilterEntity selectedEntity;

    public FilterOneAdapter(Context context, List<FilterEntity> list) {
        this.context = context;
        this.list = list;
    }

    public void setSelectedEntity(FilterEntity entity) {
        selectedEntity = entity;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public FilterEntity getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView = (TextView) convertView;
        if (textView == null) {
            textView = new TextView(context);
            // 12 dp in pixels, e.g. 36 px at density 3; the left padding is doubled to 24 dp and
            // the other sides keep 12 dp.
            int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
            textView.setPadding(padding * 2, padding, padding, padding);
        }
        FilterEntity entity = list.get(position);
        textView.setText(entity.getKey());
        // Every call sets the colour, because a recycled TextView may still carry the highlight
        // from the row it showed before.
        textView.setTextColor(entity == selectedEntity
                ? QMUIResHelper.getAttrColor(context, R.attr.app_primary_color)
                : context.getResources().getColor(R.color.font_black_2));
        return textView;
    }
}
