/*
 * Offers a retry button for a network failure and logs an analytics event each time init runs.
 * Tapping the button dismisses the dialog and then invokes next.
 */
package com.alvaza.app.dialog

import android.app.Activity
import android.view.LayoutInflater
import com.model.base.base.BaseDialog
import com.torrarex.cutedog.money.databinding.DialogNoNetBinding
import app.device.Analytics

class NoNetDialog(
    var activity: Activity, var next: () -> Unit
) : BaseDialog<DialogNoNetBinding>(activity) {

    override fun init() {
        Analytics.logEvent("network_login", "exception", null)
        // Outside taps do not close it, so the retry button is the explicit way forward.
        setCanceledOnTouchOutside(false)
        viewBinding.also {
            it.tvAgainLoad.setOnClickListener {
                // The dialog is dismissed before next runs, so next starts with this dialog
                // already closed.
                dismiss()
                next.invoke()
            }
        }
    }

    override fun getViewBinding(inflater: LayoutInflater): DialogNoNetBinding {
        return DialogNoNetBinding.inflate(inflater)
    }

}
