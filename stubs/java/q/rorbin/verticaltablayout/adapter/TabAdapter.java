// Stand-in for VerticalTabLayout: gives the tab count and each tab's title.
package q.rorbin.verticaltablayout.adapter;

import q.rorbin.verticaltablayout.widget.TabView;

public interface TabAdapter {
    int getCount();

    TabView.TabTitle getTitle(int position);
}
