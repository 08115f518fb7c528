/*
 * RecyclerView adapter that shows one row per Filter, each with a title and a grid of that
 * filter's properties, plus an optional header before the rows. View type 100 marks the header and
 * 200 marks normal rows. When a header is set, every data index is shifted by one. Each bound row
 * puts a FilterPropertyAdapter on its grid. Checkbox changes in that child adapter come back
 * through callbacks, which overwrite the filter's selectedProperties and forward its key and list
 * to selechDataCallBack or mSelechMoreCallBack.
 */
package com.calromex.application.features.product.search.filter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calromex.application.R;
import com.calromex.application.features.shared.AutoMeasureHeightGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * @description:分类adapter 第一级
 */
public class FilterAdapter  extends RecyclerView.Adapter {
    public Context context;
    public List<Filter> data;
    public View mHeadView;
    public FilterAdapter.SelechMoreCallBack mSelechMoreCallBack;
    public FilterAdapter.SelechDataCallBack selechDataCallBack;

    public FilterAdapter(Context context, List<Filter> data) {
        this.context = context;
        this.data = data;
    }

    public void setHeadView(View headView) {
        mHeadView = headView;
    }

    public View getHeadView() {
        return mHeadView;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public int getItemViewType(int position) {
        if (mHeadView == null) {
            // Without a header every position is a normal row, including position 0.
            return 200;
        }
        if (position == 0) {
            return 100;
        }
        return 200;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == 100) {
            // The header holder wraps the single mHeadView instance instead of inflating a layout.
            holder = new FilterAdapter.HeadViewHolder(mHeadView);
            return holder;
        }
        View view =
                LayoutInflater.from(context).inflate(R.layout.renderer_product_filter, parent, false);
        holder = new FilterAdapter.CommonViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (isHead(position)) {
            return;
        }

        // With a header, adapter position 1 maps to data index 0, position 2 to index 1, and so
        // on.
        if (mHeadView != null) {
            position = position - 1;
        }
        final FilterAdapter.CommonViewHolder mHolder = (FilterAdapter.CommonViewHolder) holder;
        // A non-recyclable holder keeps each grid, together with its child adapter, tied to the
        // row it was first bound to.
        holder.setIsRecyclable(false);

        final Filter mAttr = getData().get(position);
        mHolder.itemFrameTitleTv.setText(mAttr.getKey());
        // When a filter has no property list, the layout_title container is hidden and the grid is
        // left unfilled.
        if (mAttr.getProperties() != null) {
            fillLv2CateViews(mAttr, mAttr.getProperties(), mHolder.itemFrameGv);
        } else {
            mHolder.layoutItem.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // Example: three filters plus a header give four items. After clear, with a header still
        // set, the count is 1.
        return data.size() + (mHeadView == null ? 0 : 1);
    }

    /**
     * Returns true only for position 0 when a header exists, matching the view type rule in
     * getItemViewType.
     */
    public final Boolean isHead(int position) {
        if (mHeadView == null) {
            return false;
        }
        if (position == 0) {
            return true;
        }
        return false;
    }


    public class HeadViewHolder extends RecyclerView.ViewHolder {
        public HeadViewHolder(View itemView) {
            super(itemView);
        }
    }

    public class CommonViewHolder extends RecyclerView.ViewHolder {
        public TextView itemFrameTitleTv;
        public LinearLayout layoutItem;
        public AutoMeasureHeightGridView itemFrameGv;

        public CommonViewHolder(View itemView) {
            super(itemView);
            itemFrameTitleTv = itemView.findViewById(R.id.title);
            layoutItem = itemView.findViewById(R.id.layout_title);
            itemFrameGv = itemView.findViewById(R.id.list_view);
        }
    }

    /**
     * The first bind of a grid creates a FilterPropertyAdapter over the properties and selection.
     * Later binds reuse that adapter, switch it to this filter's selection and replace its items.
     * Both callbacks are reset on every call, so they always point at the most recently bound
     * filter.
     */
    public final void fillLv2CateViews(final Filter mAttr, List<FilterProperty> mFilterPropertyList,
            AutoMeasureHeightGridView itemFrameGv) {
        FilterPropertyAdapter adapter;
        // Guarantees the child adapter receives a list it can add to. The list object is shared,
        // so a check made in the grid also shows up in the filter.
        if (mAttr.getSelectedProperties() == null) {
            mAttr.setSelectedProperties(new ArrayList<FilterProperty>());
        }
        if (itemFrameGv.getAdapter() == null) {
            adapter =
                    new FilterPropertyAdapter(context, mFilterPropertyList, mAttr.getSelectedProperties(), false);
            itemFrameGv.setAdapter(adapter);
        } else {
            adapter = (FilterPropertyAdapter) itemFrameGv.getAdapter();
            mAttr.setSelectedProperties(mAttr.getSelectedProperties());
            adapter.setSeachData(mAttr.getSelectedProperties());
            adapter.replaceAll(mFilterPropertyList);
        }
        // Runs after a normal checkbox toggle. It stores the deduplicated list on the filter,
        // rebinds every row and reports the key with the list if a listener is set.
        adapter.setSlidLayFrameChildCallBack(new FilterPropertyAdapter.SlidLayFrameChildCallBack() {
            @Override
            public void CallBackSelectData(List<FilterProperty> seachData) {
                mAttr.setSelectedProperties(seachData);
                // Rebinding all rows calls fillLv2CateViews again for every filter.
                notifyDataSetChanged();
                if (selechDataCallBack != null)
                    selechDataCallBack.setupAttr(mAttr.getKey(), seachData);
            }
        });
        // Runs when the special label item is clicked. It stores the list and passes the key and
        // list to mSelechMoreCallBack if one is set.
        adapter.setShowPopCallBack(new FilterPropertyAdapter.ShowPopCallBack() {
            @Override
            public void setupShowPopCallBack(List<FilterProperty> seachData) {
                mAttr.setSelectedProperties(seachData);
                if (mSelechMoreCallBack != null)
                    mSelechMoreCallBack.setupMore(mAttr.getKey(), seachData);
            }
        });
    }

    /**
     * Clears and then copies, so data must be mutable. If elem is the same object as data,
     * clearing it first leaves the adapter empty.
     */
    public void replaceAll(List<Filter> elem) {
        data.clear();
        data.addAll(elem);
        notifyDataSetChanged();
    }

    public void clear() {
        data.clear();
        notifyDataSetChanged();
    }

    public List<Filter> getData() {
        return data;
    }

    public interface SelechDataCallBack {
        void setupAttr(String key, List<FilterProperty> list);
    }

    public interface SelechMoreCallBack {
        void setupMore(String key, List<FilterProperty> list);
    }
}
