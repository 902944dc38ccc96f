/*
 * Base activity that inflates a view binding, sets it as content, runs init, then listens for font
 * size change events. fontSizeChange runs once right away and again on each event, so subclasses
 * apply sizes in one place.
 */
package com.model.base.base

import android.os.Bundle
import android.view.LayoutInflater
import androidx.viewbinding.ViewBinding
import cm.lib.tool.CMBaseActivity
import cm.lib.utils.Bus
import com.model.base.view.StateView

abstract class BaseActivity<B: ViewBinding>: CMBaseActivity() {

    lateinit var viewBinding: B
    abstract fun initViewBinding(inflater: LayoutInflater): B
    open fun init() {

    }
    open fun fontSizeChange() {

    }
    val stateView by lazy { StateView(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = initViewBinding(layoutInflater)
        setContentView(viewBinding.root)
        init()
        Bus.registerEventType(this, "event_change_font_size") {
            fontSizeChange()
        }
        fontSizeChange()
    }
}
