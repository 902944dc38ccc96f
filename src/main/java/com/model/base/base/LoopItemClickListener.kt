package com.model.base.base

import android.view.View
import app.log.ItemClickListener

class LoopItemClickListener(
    private val listener: ItemClickListener<Any?>,
    private val position: Int,
    private val adapter: LoopAdapter,
    private val dataIndex: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        // Reports the loop position but reads data by dataIndex, which skips the ad slot (-1: no item).
        listener.onItemClick(position, v, adapter.datas.getOrNull(dataIndex))
    }

}
