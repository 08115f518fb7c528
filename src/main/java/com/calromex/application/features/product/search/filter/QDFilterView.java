/*
 * Drives a product-list header with sort, price and filter tabs, plus a drop-down panel shown over
 * a dimming mask. Tab clicks arrive in onClick. The sort tab opens the panel through show, which
 * slides it down, fills the right list with sort options and rotates the sort arrow; the price tab
 * cycles a three-step key and reports the matching price entry; the filter tab only notifies its
 * listener. isShowing and lastFilterPosition record which tab's panel is open, and hide clears
 * both, restores tab styling and slides the panel back up by panelHeight.
 */
package com.calromex.application.features.product.search.filter;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.calromex.application.R;
import com.qmuiteam.qmui.util.QMUIResHelper;

import java.util.List;
import java.util.Map;

public class QDFilterView extends LinearLayout implements View.OnClickListener {
    public Context mContext;

    public TextView tvSortTitle, tvPriceTitle, tvFilterTitle;
    public ImageView ivSortArrow, ivFilterArrow, ivPriceArrow;

    public LinearLayout llSort, llPrice, llFilter, llContentListView;
    public ListView lvLeft, lvRight;

    public View viewMaskBg;

    /**
     * Tab indexes compared against position in show, rotateArrowUp and rotateArrowDown; only
     * POSITION_SORT changes an arrow there.
     */
    public static final int POSITION_SORT = 0;//排序
    public static final int POSITION_PRICE = 1;//价格
    public static final int POSITION_FILTER = 2;//筛选

    public int filterPosition = -1;
    /**
     * Tab whose panel is open, or -1 when closed; show compares it with the new position to detect
     * a second click on the same tab.
     */
    public int lastFilterPosition = -1;

    public boolean isShowing = false;

    /**
     * Height of the content panel, measured on the first layout after it opens; hide slides the
     * panel up by this distance, so before any opening it is 0 and the hide animation moves
     * nothing.
     */
    public int panelHeight;

    public OnItemSortClickListener onItemSortClickListener;
    public OnItemPriceClickListener onItemPriceClickListener;
    public OnItemFilterClickListener onItemFilterClickListener;

    public List<FilterEntity> sorts;
    public Map<Integer, FilterEntity> priceMap;


    public FilterOneAdapter sortAdapter;
    public FilterEntity selectedSortEntity;
    /**
     * Current price step, 1 to 3, used as the key into priceMap; each price click advances it
     * first, so the first click selects step 2.
     */
    public int selectedPriceKey = 1;


    public QDFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public QDFilterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public final void init(Context context) {
        mContext = context;
        // Inflates the header layout directly into this LinearLayout, so setupView can find its
        // children by id.
        View.inflate(context, R.layout.renderer_product_filter_head, this);

        setupView();
    }

