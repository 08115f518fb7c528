package com.calromex.application.data.response.brand;

import java.io.Serializable;
import java.util.List;

/**
 * The brand groups (brands/group); a group's _id is its name.
 */
public class BrandGroupsBean {
    public List<ItemsBean> _items;

    public static class ItemsBean {
        public String _id;
        public int count;
        public List<BrandsBean> brands;

        public static class BrandsBean implements Serializable {
            public String _id;
            public String objectId;
            public String name;
            /**
             * File id of the logo.
             */
            public String logo;
            /**
             * Set by the app when the logo URL is already known.
             */
            public String logoUrl;
        }
    }
}
