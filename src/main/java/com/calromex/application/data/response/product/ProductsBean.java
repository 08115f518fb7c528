package com.calromex.application.data.response.product;

/**
 * Answer of GET products; no caller reads a member of it.
 */
public class ProductsBean {
}
