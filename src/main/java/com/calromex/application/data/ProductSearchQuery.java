/*
 * Collects product search filters through chained setters that each return this, then build copies
 * them into a HashMap keyed by request parameter names. Fields left unset stay null and are still
 * put into the map, so every call to build yields the same eleven keys. Paging values and prices
 * are held as strings rather than numbers.
 */
package com.calromex.application.data;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProductSearchQuery {
    public String keyword;
    public String category;
    public String manufacturer;
    public String brand;
    public String city;
    public List<String> properties;
    public String skip;
    public String limit;
    public String lowPrice;
    public String highPrice;
    public String sort;

    public ProductSearchQuery() {
    }

    public ProductSearchQuery keyword(String keyword) {
        this.keyword = keyword;
        return this;
    }

    public ProductSearchQuery category(String category) {
        this.category = category;
        return this;
    }

    public ProductSearchQuery manufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
        return this;
    }

    public ProductSearchQuery brand(String brand) {
        this.brand = brand;
        return this;
    }

    public ProductSearchQuery city(String city) {
        this.city = city;
        return this;
    }

    public ProductSearchQuery properties(List<String> properties) {
        this.properties = properties;
        return this;
    }

    public ProductSearchQuery skip(String skip) {
        this.skip = skip;
        return this;
    }

    public ProductSearchQuery limit(String limit) {
        this.limit = limit;
        return this;
    }

    public ProductSearchQuery lowPrice(String lowPrice) {
        this.lowPrice = lowPrice;
        return this;
    }

    public ProductSearchQuery highPrice(String highPrice) {
        this.highPrice = highPrice;
        return this;
    }

    public ProductSearchQuery sort(String sort) {
        this.sort = sort;
        return this;
    }

    public Map<String, Object> build(){
        Map<String, Object> queryMap = new HashMap<>();
        queryMap.put("keyword", keyword);
        queryMap.put("category", category);
        queryMap.put("manufacturer", manufacturer);
        queryMap.put("brand", brand);
        queryMap.put("city", city);

        // properties goes into the map as the List object itself, not joined into a single string.
        queryMap.put("properties", properties);
        // The paging fields are renamed on the way out: skip is sent under "start" and limit under
        // "hit", so a query with skip("20") and limit("10") maps to start=20 and hit=10.
        queryMap.put("start", skip);
        queryMap.put("hit", limit);

        queryMap.put("lowPrice", lowPrice);
        queryMap.put("highPrice", highPrice);
        queryMap.put("sort", sort);
        return queryMap;
    }
}
