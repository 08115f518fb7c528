package com.calromex.application.features.shared.adapters.viewholder

import android.support.v7.widget.RecyclerView
import android.view.View

/**
 * package: com.calromex.application.features.shared.adapters.viewholder <br>
 * FileName: PrimitiveViewHolder <br>
 */
abstract class PrimitiveViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
