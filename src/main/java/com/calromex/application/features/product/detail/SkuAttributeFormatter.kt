/*
 * Renders an attribute as its key and value joined by a colon and quoted, for example "color:red".
 */
package com.calromex.application.features.product.detail

import com.wuhenzhizao.sku.bean.SkuAttribute

object SkuAttributeFormatter : (SkuAttribute) -> String {
    override fun invoke(skuAttribute: SkuAttribute): String {
        return "\"${skuAttribute.key}:${skuAttribute.value}\""
    }
}
