/*
 * Dialog that tells the user about a network problem. init logs an analytics event each time it
 * runs, and the close button dismisses the dialog before running the caller's next callback.
 */
package com.alvaza.ui

import android.app.Activity
import android.view.LayoutInflater
import app.device.Analytics
import com.alvaza.bridge.databinding.DialogNetworkAnomalyBinding
import com.model.base.base.BaseDialog

class NetworkAnomalyDialog(val activity: Activity, val next: () -> Unit) :
    BaseDialog<DialogNetworkAnomalyBinding>(activity) {

    override fun getViewBinding(inflater: LayoutInflater) =
        DialogNetworkAnomalyBinding.inflate(inflater)

    override fun init() {
        Analytics.trackEvent("network", "exception", null)
        viewBinding.close.setOnClickListener {
            dismiss()
            next.invoke()
        }
    }
}
