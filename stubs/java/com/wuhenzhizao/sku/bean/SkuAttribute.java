// Stand-in for the SKU selector: one attribute of a variant, such as key "color" and value "red".
package com.wuhenzhizao.sku.bean;

public class SkuAttribute {
    private String key;
    private String value;

    public String getKey() { return key; }
    public void setKey(String key) { this.key = key; }
    public String getValue() { return value; }
    public void setValue(String value) { this.value = value; }
}
