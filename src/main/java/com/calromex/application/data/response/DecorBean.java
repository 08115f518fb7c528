package com.calromex.application.data.response;

import com.calromex.application.data.bean.ProductListBean;

import java.util.List;

/**
 * One plan (plans/{id}) with its community and creator embedded; collected tells whether the
 * signed-in user likes it.
 */
public class DecorBean {
    public String _id;
    public String title;
    public String description;
    public AvatarBean image;
    /**
     * Floor area in square metres.
     */
    public Number acreage;
    public List<String> styles;
    public List<ProductListBean.ChecklistBean> checklist;
    public CommunityBean community;
    public DesignerBean creator;
    public boolean collected;

    public static class CommunityBean {
        public String _id;
        public String name;
        public String address;
        /**
         * File id.
         */
        public String image;
    }
}
