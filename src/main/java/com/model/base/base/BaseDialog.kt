/*
 * Base dialog that inflates the subclass's binding in onCreate, shows it full screen with
 * navigation hidden, then calls init. viewBinding is set only in onCreate, so init and later code
 * may use it, but reading it earlier throws.
 */
package com.model.base.base

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.viewbinding.ViewBinding
import cm.lib.view.CMDialog

abstract class BaseDialog<T: ViewBinding>(
    activity: Activity
) : CMDialog(activity) {

    lateinit var viewBinding: T

    val mActivity: Activity = activity

    abstract fun getViewBinding(inflater: LayoutInflater): T

    abstract fun init()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = getViewBinding(layoutInflater)
        setContentView(viewBinding.root)
        window?.decorView?.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN
                or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_LOW_PROFILE)
        init()
    }

}
