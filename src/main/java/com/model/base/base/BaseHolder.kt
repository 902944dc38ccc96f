package com.model.base.base

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Plain holder of one row view; the adapters create it by reflection through its (View) constructor.
 */
open class BaseHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
