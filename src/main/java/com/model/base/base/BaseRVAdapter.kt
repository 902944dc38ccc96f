/*
 * Base RecyclerView adapter that keeps items in the mutable datas list, edits it in place and
 * sends the matching notify call after each edit. Item count comes from datas; subclasses build
 * and bind view holders, and listener is only stored.
 */
package com.model.base.base

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.log.ItemClickListener

abstract class BaseRVAdapter<VH : RecyclerView.ViewHolder, T> :
    ListAdapter<T, VH> {


    var datas: MutableList<T>

    var listener: ItemClickListener<T>? = null


    constructor(datas: MutableList<T>, diffCallback: DiffUtil.ItemCallback<T>) : super(diffCallback) {
        this.datas = datas
    }

    /**
     * Both checks use equals, so an equal item counts as unchanged.
     */
    constructor() : this(ArrayList(), object : DiffUtil.ItemCallback<T>() {
        @SuppressLint("DiffUtilEquals")
        override fun areContentsTheSame(oldItem: T & Any, newItem: T & Any): Boolean {
            return newItem == oldItem
        }

        override fun areItemsTheSame(oldItem: T & Any, newItem: T & Any): Boolean {
            return newItem == oldItem
        }
    })

    /**
     * Items match by equals but contents by identity, so an equal new instance counts as changed.
     */
    constructor(datas: MutableList<T>) : this(datas, object : DiffUtil.ItemCallback<T>() {
        override fun areItemsTheSame(oldItem: T & Any, newItem: T & Any): Boolean {
            return oldItem == newItem
        }

        @SuppressLint("DiffUtilEquals")
        override fun areContentsTheSame(oldItem: T & Any, newItem: T & Any): Boolean {
            return oldItem === newItem
        }
    })


    fun add(t: T) {
        datas.add(t)
        notifyItemInserted(datas.size - 1)
    }

    fun addAll(list: List<T>?) {
        list ?: return
        datas.addAll(list)
        // Start is the old size: 3 items plus 2 gives size 5, range start 3 with count 2.
        notifyItemRangeInserted(datas.size - list.size, list.size)
    }


    override fun getItemCount(): Int {
        return datas.size
    }

    fun remove(t: T): Boolean {
        val indexOf = datas.indexOf(t)
        // A missing item gives -1, outside the range, so the result is false; only the first equal
        // item is removed.
        return if (indexOf in 0 until itemCount) {
            datas.removeAt(indexOf)
            notifyItemRemoved(indexOf)
            true
        } else
            false
    }

    fun replaceAll(newDatas: List<T>) {
        datas.clear()
        datas.addAll(newDatas)
        notifyDataSetChanged()
    }


}
