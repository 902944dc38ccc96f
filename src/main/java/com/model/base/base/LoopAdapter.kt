/*
 * Adapter that shows its data as an endless loop with one ad slot placed mid-cycle. The reported
 * count is Int.MAX_VALUE, so positions wrap through the data again and again.
 */
package com.model.base.base

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.log.ItemClickListener

/**
 * @param binder adapter, holder, data (null at the ad slot), position within the loop
 */
class LoopAdapter(
    private val itemLayoutRes: Int,
    private val binder: (Any, BaseHolder, Any?, Int) -> Unit,
    private val itemClickListener: ItemClickListener<Any?>?
) : BaseRVAdapter<BaseHolder, Any?>() {

    override fun getItemCount(): Int {
        return Int.MAX_VALUE
    }

    var adPos = -1

    override fun onBindViewHolder(holder: BaseHolder, position: Int) {
        // With no data nothing is bound, and the holder keeps whatever it showed before.
        if (datas.size <= 0) {
            return
        }
        // Example with 4 items: loopCount 5 and adPos 2, so positions 0 to 4 map to items 0, 1,
        // the ad, 2, 3, then repeat from position 5.
        val loopCount = datas.size + 1
        adPos = loopCount shr 1
        val loopPos = position % loopCount
        val dataIndex = if (loopPos > adPos) loopPos - 1 else loopPos
        binder(this, holder, if (loopPos == adPos) null else datas[dataIndex], loopPos)
        itemClickListener?.run {
            // The ad slot has no data item: its tap reports null, as the binder gets.
            holder.itemView.setOnClickListener(LoopItemClickListener(this, loopPos, this@LoopAdapter, if (loopPos == adPos) -1 else dataIndex))
        }
    }

    /**
     * Reflection needs BaseHolder to declare a constructor that takes one View.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseHolder {
        val viewHolderClass = BaseHolder::class.java
        val itemView = LayoutInflater.from(parent.context).inflate(itemLayoutRes, parent, false)
        val constructor = viewHolderClass.getDeclaredConstructor(View::class.java)
        return constructor.newInstance(itemView)
    }
}
