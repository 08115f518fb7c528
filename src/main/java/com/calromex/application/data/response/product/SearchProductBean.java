package com.calromex.application.data.response.product;

import java.util.List;

/**
 * Answer of the v2 product search: one page of hits plus the facets for the filter drawer.
 */
public class SearchProductBean {
    public List<ItemsBean> items;
    public List<FacetBean> facet;

    public static class ItemsBean {
        public FieldsBean fields;

        public FieldsBean getFields() {
            return fields;
        }

        public static class FieldsBean {
            public String id;
            public String image;
            public String name;
            /**
             * Shown as is after the yen sign; may be a range such as "10~20".
             */
            public String price;
        }
    }

    public static class FacetBean {
        public List<ItemsBean> items;

        public static class ItemsBean {
            /**
             * "key_label", e.g. "品牌_Acme".
             */
            public String value;
        }
    }
}
