/*
 * Single-method callback, generic in T, the type of the tapped row's item.
 */
package app.log

import android.view.View

/**
 * A tap on a list row: its position, its view and the item shown there.
 */
interface ItemClickListener<T> {
    fun onItemClick(position: Int, view: View, t: T)
}
