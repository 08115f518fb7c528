package com.calromex.application.data.response;

import java.util.List;

/**
 * A page of the designers the user follows (me/activities/followee).
 */
public class FolloweBean {
    public List<ItemsBean> _items;

    public List<ItemsBean> get_items() {
        return _items;
    }

    public static class ItemsBean {
        public DesignerBean followee;
    }
}
