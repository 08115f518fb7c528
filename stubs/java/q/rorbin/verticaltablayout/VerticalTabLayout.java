// Stand-in for VerticalTabLayout: a scrolling column of tabs; a tap selects a tab and tells the listeners.
package q.rorbin.verticaltablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

import q.rorbin.verticaltablayout.adapter.TabAdapter;
import q.rorbin.verticaltablayout.widget.TabView;

public class VerticalTabLayout extends ScrollView {
    public interface OnTabSelectedListener {
        void onTabSelected(TabView tab, int position);

        void onTabReselected(TabView tab, int position);
    }

    private final LinearLayout tabs;
    private final List<OnTabSelectedListener> listeners = new ArrayList<>();
    private int selected;

    public VerticalTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        tabs = new LinearLayout(context);
        tabs.setOrientation(LinearLayout.VERTICAL);
        addView(tabs, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** Rebuilds the tabs from the adapter; the selected position stays when it still exists. */
    public void setTabAdapter(TabAdapter adapter) {
        tabs.removeAllViews();
        int height = (int) (48 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            TabView tab = new TabView(getContext(), adapter.getTitle(i));
            tab.setOnClickListener(v -> setTabSelected(position));
            tabs.addView(tab, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, height));
        }
        if (selected >= adapter.getCount()) selected = 0;
        for (int i = 0; i < tabs.getChildCount(); i++) ((TabView) tabs.getChildAt(i)).setChecked(i == selected);
    }

    /** Selects a tab: listeners hear onTabSelected, or onTabReselected when it already was. */
    public void setTabSelected(int position) {
        if (position < 0 || position >= tabs.getChildCount()) return;
        boolean again = position == selected;
        ((TabView) tabs.getChildAt(selected)).setChecked(false);
        selected = position;
        TabView tab = (TabView) tabs.getChildAt(position);
        tab.setChecked(true);
        for (OnTabSelectedListener listener : new ArrayList<>(listeners)) {
            if (again) listener.onTabReselected(tab, position);
            else listener.onTabSelected(tab, position);
        }
    }

    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        listeners.add(listener);
    }
}
