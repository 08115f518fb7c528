/*
 * Serializable model of one filter group. key is shown as the group title, properties lists every
 * option, and selectedProperties holds the picked subset. selectedProperties stays null until
 * FilterAdapter.fillLv2CateViews puts an empty list there, and that list object is then shared
 * with the property adapter.
 */
package com.calromex.application.features.product.search.filter;

import java.io.Serializable;
import java.util.List;

public class Filter implements Serializable{

    public String key;
    public List<FilterProperty> properties;
    /**
     * Serializing a Filter also serializes these lists, so their elements must be serializable.
     */
    public List<FilterProperty> selectedProperties;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public List<FilterProperty> getProperties() {
        return properties;
    }

    public void setProperties(List<FilterProperty> properties) {
        this.properties = properties;
    }

    public List<FilterProperty> getSelectedProperties() {
        return selectedProperties;
    }

    public void setSelectedProperties(List<FilterProperty> selectedProperties) {
        this.selectedProperties = selectedProperties;
    }
}