    public final void setupView() {
        tvPriceTitle = findViewById(R.id.tv_price_title);
        ivPriceArrow = findViewById(R.id.iv_price_arrow);
        tvSortTitle = findViewById(R.id.tv_sort_title);
        ivSortArrow = findViewById(R.id.iv_sort_arrow);
        tvFilterTitle = findViewById(R.id.tv_filter_title);
        ivFilterArrow = findViewById(R.id.iv_filter_arrow);
        llPrice = findViewById(R.id.ll_price);
        llSort = findViewById(R.id.ll_sort);
        llFilter = findViewById(R.id.ll_filter);
        lvLeft = findViewById(R.id.lv_left);
        lvRight = findViewById(R.id.lv_right);
        LinearLayout llHeadLayout = findViewById(R.id.ll_head_layout);
        llContentListView = findViewById(R.id.ll_content_list_view);
        viewMaskBg = findViewById(R.id.view_mask_bg);
        // Mask and panel start hidden; show makes both visible.
        viewMaskBg.setVisibility(GONE);

        llContentListView.setVisibility(GONE);

        llPrice.setOnClickListener(this);
        llSort.setOnClickListener(this);
        llFilter.setOnClickListener(this);
        viewMaskBg.setOnClickListener(this);
        // Returning true consumes every touch on the panel container, so touches on it are not
        // passed on to views behind it.
        llContentListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_price:
                clickPrice();
                break;
            case R.id.ll_sort:
                show(POSITION_SORT);
                break;
            case R.id.ll_filter:
                // The filter tab opens no panel here; it only informs the listener, if one is set.
                if (onItemFilterClickListener != null) onItemFilterClickListener.onItemFilterClick();
                break;
            case R.id.view_mask_bg:
                hide();
                break;
        }
    }

    /**
     * Stores references only; the sort list is read each time the sort panel opens, and priceMap
     * on each price click, which looks up entries under keys 1, 2 and 3.
     */
    public void setFilterData(List<FilterEntity> sorts, Map<Integer, FilterEntity> priceMap) {
        this.sorts = sorts;
        this.priceMap = priceMap;
    }

    public final void clickPrice() {
        // An open panel is closed first, which also resets all tab styling before the price tab is
        // recolored below.
        if (isShowing) hide();

        // Cycles 1, 2, 3, then back to 1: from 3, adding one gives 4, which wraps to 1. Starting
        // at the default 1, successive clicks give 2 (up arrow), 3 (down arrow), then 1 (normal
        // arrow).
        selectedPriceKey += 1;
        if (selectedPriceKey == 4) {
            selectedPriceKey = 1;
        }

        // Each branch highlights the price title and reports priceMap's entry for the new key to
        // the listener, if one is set.
        if (selectedPriceKey == 3) {
            tvPriceTitle.setTextColor(QMUIResHelper.getAttrColor(mContext, R.attr.app_primary_color));
            ivPriceArrow.setImageResource(R.drawable.icon_price_down);
            if (onItemPriceClickListener != null)
                onItemPriceClickListener.onItemPriceClick(priceMap.get(3));
        } else if (selectedPriceKey == 2) {
            tvPriceTitle.setTextColor(QMUIResHelper.getAttrColor(mContext, R.attr.app_primary_color));
            ivPriceArrow.setImageResource(R.drawable.icon_price_up);
            if (onItemPriceClickListener != null)
                onItemPriceClickListener.onItemPriceClick(priceMap.get(2));
        } else {
            tvPriceTitle.setTextColor(QMUIResHelper.getAttrColor(mContext, R.attr.app_primary_color));
            ivPriceArrow.setImageResource(R.drawable.icon_price_normal);
            if (onItemPriceClickListener != null)
                onItemPriceClickListener.onItemPriceClick(priceMap.get(1));
        }

    }

    /**
     * Opens the panel for position, or closes it when that same tab's panel is already open; for
     * example, show(POSITION_SORT) while closed opens it, and a second show(POSITION_SORT) hides
     * it.
     */
    public final void show(int position) {
        //再次点击已展开的同一项，则收起
        if (isShowing && lastFilterPosition == (position)) {
            hide();
            return;
        }

        //如果是隐藏状态，则展开
        if (!isShowing) {
            // Only the change from closed to open makes views visible and animates; switching tabs
            // while open skips this block.
            viewMaskBg.setVisibility(VISIBLE);
            llContentListView.setVisibility(VISIBLE);

            //add height change listener
            llContentListView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Removed at once so the slide-in runs for this layout pass only, not on every
                    // later layout.
                    llContentListView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    panelHeight = llContentListView.getHeight();
                    // Starts the panel one full height above its resting place and slides it down
                    // to 0 over 200 ms.
                    ObjectAnimator.ofFloat(llContentListView, "translationY", -panelHeight, 0)
                            .setDuration(200)
                            .start();
                }
            });
        }
        isShowing = true;

        //reset status
        resetViewStatus();


        // The arrow turns up for the new tab and back down for the previous one; after a hide
        // lastFilterPosition is -1, so the down rotation does nothing.
        rotateArrowUp(position);
        rotateArrowDown(lastFilterPosition);

        // Recorded after the rotations so rotateArrowDown above still sees the previously open
        // tab.
        lastFilterPosition = position;


        //init data
        if (position == POSITION_SORT) {
            tvSortTitle.setTextColor(QMUIResHelper.getAttrColor(mContext, R.attr.app_primary_color));
            ivSortArrow.setImageResource(R.drawable.icon_down_arrow);

            setSortAdapter();
        }


    }

    /**
     * Rebuilds the adapter from sorts on each opening and shows only the right list.
     */
    public final void setSortAdapter() {
        lvLeft.setVisibility(GONE);
        lvRight.setVisibility(VISIBLE);

        //make adapter
        sortAdapter = new FilterOneAdapter(mContext, sorts);
        lvRight.setAdapter(sortAdapter);
        lvRight.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row index maps straight into sorts, the same list the adapter was built
                // from.
                selectedSortEntity = sorts.get(position);
                sortAdapter.setSelectedEntity(selectedSortEntity);

                if (null != onItemSortClickListener) {
                    onItemSortClickListener.onItemSortClick(selectedSortEntity);
                }

                // Choosing an option closes the panel, which also returns the sort title to its
                // plain style.
                hide();
            }
        });
    }


    /**
     * Restores every tab title to the plain text color and every icon to its normal drawable; show
     * and hide call it before applying their own styling.
     */
    public void resetViewStatus() {
        tvPriceTitle.setTextColor(mContext.getResources().getColor(R.color.font_black_2));
        ivPriceArrow.setImageResource(R.drawable.icon_price_normal);

        tvSortTitle.setTextColor(mContext.getResources().getColor(R.color.font_black_2));
        ivSortArrow.setImageResource(R.drawable.icon_down_arrow_normal);

        tvFilterTitle.setTextColor(mContext.getResources().getColor(R.color.font_black_2));
        ivFilterArrow.setImageResource(R.drawable.icon_filter_normal);


    }

    public void resetAllStatus() {
        resetViewStatus();
        hide();
    }


    /**
     * Can run while already closed: the state is reset again and the slide-up animation replays
     * with the same panelHeight.
     */
    public void hide() {
        isShowing = false;
        resetViewStatus();
        rotateArrowDown(filterPosition);
        // Turns the open tab's arrow back down before both positions are cleared to -1 below.
        rotateArrowDown(lastFilterPosition);

        filterPosition = -1;
        lastFilterPosition = -1;

        viewMaskBg.setVisibility(GONE);

        // The panel stays VISIBLE and is moved up by its own height rather than being hidden.
        ObjectAnimator.ofFloat(llContentListView, "translationY", 0, -panelHeight)
                .setDuration(200)
                .start();
    }


    public boolean isShowing() {
        return isShowing;
    }

    public int getFilterPosition() {
        return filterPosition;
    }


    /**
     * Only the sort tab has a rotating arrow; other positions, including -1, are ignored.
     */
    public final void rotateArrowUp(int filterPosition) {
        if (filterPosition == POSITION_SORT) {
            rotateArrowUpAnimation(ivSortArrow);
        }
    }

    public final void rotateArrowDown(int filterPosition) {
        if (filterPosition == POSITION_SORT) {
            rotateArrowDownAnimation(ivSortArrow);
        }
    }

    /**
     * Rotates an arrow from 0 to 180 degrees about its center over 200 ms; setFillAfter keeps the
     * final angle after the animation ends, and a null arrow is skipped.
     */
    public static void rotateArrowUpAnimation(ImageView ivArrow) {
        if (ivArrow == null) return;
        RotateAnimation animation = new RotateAnimation(0, 180,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(200);
        animation.setFillAfter(true);
        ivArrow.startAnimation(animation);
    }

    /**
     * Reverse of rotateArrowUpAnimation, from 180 back to 0 degrees, also held at its end state.
     */
    public static void rotateArrowDownAnimation(ImageView ivArrow) {
        if (ivArrow == null) return;
        RotateAnimation animation = new RotateAnimation(180, 0,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(200);
        animation.setFillAfter(true);
        ivArrow.startAnimation(animation);
    }

    public void setOnItemSortClickListener(OnItemSortClickListener onItemSortClickListener) {
        this.onItemSortClickListener = onItemSortClickListener;
    }

    public void setOnItemPriceClickListener(OnItemPriceClickListener onItemPriceClickListener) {
        this.onItemPriceClickListener = onItemPriceClickListener;
    }

    public void setOnItemFilterClickListener(OnItemFilterClickListener onItemFilterClickListener) {
        this.onItemFilterClickListener = onItemFilterClickListener;
    }


    /**
     * Receives the chosen sort entry after a row in the sort panel is tapped.
     */
    public interface OnItemSortClickListener {
        void onItemSortClick(FilterEntity entity);
    }

    /**
     * Receives priceMap's entry for the newly selected price step on each price tab click.
     */
    public interface OnItemPriceClickListener {
        void onItemPriceClick(FilterEntity entity);
    }

    public interface OnItemFilterClickListener {
        void onItemFilterClick();
    }
}
