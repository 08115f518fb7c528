package com.calromex.application.framework

import android.support.v7.widget.RecyclerView
import android.view.View

/**
 * View holder of a DataBoundListAdapter; subclasses look their views up in itemView.
 */
open class DataBoundViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
