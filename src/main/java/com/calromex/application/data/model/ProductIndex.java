/*
 * Describes one indexed product with seven string fields and a static from factory that fills them
 * from a JSONObject. Each field is read with getString in declaration order, and any JSONException
 * is caught and printed rather than thrown.
 */
package com.calromex.application.data.model;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductIndex{
    public String index_name;//索引信息
    public String product_id;
    public String product_image;
    public String product_title;
    public String product_sell_point;
    public String product_shop_price;
    public String product_standard_price;

    public String getIndex_name() {
        return index_name;
    }

    public void setIndex_name(String index_name) {
        this.index_name = index_name;
    }

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getProduct_image() {
        return product_image;
    }

    public void setProduct_image(String product_image) {
        this.product_image = product_image;
    }

    public String getProduct_title() {
        return product_title;
    }

    public void setProduct_title(String product_title) {
        this.product_title = product_title;
    }

    public String getProduct_sell_point() {
        return product_sell_point;
    }

    public void setProduct_sell_point(String product_sell_point) {
        this.product_sell_point = product_sell_point;
    }

    public String getProduct_shop_price() {
        return product_shop_price;
    }

    public void setProduct_shop_price(String product_shop_price) {
        this.product_shop_price = product_shop_price;
    }

    public String getProduct_standard_price() {
        return product_standard_price;
    }

    public void setProduct_standard_price(String product_standard_price) {
        this.product_standard_price = product_standard_price;
    }

    public static ProductIndex from(JSONObject object){
        // The object is created before parsing starts, so a partly filled object can still be
        // returned.
        ProductIndex index=new ProductIndex();
        // A missing key makes getString throw, which stops the remaining reads. If product_title
        // is absent, index_name, product_id and product_image are set, while the title, sell point
        // and both prices stay null.
        try {
            index.setIndex_name(object.getString("index_name"));
            index.setProduct_id(object.getString("product_id"));
            index.setProduct_image(object.getString("product_image"));
            index.setProduct_title(object.getString("product_title"));
            index.setProduct_sell_point(object.getString("product_sell_point"));
            index.setProduct_shop_price(object.getString("product_shop_price"));
            index.setProduct_standard_price(object.getString("product_standard_price"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Returned even after a failure, so callers get a non-null object whose fields may be
        // null. from gives no sign of the error apart from the printed stack trace.
        return index;
    }
}
