package com.calromex.application.data.bean;

import java.util.List;

/**
 * A plan read for its checklist (plans/{id}): the products of the plan, one entry per room and
 * product; prices are in cents.
 */
public class ProductListBean {
    public List<ChecklistBean> checklist;

    public static class ChecklistBean {
        public String room;
        public int quantity;
        public ProductBean product;
        /**
         * The chosen variant, or null; its prices win over the product's.
         */
        public VariantBean variant;

        public static class ProductBean {
            public String _id;
            public String name;
            /**
             * File id.
             */
            public String image;
            public int sale_price;
            public int list_price;

            public String get_id() {
                return _id;
            }
        }

        public static class VariantBean {
            public int sale_price;
            public int list_price;
        }
    }
}
