package com.model.base.base

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.log.ItemClickListener

class SingleTypeItemClickListener(
    private val listener: ItemClickListener<Any?>,
    private val holder: RecyclerView.ViewHolder,
    private val adapter: SingleTypeItemAdapter
) : View.OnClickListener {

    override fun onClick(v: View) {
        // Reads the holder's position at tap time, as rows moved by a remove are not rebound.
        val position = holder.bindingAdapterPosition
        if (position == RecyclerView.NO_POSITION) return
        listener.onItemClick(position, v, adapter.datas[position])
    }
}
