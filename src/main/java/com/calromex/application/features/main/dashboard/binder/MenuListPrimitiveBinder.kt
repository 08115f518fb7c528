/*
 * Renders a dashboard menu list by feeding the model's entries into a nested list adapter that
 * this binder owns. The adapter is attached to the holder's list view only when that view has none
 * yet. The adapter inflates one vertical menu row per entry, and each row shows an icon and a
 * title and opens the entry's action through the WebNavigator when tapped. One adapter serves
 * every holder that this binder instance binds.
 */
package com.calromex.application.features.main.dashboard.binder

import android.view.View
import android.view.ViewGroup
import com.calromex.application.R
import android.widget.TextView

import com.calromex.application.data.response.common.MyBean
import com.calromex.application.features.main.dashboard.model.MenuListPrimitive
import com.calromex.application.features.main.dashboard.viewholder.MenuListPrimitiveViewHolder
import com.calromex.application.framework.DataBoundListAdapter
import com.calromex.application.framework.DataBoundViewHolder
import com.calromex.application.framework.GraywaterAdapter
import com.calromex.application.framework.GraywaterAdapter.Binder
import com.calromex.core.extend.Rx
import com.calromex.core.navigator.WebNavigator
import com.facebook.drawee.view.SimpleDraweeView

import io.reactivex.functions.Consumer

class MenuListPrimitiveBinder(private val navigator: WebNavigator) : Binder<MenuListPrimitive, MenuListPrimitiveViewHolder> {

    /**
     * Created on first access and reused for every later bind.
     */
    val adapter: MenuAdapter by lazy { MenuAdapter() }

    override fun getViewHolderType(): Class<out MenuListPrimitiveViewHolder> {
        return MenuListPrimitiveViewHolder::class.java
    }

    override fun bind(model: MenuListPrimitive, holder: MenuListPrimitiveViewHolder, binderList: List<Binder<in MenuListPrimitive, out MenuListPrimitiveViewHolder>>, binderIndex: Int, actionListener: GraywaterAdapter.ActionListener<MenuListPrimitive, MenuListPrimitiveViewHolder>) {
        // The whole item list is replaced before the attach check, so a holder that already has
        // the adapter still shows the new entries.
        adapter.replace(model.list)
        // The shared adapter is attached only once per list view
        if (holder.list_view.adapter == null) {
            holder.init(adapter)
        }
    }

    override fun prepare(model: MenuListPrimitive, binderList: List<Binder<in MenuListPrimitive, out MenuListPrimitiveViewHolder>>?, binderIndex: Int) {

    }

    override fun unbind(holder: MenuListPrimitiveViewHolder) {

    }

    inner class MenuAdapter : DataBoundListAdapter<MyBean.TopMenusBean, VH>() {
        override fun createBinding(parent: ViewGroup): VH {
            val view = GraywaterAdapter.inflate(parent, R.layout.renderer_dashboard_menu_vertical)
            return VH(view)
        }

        override fun bind(binding: VH, item: MyBean.TopMenusBean) {
            binding.bind(item)
        }

        override fun areItemsTheSame(oldItem: MyBean.TopMenusBean, newItem: MyBean.TopMenusBean): Boolean {
            return oldItem == newItem || oldItem._id == newItem._id;
        }

        /**
         * Content is judged by action and title only, so an entry whose image alone changed counts
         * as unchanged.
         */
        override fun areContentsTheSame(oldItem: MyBean.TopMenusBean, newItem: MyBean.TopMenusBean): Boolean {
            return oldItem.action == newItem.action && oldItem.title == newItem.title
        }
    }

    /**
     * Inner so that the click handler can use the binder's navigator.
     */
    inner class VH(itemView: View) : DataBoundViewHolder(itemView) {
        val iconView = itemView.findViewById<SimpleDraweeView>(R.id.icon)
        val titleView = itemView.findViewById<TextView>(R.id.title)

        fun bind(item: MyBean.TopMenusBean) {
            // The click handler opens the entry's action URL; tapping an entry whose action is
            // null does nothing.
            Rx.clicks(itemView, Consumer {
                item.action?.let { navigator.navigateToUrl(it) }
            })

            iconView.setImageURI(item.image?.url)
            // A null title leaves whatever text the recycled row already shows.
            item.title?.apply { titleView.text = this }
        }
    }
}
