package com.calromex.application.data.response.category;

import java.util.List;

/**
 * One top-level category with its children (categories/tree); images are file ids.
 */
public class CategoryTreeBean {
    public String name;
    public String image;
    public List<ChildBean> child;

    public static class ChildBean {
        public String _id;
        public String name;
        public String image;
    }
}
