/*
 * Each store is only an address and a phone number, both plain text.
 */
package com.calromex.application.data.response.manufacturer;

import java.util.List;

/**
 * The stores of one manufacturer (manufacturers/{id}/stores).
 */
public class ManufacturerShopsBean {
    public List<ItemsBean> _items;

    public static class ItemsBean {
        public String address;
        public String phone;
    }
}
