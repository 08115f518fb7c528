// Stand-in for mu5viewpager: the tag points of one picture.
package me.stefan.library.mu5viewpager;

import java.util.List;

public class PointBean {
    private List<TagBean> tagBeen;

    public List<TagBean> getTagBeen() {
        return tagBeen;
    }

    public void setTagBeen(List<TagBean> tagBeen) {
        this.tagBeen = tagBeen;
    }
}
