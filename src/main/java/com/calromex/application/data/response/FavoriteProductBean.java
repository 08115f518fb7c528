/*
 * Each liked product arrives wrapped in an item, so callers read get_items() and then product.
 */
package com.calromex.application.data.response;

import com.calromex.application.data.response.product.ProductBean;

import java.util.List;

/**
 * The products the user likes (me/activities/product).
 */
public class FavoriteProductBean {
    public List<ItemsBean> _items;

    public List<ItemsBean> get_items() {
        return _items;
    }

    public static class ItemsBean {
        public ProductBean product;
    }
}
