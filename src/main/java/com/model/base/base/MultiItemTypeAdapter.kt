/*
 * Adapter whose view types come from itemTypeProvider for each position and item.
 * onCreateViewHolder hands that type to viewHolderCreator, and binding passes the adapter, holder,
 * item and position to binder.
 */
package com.model.base.base

import android.view.LayoutInflater
import android.view.ViewGroup

class MultiItemTypeAdapter(
    private val viewHolderCreator: (LayoutInflater, ViewGroup, Int) -> BaseHolder,
    private val binder: (Any, BaseHolder, Any?, Int) -> Unit,
    private val itemTypeProvider: (Int, Any?) -> Int
) : BaseRVAdapter<BaseHolder, Any?>() {

    override fun onBindViewHolder(holder: BaseHolder, position: Int) {
        binder(this, holder, datas[position], position)
    }

    override fun getItemViewType(position: Int): Int {
        // Called before binding to choose which holder type to reuse or create.
        return itemTypeProvider(position, datas[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        return viewHolderCreator(layoutInflater, parent, viewType)
    }
}
