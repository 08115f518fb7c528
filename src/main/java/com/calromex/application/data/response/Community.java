/*
 * Its list items also appear embedded in the home page's community entries.
 */
package com.calromex.application.data.response;

import java.util.List;

/**
 * A page of communities (estates), GET communities.
 */
public class Community {
    public List<ItemsBean> _items;

    /**
     * Returns the same list object that _items holds.
     */
    public List<ItemsBean> getitems() {
        return _items;
    }

    public static class ItemsBean {
        public String _id;
        public String name;
        public String address;
        public AvatarBean image;
    }
}
