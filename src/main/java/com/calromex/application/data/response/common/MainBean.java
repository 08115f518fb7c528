/*
 * Each list feeds one section of the home page. Plan, community and product entries carry their
 * own _id next to the wrapped object, which has an _id of its own.
 */
package com.calromex.application.data.response.common;

import com.calromex.application.data.response.AvatarBean;
import com.calromex.application.data.response.Community;
import com.calromex.application.data.response.DesignerBean;
import com.calromex.application.data.response.product.ProductBean;

import java.util.List;

/**
 * The home page (common/main): banners, menus and the recommended plans, communities and
 * products.
 */
public class MainBean {
    public List<BannersBean> banners;
    public List<MenusBean> menus;
    public List<PlansBean> plans;
    public List<CommunitiesBean> communities;
    public List<ProductsBean> products;

    public static class BannersBean {
        public AvatarBean image;
        public String action;
    }

    public static class MenusBean {
        public String _id;
        public String title;
        public String action;
        public AvatarBean image;
    }

    public static class PlansBean {
        public String _id;
        /**
         * The wrapped plan, which carries its own _id beside the entry's.
         */
        public PlanBean plan;

        public static class PlanBean {
            public String _id;
            public String title;
            public String description;
            public AvatarBean image;
            public int likeCount;
            /**
             * A full DesignerBean, where FavoriteSoftDecorBean keeps the creator only as an id.
             */
            public DesignerBean creator;
        }
    }

    public static class CommunitiesBean {
        public String _id;
        /**
         * Reuses the community list item type, so image is an embedded file object read through
         * url.
         */
        public Community.ItemsBean community;
    }

    public static class ProductsBean {
        public String _id;
        public ProductBean product;
    }
}
