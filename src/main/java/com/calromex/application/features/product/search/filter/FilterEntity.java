package com.calromex.application.features.product.search.filter;

import java.io.Serializable;

/**
 * One sort or price choice of the filter bar: the label shown (key) and the value sent (value).
 */
public class FilterEntity implements Serializable {

    public String key;
    public String value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
