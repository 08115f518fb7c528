package com.calromex.application.data.response;

import java.util.List;

/**
 * A page of the plans the user likes (me/activities/plan).
 */
public class FavoriteSoftDecorBean {
    public List<ItemsBean> _items;

    public static class ItemsBean {
        public PlanBean plan;

        public static class PlanBean {
            public String _id;
            public String title;
            public AvatarBean image;
            public List<String> styles;
            /**
             * The creator's designer id.
             */
            public String creator;
        }
    }
}
