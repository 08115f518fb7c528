package com.calromex.application.data.response.filte;

import java.util.List;

/**
 * The styles offered as plan filters (GET styles).
 */
public class StylesBean {
    public List<ItemsBean> _items;

    public static class ItemsBean {
        public String name;
    }
}
