package com.calromex.application.data.model;

/**
 * 作品搜索的返回对象
 */
public class ProductDocument extends Document<ProductIndex> {

}
