// Stand-in for mu5viewpager: pages pictures (ImageLayout) with tappable product tag points on each.
package me.stefan.library.mu5viewpager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class Mu5ViewPager extends ViewPager {
    private List<String> urls;
    private List<PointBean> points;
    private Mu5Interface host;
    private OnclickInterface onTagClick;
    private final SparseArray<ImageLayout> pages = new SparseArray<>();

    public Mu5ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (host != null) host.onIndexChange(position);
            }
        });
    }

    public void setData(List<String> urls, Mu5Interface host, List<PointBean> points, OnclickInterface onTagClick) {
        this.urls = urls;
        this.host = host;
        this.points = points;
        this.onTagClick = onTagClick;
        pages.clear();
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return Mu5ViewPager.this.urls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageLayout page = new ImageLayout(getContext());
                page.setOnClickInterface(Mu5ViewPager.this.onTagClick);
                page.setOnClickListener(v -> Mu5ViewPager.this.host.onItemClick());
                container.addView(page, new LayoutParams());
                pages.put(position, page);
                Mu5ViewPager.this.host.onLoadImage(position, ratio());
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
                pages.remove(position);
            }
        });
    }

    /** The page's height over its width; 1 until the pager has a size. */
    private float ratio() {
        return getWidth() > 0 && getHeight() > 0 ? (float) getHeight() / getWidth() : 1f;
    }

    /** Loads the picture of a page and places its tags: x from the page width, y from width times scale. */
    public void bindSource(int position, float scale) {
        ImageLayout page = pages.get(position);
        if (page == null || urls == null) return;
        int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        page.setImgBg(urls.get(position), width);
        PointBean point = points != null && position < points.size() ? points.get(position) : null;
        if (point != null && point.getTagBeen() != null) {
            for (TagBean tag : point.getTagBeen()) {
                List<? extends Number> xy = tag.getCoordinates();
                if (xy == null || xy.size() < 2) continue;
                tag.setWith_x(xy.get(0).doubleValue() * width);
                tag.setHeight_y((int) (xy.get(1).doubleValue() * width * scale));
            }
        }
        page.addPoints(point);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Pages made before the pager had its size place their tags again.
        for (int i = 0; host != null && i < pages.size(); i++) host.onLoadImage(pages.keyAt(i), ratio());
    }
}
