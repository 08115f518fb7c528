package com.calromex.application.data.response;

import java.util.List;

/**
 * The pictures of one plan (plans/{id}/schematics), each with the room it shows and its
 * product tags.
 */
public class SoftDecorImages {
    public List<ItemsBean> _items;

    public static class ItemsBean {
        public AvatarBean image;
        public String description;
        public String room;
        public List<TagsBean> tags;

        public static class TagsBean {
            public LocationBean location;
            public ProductBean product;

            public static class LocationBean {
                /**
                 * Position on the picture as ratios of its width and height: [x, y].
                 */
                public List<Double> coordinates;
            }

            public static class ProductBean {
                public String _id;
                public String name;
            }
        }
    }
}
