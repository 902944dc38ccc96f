/*
 * Defers setup to the first onResume: lazyInit runs once per fragment instance, while init is left
 * empty.
 */
package com.model.base.base

import androidx.viewbinding.ViewBinding

abstract class BaseLazyFragment<B: ViewBinding>: BaseFragment<B>() {

    abstract fun lazyInit()

    var mHasInit = false

    override fun init() {

    }

    override fun onResume() {
        super.onResume()
        if (mHasInit) {
            return
        }
        mHasInit = true
        lazyInit()
    }
}
