package com.calromex.application.data.response.filte;

import java.util.List;

/**
 * The rooms offered as plan filters (GET rooms).
 */
public class RoomsBean {
    public List<ItemsBean> _items;

    public static class ItemsBean {
        public String name;
    }
}
