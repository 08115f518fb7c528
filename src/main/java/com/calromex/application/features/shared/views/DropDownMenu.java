/*
 * Builds a tab strip and one popup container, then fills both in setDropDownMenu, pairing tab i
 * with the i-th popup view. currentTab records the open tab, or -1 when none is open. A tab click
 * opens that tab's popup, hiding the others and highlighting only that tab, or closes the panel if
 * that tab was already open. setTabText has an effect only while a tab is open.
 */
package com.calromex.application.features.shared.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A strip of tabs with a panel under it. Each tab opens the popup view at the same index; a second
 * click on the open tab, or closeMenu(), hides the panel again.
 */
public class DropDownMenu extends LinearLayout {
    private final LinearLayout tabStrip;
    private final FrameLayout popupContainer;
    private final List<TextView> tabs = new ArrayList<>();
    /**
     * Index of the open tab, or -1 while the panel is closed.
     */
    private int currentTab = -1;

    public DropDownMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        tabStrip = new LinearLayout(context);
        // The strip is added before the container, so the panel appears below the tabs in this
        // vertical layout.
        addView(tabStrip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        popupContainer = new FrameLayout(context);
        popupContainer.setVisibility(GONE);
        addView(popupContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Calling this again replaces all tabs and popups and closes the panel. The two lists may
     * differ in size: a tab without a popup opens an empty panel, and an extra popup is never
     * shown.
     */
    public void setDropDownMenu(List<String> tabTexts, List<View> popupViews) {
        tabStrip.removeAllViews();
        popupContainer.removeAllViews();
        tabs.clear();
        currentTab = -1;
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        for (int i = 0; i < tabTexts.size(); i++) {
            // A final copy, so each click listener keeps its own tab index.
            final int index = i;
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(0, padding, 0, padding);
            tab.setText(tabTexts.get(i));
            tab.setTextColor(Color.parseColor("#333333"));
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (currentTab == index) {
                        closeMenu();
                    } else {
                        openMenu(index);
                    }
                }
            });
            tabs.add(tab);
            // Zero width with weight 1 shares the strip's width evenly among the tabs.
            tabStrip.addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        for (View popup : popupViews) {
            // Popups start hidden; openMenu makes one of them visible.
            popup.setVisibility(GONE);
            popupContainer.addView(popup, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    private void openMenu(int index) {
        for (int i = 0; i < popupContainer.getChildCount(); i++) {
            // Child order in the container matches popupViews, so index i selects the popup for
            // tab i.
            popupContainer.getChildAt(i).setVisibility(i == index ? VISIBLE : GONE);
        }
        for (int i = 0; i < tabs.size(); i++) {
            tabs.get(i).setTextColor(Color.parseColor(i == index ? "#D84315" : "#333333"));
        }
        currentTab = index;
        popupContainer.setVisibility(VISIBLE);
    }

    /** Sets the label of the open tab (the one whose popup was used). */
    public void setTabText(String text) {
        if (currentTab >= 0 && currentTab < tabs.size()) {
            tabs.get(currentTab).setText(text);
        }
    }

    public void closeMenu() {
        if (currentTab >= 0 && currentTab < tabs.size()) {
            // Only the open tab needs its colour reset, because openMenu leaves every other tab in
            // the normal colour.
            tabs.get(currentTab).setTextColor(Color.parseColor("#333333"));
        }
        currentTab = -1;
        popupContainer.setVisibility(GONE);
    }
}
