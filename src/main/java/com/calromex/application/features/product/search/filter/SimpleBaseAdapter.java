/*
 * Base for list adapters whose subclasses name a row layout and fill in each row. getView inflates
 * a row only when no recycled row is offered, and it stores a ViewHolder in the row's tag so later
 * calls reuse both. The constructor copies the data, so the caller's list is not changed.
 * replaceAll swaps the contents in place and redraws.
 */
package com.calromex.application.features.product.search.filter;

import android.content.Context;
import android.support.annotation.IdRes;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter that inflates getItemResource() for each row and hands the row, with a
 * ViewHolder that caches its child views, to getItemView. It keeps its own copy of the data.
 */
public abstract class SimpleBaseAdapter<T> extends BaseAdapter {
    protected Context context;
    protected List<T> data;

    public SimpleBaseAdapter(Context context, List<T> data) {
        this.context = context;
        // A null list gives an empty adapter instead of failing later in getCount.
        this.data = data == null ? new ArrayList<T>() : new ArrayList<T>(data);
    }

    public List<T> getData() {
        return data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // The parent is passed only for layout params; false leaves attaching to the
            // AdapterView.
            convertView = LayoutInflater.from(context).inflate(getItemResource(), parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            // A recycled row was built by the branch above, so its tag is its ViewHolder.
            holder = (ViewHolder) convertView.getTag();
        }
        return getItemView(position, convertView, holder);
    }

    /**
     * elem must not be null, since addAll would throw; data is cleared before copying, so passing
     * getData() itself leaves the list empty.
     */
    public void replaceAll(List<T> elem) {
        data.clear();
        data.addAll(elem);
        notifyDataSetChanged();
    }

    public abstract int getItemResource();

    public abstract View getItemView(int position, View convertView, ViewHolder holder);

    public class ViewHolder {
        /**
         * Child views cached per id, so findViewById runs once per id per row; an id missing from
         * the row caches null and is searched again on the next call.
         */
        private final SparseArray<View> views = new SparseArray<>();
        private final View convertView;

        public ViewHolder(View convertView) {
            this.convertView = convertView;
        }

        @SuppressWarnings("unchecked")
        public <V extends View> V getView(@IdRes int id) {
            View view = views.get(id);
            if (view == null) {
                view = convertView.findViewById(id);
                views.put(id, view);
            }
            return (V) view;
        }
    }
}
