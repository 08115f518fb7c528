// Stand-in for mu5viewpager: the host of a Mu5ViewPager loads pages and hears taps and page changes.
package me.stefan.library.mu5viewpager;

public interface Mu5Interface {
    /** A page needs its picture; the host answers with Mu5ViewPager.bindSource(position, scale). */
    void onLoadImage(int position, float scale);

    void onItemClick();

    void onIndexChange(int currentIndex);
}
