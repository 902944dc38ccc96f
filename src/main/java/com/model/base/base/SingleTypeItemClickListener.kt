package com.model.base.base

import android.view.View
import app.log.ItemClickListener

class SingleTypeItemClickListener(
    private val listener: ItemClickListener<Any?>,
    private val position: Int,
    private val adapter: SingleTypeItemAdapter
) : View.OnClickListener {

    override fun onClick(v: View) {
        // Uses the position captured at bind time; it is stale if items move without a rebind.
        listener.onItemClick(position, v, adapter.datas[position])
    }
}
