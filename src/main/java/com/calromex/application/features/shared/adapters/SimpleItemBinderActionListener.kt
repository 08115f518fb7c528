/*
 * Serves as both item binder and action listener for rows drawn by one Binder. Every model gets a
 * one-element list holding that binder, and act does nothing unless a subclass overrides it.
 */
package com.calromex.application.features.shared.adapters

import android.support.v7.widget.RecyclerView
import android.view.View

import com.calromex.application.framework.GraywaterAdapter

open class SimpleItemBinderActionListener<U, V : RecyclerView.ViewHolder, B : GraywaterAdapter.Binder<in U, out V>>
(
        val binder: B
) : GraywaterAdapter.ItemBinder<U, V>, GraywaterAdapter.ActionListener<U, V> {

    override fun getBinderList(model: U, position: Int): List<GraywaterAdapter.Binder<in U, out V>> {
        return listOf(binder)
    }

    override fun act(model: U, holder: V, v: View, binders: List<GraywaterAdapter.Binder<in U, out V>>, binderIndex: Int, obj: Any?) {
    }
}
