package com.calromex.application.data.response;

import java.util.List;

/**
 * A page of plans (GET plans), each with its creator embedded.
 */
public class CommunityDetail {
    public List<ItemsBean> _items;

    public static class ItemsBean {
        public String _id;
        public String title;
        public AvatarBean image;
        public List<String> styles;
        public DesignerBean creator;
    }
}
