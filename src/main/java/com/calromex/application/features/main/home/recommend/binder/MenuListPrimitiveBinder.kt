/*
 * Renders a home-feed section whose model carries a list of menu entries, each shown as an icon
 * and a title that opens a web address when tapped. The binder owns one lazily built MenuAdapter.
 * Every bind pushes the model's list into it, then attaches it to the holder's list view only if
 * that view has no adapter yet. VH fills each row and wires its click to the injected
 * WebNavigator.
 */
package com.calromex.application.features.main.home.recommend.binder

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.calromex.application.R
import com.calromex.application.data.response.common.MainBean
import com.calromex.application.features.main.home.recommend.model.MenuListPrimitive
import com.calromex.application.features.main.home.recommend.viewholder.MenuListPrimitiveViewHolder
import com.calromex.application.framework.DataBoundListAdapter
import com.calromex.application.framework.DataBoundViewHolder
import com.calromex.application.framework.GraywaterAdapter
import com.calromex.core.extend.Rx
import com.calromex.core.navigator.WebNavigator
import com.facebook.drawee.view.SimpleDraweeView
import io.reactivex.functions.Consumer

class MenuListPrimitiveBinder(private val navigator: WebNavigator) : GraywaterAdapter.Binder<MenuListPrimitive, MenuListPrimitiveViewHolder> {

    /**
     * Created on the first bind and reused by every later bind of this binder, so all holders this
     * binder serves are fed from the same list.
     */
    val adapter by lazy { MenuAdapter() }

    override fun bind(model: MenuListPrimitive, holder: MenuListPrimitiveViewHolder, binderList: MutableList<out GraywaterAdapter.Binder<in MenuListPrimitive, out MenuListPrimitiveViewHolder>>, position: Int, actionListener: GraywaterAdapter.ActionListener<MenuListPrimitive, MenuListPrimitiveViewHolder>) {
        // The data is replaced before the attach check, so the first attach already sees the
        // current list.
        adapter.replace(model.list)
        // Attach the shared adapter only once; later binds just replace its data
        holder.list_view.run {
            // Inside run, adapter resolves to the list view's own adapter rather than the binder's
            // property, which is why the next line qualifies the binder's adapter explicitly.
            if (adapter == null) {
                holder.init(adapter = this@MenuListPrimitiveBinder.adapter)
            }
        }
    }

    /**
     * Nothing is prepared ahead of bind, and unbind leaves the holder untouched; all the work
     * happens in bind.
     */
    override fun prepare(model: MenuListPrimitive, binderList: MutableList<out GraywaterAdapter.Binder<in MenuListPrimitive, out MenuListPrimitiveViewHolder>>?, position: Int) {
    }

    override fun unbind(holder: MenuListPrimitiveViewHolder) {
    }

    override fun getViewHolderType(): Class<MenuListPrimitiveViewHolder> {
        return MenuListPrimitiveViewHolder::class.java
    }

    inner class MenuAdapter : DataBoundListAdapter<MainBean.MenusBean, VH>() {
        override fun createBinding(parent: ViewGroup): VH {
            return VH(GraywaterAdapter.inflate(parent, R.layout.renderer_home_menu))
        }

        override fun bind(binding: VH, item: MainBean.MenusBean) {
            binding.bind(item)
        }

        override fun areItemsTheSame(oldItem: MainBean.MenusBean, newItem: MainBean.MenusBean): Boolean {
            // Entries count as the same item when they are equal or share an _id. For example, two
            // beans with the same _id but different titles are the same item, and
            // areContentsTheSame then decides whether the row is rebound.
            return oldItem == newItem || oldItem._id == newItem._id
        }

        override fun areContentsTheSame(oldItem: MainBean.MenusBean, newItem: MainBean.MenusBean): Boolean {
            // Only action and title are compared, so a change to the image alone does not trigger
            // a rebind.
            return oldItem.action == newItem.action && oldItem.title == newItem.title
        }

    }

    inner class VH (itemView: View) : DataBoundViewHolder(itemView) {
        val iconView :SimpleDraweeView
        val titleView :TextView

        init {

            titleView = itemView.findViewById(R.id.title)
            iconView = itemView.findViewById(R.id.icon)
        }

        fun bind(item: MainBean.MenusBean) {

            // The click handler is set again on every bind, so a recycled row opens its current
            // item's action; a null action makes the tap do nothing.
            Rx.clicks(itemView, Consumer { item.action?.let { navigator.navigateToUrl(it) } })
            iconView.setImageURI(item.image.url)
            // A null title leaves whatever text the recycled view already showed.
            item.title?.let { titleView.text = it }

        }
    }

}
