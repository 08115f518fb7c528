package com.calromex.application.data.response.brand;

import com.calromex.application.data.response.AvatarBean;

import java.util.List;

/**
 * A page of brands (GET brands, logo embedded).
 */
public class BrandsBean {
    public List<ItemsBean> _items;

    public static class ItemsBean {
        public String _id;
        public String objectId;
        public String name;
        public AvatarBean logo;
    }
}
