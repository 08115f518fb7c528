package com.calromex.application.data.response;

import com.calromex.application.data.response.user.UserBean;

import java.io.Serializable;
import java.util.List;

/**
 * One designer (designers/{id}); also the embedded creator of plans and the followee of a
 * follow. Serializable as a whole, since it travels as a route extra.
 */
public class DesignerBean implements Serializable {
    public String _id;
    public UserBean profile;
    public ResumeBean resume;
    public List<ServicesBean> services;
    public boolean collected;

    public static class ResumeBean implements Serializable {
        public int years;
        public String organization;
        public List<String> styles;
        public String concepts;
        public List<String> works;
    }

    public static class ServicesBean implements Serializable {
        public String name;
        public int sale_price;
        public String unit;
        public String description;
    }
}
