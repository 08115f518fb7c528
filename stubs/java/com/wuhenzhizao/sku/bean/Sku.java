// Stand-in for the SKU selector: one sellable variant and its attribute values.
package com.wuhenzhizao.sku.bean;

import java.util.ArrayList;
import java.util.List;

public class Sku {
    private String id;
    private String mainImage;
    private long originPrice;
    private long sellingPrice;
    private int stockQuantity;
    private List<SkuAttribute> attributes = new ArrayList<>();

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getMainImage() { return mainImage; }
    public void setMainImage(String mainImage) { this.mainImage = mainImage; }
    public long getOriginPrice() { return originPrice; }
    public void setOriginPrice(long originPrice) { this.originPrice = originPrice; }
    public long getSellingPrice() { return sellingPrice; }
    public void setSellingPrice(long sellingPrice) { this.sellingPrice = sellingPrice; }
    public int getStockQuantity() { return stockQuantity; }
    public void setStockQuantity(int stockQuantity) { this.stockQuantity = stockQuantity; }
    public List<SkuAttribute> getAttributes() { return attributes; }
    public void setAttributes(List<SkuAttribute> attributes) { this.attributes = attributes; }
}
