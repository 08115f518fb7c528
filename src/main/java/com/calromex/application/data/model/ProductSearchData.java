package com.calromex.application.data.model;

/**
 * 作品综合搜索返回
 */
public final class ProductSearchData extends SearchData<ProductDocument, CountAggregate> {

}
