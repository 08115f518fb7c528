/*
 * Declares the shapes a row model can take: interfaces carrying text, one value, a value plus
 * extra data, or a list, and concrete header, space and divider markers.
 */
package com.calromex.application.features.shared.adapters.model

interface Primitive {

    interface Text : Primitive {
        val string: String
    }

    interface SinglePrimitive<T> : Primitive {
        val data: T
    }

    interface MorePrimitive<T, D> : Primitive {
        val data: T
        val moreData: D
    }

    interface ListPrimitive<T> : Primitive {
        val list: List<T>
    }


    open class Header : Primitive

    class Space : Primitive

    class Divider : Primitive

}
