// Stand-in for mu5viewpager: one tag point on a picture, at coordinates given as fractions (x, y) of the picture.
package me.stefan.library.mu5viewpager;

import java.util.List;

public class TagBean {
    private List<? extends Number> coordinates;
    private String product;
    private String productId;
    private Number with_x = 0;
    private int height_y;

    public List<? extends Number> getCoordinates() {
        return coordinates;
    }

    public void setCoordinates(List<? extends Number> coordinates) {
        this.coordinates = coordinates;
    }

    /** The product name shown for this tag. */
    public void setProduct(String product) {
        this.product = product;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    /** Position in pixels on the shown page, set by Mu5ViewPager from the coordinates. */
    public Number getWith_x() {
        return with_x;
    }

    public void setWith_x(Number with_x) {
        this.with_x = with_x;
    }

    public int getHeight_y() {
        return height_y;
    }

    public void setHeight_y(int height_y) {
        this.height_y = height_y;
    }
}
