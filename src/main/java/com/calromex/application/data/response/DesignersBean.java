package com.calromex.application.data.response;

import com.calromex.application.data.response.user.UserBean;

import java.util.List;

/**
 * A page of designers (GET designers), each with its plans' pictures embedded in _items.
 */
public class DesignersBean {
    public List<ItemsBeanX> _items;

    public static class ItemsBeanX {
        public String _id;
        public UserBean profile;
        public List<ItemsBean> _items;

        public static class ItemsBean {
            public AvatarBean image;
        }
    }
}
