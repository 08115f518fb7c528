/*
 * Menus for the "me" page come in top and bottom lists, and only top entries carry an _id.
 */
package com.calromex.application.data.response.common;

import com.calromex.application.data.response.AvatarBean;

import java.util.List;

/**
 * The "me" page menus (common/my).
 */
public class MyBean {
    public List<TopMenusBean> topMenus;
    public List<BottomMenusBean> bottomMenus;

    /**
     * Returns the list field itself rather than a copy.
     */
    public List<TopMenusBean> getTopMenus() {
        return topMenus;
    }

    public List<BottomMenusBean> getBottomMenus() {
        return bottomMenus;
    }

    public static class TopMenusBean {
        public String _id;
        public String title;
        public String action;
        public AvatarBean image;
    }

    public static class BottomMenusBean {
        public String title;
        public String action;
        public AvatarBean image;
    }
}
