package com.calromex.application.features.shared.adapters.viewholder

import android.view.View

/**
 * package: com.calromex.application.features.shared.adapters.viewholder <br>
 * FileName: SpaceViewHolder <br>
 */
class SpaceViewHolder(itemView: View) : PrimitiveViewHolder(itemView)
