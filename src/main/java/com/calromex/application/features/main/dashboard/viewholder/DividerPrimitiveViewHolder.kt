/*
 * Holds a divider row's view; it looks up no child views and adds nothing to the base holder.
 */
package com.calromex.application.features.main.dashboard.viewholder

import android.view.View

import com.calromex.application.features.shared.adapters.viewholder.PrimitiveViewHolder

class DividerPrimitiveViewHolder(itemView: View) : PrimitiveViewHolder(itemView)
