package com.calromex.application.data.response;

import com.calromex.application.data.bean.ProductListBean;

import java.util.List;

/**
 * The user's checklists (me/checklists), each with its product entries.
 */
public class CheckListsBean {
    public List<ItemsBean> _items;

    public List<ItemsBean> get_items() {
        return _items;
    }

    public static class ItemsBean {
        public List<ProductListBean.ChecklistBean> items;
    }
}
