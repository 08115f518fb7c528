/*
 * Carries a product with its purchasable variants. Attributes list the possible values per name,
 * while each variant names one value per attribute and has its own prices and images.
 */
package com.calromex.application.data.response.product;

import com.calromex.application.data.response.AvatarBean;

import java.util.List;

/**
 * One product (products/{id}); prices are in cents. Also the embedded product of home-page,
 * favourite and image-tag entries, which carry only some of these fields.
 */
public class ProductBean {
    public String _id;
    public String name;
    public String summary;
    public String description;
    public AvatarBean image;
    public List<AvatarBean> images;
    public int sale_price;
    public int list_price;
    public boolean isVariable;
    public List<AttributesBean> attributes;
    /**
     * Uses the nested OptionsBean below, not the top-level OptionsBean answer class of this
     * package.
     */
    public List<OptionsBean> options;
    public List<VariantsBean> variants;
    /**
     * Boxed, so a missing delivery can be told apart from zero, unlike the int prices.
     */
    public Integer delivery;
    public ManufacturerBean manufacturer;
    public boolean collected;

    public static class AttributesBean {
        public String name;
        public List<String> values;
    }

    public static class OptionsBean {
        public String name;
        public List<ValuesBean> values;

        public static class ValuesBean {
            public String name;
        }
    }

    public static class VariantsBean {
        public String _id;
        public int sale_price;
        public int list_price;
        /**
         * File ids or full URLs.
         */
        public List<String> images;
        public boolean isActive;
        public List<AttributesBeanX> attributes;

        /**
         * Holds one name and value pair, where AttributesBean lists all values for a name.
         */
        public static class AttributesBeanX {
            public String name;
            public String value;
        }
    }

    /**
     * Keeps only the manufacturer's objectId as a reference.
     */
    public static class ManufacturerBean {
        public String objectId;
    }
}
