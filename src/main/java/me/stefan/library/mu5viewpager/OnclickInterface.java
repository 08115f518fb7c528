/*
 * Callback receiving the product id of a tapped ImageLayout marker.
 */
package me.stefan.library.mu5viewpager;

public interface OnclickInterface {
    void onClick(String productId);
}
