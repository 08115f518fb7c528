package com.calromex.application.features.product.search.model

/**
 * 商品元素段
 *
 */
data class ProductPrimitive (
        val product_id :String,
        val product_image:String, //图片
        val product_sell_point : String,
        val product_shop_price : String,//商城价
        val product_standard_price : String,//标准价
        val product_title : String //名称
)
