/*
 * List adapter for the checkbox options of one filter, built on SimpleBaseAdapter with the
 * renderer_product_filter_property layout. Each checkbox takes its state from the property's chick
 * flag. A toggle updates that flag, adds or removes the property in the shared seachData list,
 * refreshes the rows and reports the deduplicated list through the slid-layout and more-pop
 * callbacks. One item whose label matches a fixed constant is styled differently and never
 * selected; clicking it goes to the show-pop callback instead. With hasCatalog set, rows show a
 * header wherever the first character changes.
 */
package com.calromex.application.features.product.search.filter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.calromex.application.R;
import com.jakewharton.rxbinding2.view.RxView;
import com.qmuiteam.qmui.util.QMUIResHelper;

import io.reactivex.functions.Consumer;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public class FilterPropertyAdapter extends SimpleBaseAdapter<FilterProperty> implements SectionIndexer {

    /**
     * Owned by the caller. FilterAdapter passes a filter's selectedProperties, and
     * QDFilterMoreView passes its selectedProperties, so changes made here are visible in the
     * other object.
     */
    public List<FilterProperty> seachData;
    /**
     * FilterAdapter passes false for the grid rows, while QDFilterMoreView passes true to show
     * letter headers.
     */
    public boolean hasCatalog;

    public FilterPropertyAdapter(Context context, List<FilterProperty> data, List<FilterProperty> seachData, boolean hasCatalog) {
        super(context, data);
        this.seachData = seachData;
        this.hasCatalog = hasCatalog;
    }

    @Override
    public View getItemView(final int position, View convertView, ViewHolder holder) {

        TextView categoryTv = holder.getView(R.id.catalog);
        CheckBox item_cb = holder.getView(R.id.item_cb);
        final FilterProperty propertyBean = getData().get(position);
        item_cb.setText(propertyBean.getLabel());
        // The position stored in the tag is how the shared listener finds which property was
        // toggled.
        item_cb.setTag(position);

        // The checked state is read from the model on every bind, so a reused view shows the state
        // of its current property.
        item_cb.setChecked(propertyBean.isChick());
        // The special item loses its background and takes the app primary color, so it is drawn
        // differently from the selectable checkboxes.
        if ("\u67e5\u770b\u66f4\u591a".equals(propertyBean.getLabel())) {
            item_cb.setBackgroundResource(0);
            item_cb.setTextColor(QMUIResHelper.getAttrColor(item_cb.getContext(), R.attr.app_primary_color));
        }
        item_cb.setOnCheckedChangeListener(mOnCheckedChangeListener);

        if (hasCatalog) {
            if (position == 0) {
                categoryTv.setVisibility(View.VISIBLE);
                categoryTv.setText("#");
            } else {
                FilterProperty attributBean = data.get(position);
                FilterProperty propertyBeanPre = data.get(position - 1);
                // Example: for first characters A, A, B, the headers show "#" at position 0,
                // nothing at 1 and "B" at 2. Position 0 always shows "#", whatever its letter.
                if (attributBean.getFirstChar() != propertyBeanPre.getFirstChar()) {
                    categoryTv.setVisibility(View.VISIBLE);
                    categoryTv.setText("" + attributBean.getFirstChar());
                } else {
                    categoryTv.setVisibility(View.GONE);
                }
            }
        } else {
            categoryTv.setVisibility(View.GONE);
        }
        return convertView;
    }

    public CompoundButton.OnCheckedChangeListener mOnCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Reads back the position written in getItemView. The cast requires the tag to be an
            // Integer.
            final int tag = (int) buttonView.getTag();
            final FilterProperty property = getData().get(tag);
            // A throttled click stream on this checkbox acts only for the special item, handing
            // the current seachData to mShowPopCallBack if one is set.
            RxView.clicks(buttonView)
                    .throttleFirst(500, TimeUnit.MILLISECONDS) // 防止重复点击
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {
                            if ("\u67e5\u770b\u66f4\u591a".equals(property.getLabel())) {
                                if (mShowPopCallBack != null)
                                    mShowPopCallBack.setupShowPopCallBack(seachData);
                            }
                        }
                    });

            // The special item returns early in both branches, so it never enters seachData and
            // triggers no refresh or callback.
            if (isChecked) {
                if ("\u67e5\u770b\u66f4\u591a".equals(property.getLabel())) {
                    return;
                }
                property.setChick(true);
                // add does not check for an existing entry and remove drops only the first match,
                // so duplicates can appear until removeDuplicate collapses them.
                seachData.add(property);
            } else {
                if ("\u67e5\u770b\u66f4\u591a".equals(property.getLabel())) {
                    return;
                }
                property.setChick(false);
                seachData.remove(property);
            }
            notifyDataSetChanged();
            if (slidLayFrameChildCallBack != null) {
                // The first removeDuplicate call already rewrites seachData in place, so both
                // callbacks receive the same, already deduplicated list object.
                slidLayFrameChildCallBack.CallBackSelectData(removeDuplicate(seachData));
            }
            if (mmorePopCallBack != null) {
                mmorePopCallBack.setMoreProperty(removeDuplicate(seachData));
            }
        }
    };

    /**
     * Rebuilds the list in place through a HashSet. Equality follows FilterProperty's equals and
     * hashCode, the original order is not kept, and the returned object is the list that was
     * passed in.
     */
    public final List<FilterProperty> removeDuplicate(List<FilterProperty> seachData) {
        Set<FilterProperty> set = new HashSet<FilterProperty>(seachData);
        seachData.clear();
        seachData.addAll(set);
        return seachData;
    }

    public void setSeachData(List<FilterProperty> seachData) {
        this.seachData = seachData;
    }

    @Override
    public Object[] getSections() {
        return new Object[0];
    }

    /**
     * Linear scan for the first property whose first character equals sectionIndex read as a
     * character code. For example, QDFilterMoreView passes 'B' as 66.
     */
    @Override
    public int getPositionForSection(int sectionIndex) {
        for (int i = 0; i < getCount(); i++) {
            FilterProperty attributBean = data.get(i);
            if (attributBean.getFirstChar() == sectionIndex) {
                return i;
            }
        }
        // Returning -1 tells the caller that no property starts with that character.
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        // Returns the first character as a code, not as an index into getSections.
        return data.get(position).getFirstChar();
    }

    public SlidLayFrameChildCallBack slidLayFrameChildCallBack;

    public void setSlidLayFrameChildCallBack(SlidLayFrameChildCallBack slidLayFrameChildCallBack) {
        this.slidLayFrameChildCallBack = slidLayFrameChildCallBack;
    }

    public interface SlidLayFrameChildCallBack {
        void CallBackSelectData(List<FilterProperty> seachData);
    }

    public ShowPopCallBack mShowPopCallBack;

    public void setShowPopCallBack(ShowPopCallBack mShowPopCallBack) {
        this.mShowPopCallBack = mShowPopCallBack;
    }

    public interface ShowPopCallBack {
        void setupShowPopCallBack(List<FilterProperty> seachData);
    }

    public MorePopCallBack mmorePopCallBack;

    public void setMorePopCallBack(MorePopCallBack mmorePopCallBack) {
        this.mmorePopCallBack = mmorePopCallBack;
    }

    public interface MorePopCallBack {
        void setMoreProperty(List<FilterProperty> seachData);
    }

    @Override
    public int getItemResource() {
        return R.layout.renderer_product_filter_property;
    }
}
