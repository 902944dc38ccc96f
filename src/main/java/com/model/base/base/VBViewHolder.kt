/*
 * View holder whose item view is the root of the given view binding.
 */
package com.model.base.base

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

open class VBViewHolder<VB : ViewBinding>(val viewBinding: VB) :
    RecyclerView.ViewHolder(viewBinding.root)
