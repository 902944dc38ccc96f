/*
 * Adapter that inflates one layout for every row and passes each item to binder. When a click
 * listener is given, each bind sets a SingleTypeItemClickListener that looks up the row's position
 * at tap time.
 */
package com.model.base.base

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.log.ItemClickListener

class SingleTypeItemAdapter(
    private val itemLayoutRes: Int,
    private val binder: (Any, BaseHolder, Any?, Int) -> Unit,
    private val itemClickListener: ItemClickListener<Any?>?
) : BaseRVAdapter<BaseHolder, Any?>() {

    override fun onBindViewHolder(holder: BaseHolder, position: Int) {
        binder(this, holder, datas[position], position)
        // The click listener is set again on every bind, because holders are reused for other
        // rows.
        itemClickListener?.run {
            holder.itemView.setOnClickListener(SingleTypeItemClickListener(this, holder, this@SingleTypeItemAdapter))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseHolder {
        val viewHolderClass = BaseHolder::class.java
        val itemView = LayoutInflater.from(parent.context).inflate(itemLayoutRes, parent, false)
        val constructor = viewHolderClass.getDeclaredConstructor(View::class.java)
        return constructor.newInstance(itemView)
    }
}
