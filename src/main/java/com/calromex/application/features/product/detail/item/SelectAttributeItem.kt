/*
 * Renders a titled group of single-select chips for one product attribute, where attributes maps
 * each option label to whether it is selected. bind rebuilds the chips from the map and then
 * updates the map on each tap, so the map itself holds the selection state.
 */
package com.calromex.application.features.product.detail.item

import android.graphics.Color
import android.widget.TextView
import com.calromex.application.R
import com.google.android.flexbox.FlexboxLayout
import com.xwray.groupie.Item
import com.xwray.groupie.ViewHolder
import fisk.chipcloud.ChipCloud
import fisk.chipcloud.ChipCloudConfig
import io.reactivex.functions.Consumer

class SelectAttributeItem(
        val title: String,
        val attributes: MutableMap<String, Boolean>,
        val onChange: Consumer<String>
) : Item<ViewHolder>() {
    override fun getLayout(): Int = R.layout.renderer_product_detail_select_attribute_item
    override fun bind(viewHolder: ViewHolder, position: Int) {
        viewHolder.itemView.let {
            it.findViewById<TextView>(R.id.title).text = title
            val listView: FlexboxLayout = it.findViewById(R.id.list_view)
            // The FlexboxLayout may come from an earlier bind, so its old chips are cleared before
            // the new ChipCloud adds its own.
            listView.removeAllViews()
            val chipCloudConfig = ChipCloudConfig().apply {
                selectMode = ChipCloud.SelectMode.single
                checkedChipColor = Color.parseColor("#ffff6510")
                checkedTextColor = Color.parseColor("#ffffff")
                uncheckedChipColor = Color.parseColor("#e0e0e0")
                uncheckedTextColor = Color.parseColor("#000000")
            }

            val chipCloud = ChipCloud(it.context, listView, chipCloudConfig)
            // Chip indexes follow the map's key iteration order, so index i and getLabel(i) refer
            // to the same key.
            attributes.keys.forEachIndexed { index, name ->
                chipCloud.addChip(name)
                // A single option is always selected
                if (attributes.size == 1) {
                    chipCloud.setChecked(index)
                    attributes[chipCloud.getLabel(index)] = true
                }
                if (attributes[name]!!)
                    chipCloud.setChecked(index)
            }

            // Each change writes the chip's selected flag back into attributes and then signals
            // onChange, which receives no option data.
            chipCloud.setListener { i, selected, userClick ->
                attributes[chipCloud.getLabel(i)] = selected
                onChange.accept("")
            }
        }
    }
}
