package com.model.base.base

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import androidx.viewbinding.ViewBinding
import cm.lib.view.CMDialog

abstract class BaseDialog<T: ViewBinding>(
    activity: Activity
) : CMDialog(activity) {

    lateinit var viewBinding: T

    val mActivity: Activity = activity

    abstract fun getViewBinding(inflater: LayoutInflater): T

    /**
     * Runs after the content view is set, so viewBinding is ready here.
     */
    abstract fun init()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = getViewBinding(layoutInflater)
        setContentView(viewBinding.root)
        // Set after setContentView, once the decor view has been created.
        window?.decorView?.systemUiVisibility = 5895
        init()
    }

}
