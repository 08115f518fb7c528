package com.calromex.application.data.response;

import java.util.List;

/**
 * A page of one designer's plans (designers/{id}/plans).
 */
public class DesignerDecorsBean {
    public List<ItemsBean> _items;

    public static class ItemsBean {
        public String _id;
        public String title;
        /**
         * File id.
         */
        public String image;
        public List<String> styles;
    }
}
