/*
 * Maps the ProductActivity Parse class, where each row links a liker user to a target product, and
 * provides queries over those rows. The count and has-like queries only filter, leaving the
 * counting to the caller, while the liked-users and liked-products queries include the opposite
 * pointer so its object arrives with each row.
 */
package com.calromex.core.model

import com.parse.ParseClassName
import com.parse.ParseObject
import com.parse.ParseQuery

@ParseClassName("ProductActivity")
class ProductActivity: ParseObject() {

    val target: Product get() = get(KEY_TARGET) as Product
    val liker: User get() = get(KEY_LIKER) as User

    companion object {
        @JvmField
        var KEY_TARGET = "target"
        @JvmField
        var KEY_LIKER = "liker"

        fun getCountQuery(product: Product): ParseQuery<ProductActivity> {
            val query = ParseQuery.getQuery<ProductActivity>(ProductActivity::class.java)
            return query.whereEqualTo(KEY_TARGET, product)
        }

        /**
         * Both conditions must match, so the result narrows to one user's rows for one product.
         */
        fun getHasLikeQuery(product: Product, user: User): ParseQuery<ProductActivity> {
            val query = ParseQuery.getQuery<ProductActivity>(ProductActivity::class.java)
            return query.whereEqualTo(KEY_TARGET, product).whereEqualTo(KEY_LIKER, user)
        }

        fun getLikedUsersQuery(product: Product): ParseQuery<ProductActivity> {
            val query = ParseQuery.getQuery<ProductActivity>(ProductActivity::class.java)
            query.include(KEY_LIKER)
            query.whereEqualTo(KEY_TARGET, product)
            return query
        }

        fun getLikedProductsQuery(user: User): ParseQuery<ProductActivity> {
            val query = ParseQuery.getQuery<ProductActivity>(ProductActivity::class.java)
            query.include(KEY_TARGET)
            query.whereEqualTo(KEY_LIKER, user)
            return query
        }
    }
}
