/*
 * Shows a modal WeChat login dialog that drives authorization and binding through the
 * WeChatFactory hosts and reports the outcome to the caller's callback. init registers
 * authListener on the login host and bindListener on the bind host. A click on the login button
 * passes the agreement and device checks, then requests authorization, and authListener forwards
 * the resulting code to bind. The bind result reaches bindListener, which calls the callback with
 * true or false and dismisses. dismiss unregisters both listeners and reports the close, so they
 * are detached on every dismiss.
 */
package com.alvaza.module.wechat.ui.wx

import android.app.Activity
import android.view.KeyEvent
import android.view.LayoutInflater
import base.model.device.DeviceModel
import sdk.extra.ModuleHolder
import app.network.ResponseHelper
import com.alvaza.module.wechat.R
import com.alvaza.module.wechat.core.bean.AuthCode
import com.alvaza.module.wechat.databinding.DialogWechatLoginBinding
import com.model.base.base.BaseDialog
import app.device.getString
import app.compat.ToastUtil
import app.device.show
import wechat.login.api.LoginResultCallback
import wechat.login.api.LoginResultListener
import wechat.login.bind.BindCallback
import wechat.login.core.bind.BindListener
import wechat.login.core.factory.WeChatFactory
import wechat.login.report.WechatLoginReporter

class WechatLoginDialog(
    var activity: Activity,
    var canBack: Boolean = false,
    val from: String,
    var callback: ((Boolean) -> Unit)
) : BaseDialog<DialogWechatLoginBinding>(activity) {
    /**
     * Agreement checkbox state. init sets it to true, so the agreement starts accepted, and the
     * login click is refused while it is false.
     */
    var bAgreeServer = false
    var mContext: Activity = activity
    /**
     * Read in init to decide whether the close icon is shown and the back key dismisses.
     */
    var mCanBack: Boolean = canBack
    var mCallback: ((Boolean) -> Unit) = callback


    private val authListener = object : LoginResultCallback {
        override fun onAuthSuccess(authCode: String) {
            // The bind host reports the server result to bindListener, which init registered.
            val bindHost = WeChatFactory.sInstance.createInstance(BindListener::class.java)
            bindHost.bind(authCode)
        }

        override fun onAuthError(status: Int) {
            if (status == AuthCode.ERR_USER_CANCEL.value) {
                WechatLoginReporter.reportFail(from, "用户取消登录")

            } else if (status == AuthCode.ERR_AUTH_DENIED.value) {
                WechatLoginReporter.reportFail(from, "用户拒绝授权")

            } else if (status == AuthCode.ERR_UNINSTALL.value) {
                WechatLoginReporter.reportFail(from, "未安装微信客户端")
                ToastUtil.show("您还未安装微信客户端")

            } else {
                WechatLoginReporter.reportFail(from, "未知异常")
                ToastUtil.show("获取授权失败，请重新再试")
            }
        }
    }

    private val bindListener = object : BindCallback {
        // Runs for any bind type on server success: it reports true, logs the success, then closes
        // the dialog.
        override fun onStatus(status: Int) {
            super.onStatus(status)
            mCallback(true)
            WechatLoginReporter.reportSuccess(from)
            dismiss()
        }

        // Covers a server failure or an unparsable reply; a null message is logged as fixed text
        // before false is reported.
        override fun onResult(status: Int, message: String?) {
            super.onResult(status, message)
            WechatLoginReporter.reportFail(from, message ?: "服务器信息为null")
            mCallback(false)
            dismiss()
        }
    }

    override fun init() {
        setCanceledOnTouchOutside(false)
        WechatLoginReporter.reportShow(from)
        bAgreeServer = true
        updateUI()
        // Both listeners are attached before any click can request authorization, so no result
        // arrives while this dialog is unregistered.
        WeChatFactory.sInstance.createInstance(BindListener::class.java)
            .addListener(bindListener)
        WeChatFactory.sInstance.createInstance(LoginResultListener::class.java)
            .addListener(authListener)
        viewBinding.tvLoginWx.setOnClickListener {
            WechatLoginReporter.reportClick(from)
            if (!bAgreeServer) {
                ToastUtil.show(getString(R.string.plase_agree))
                return@setOnClickListener
            }
            // The device model is checked only when ResponseHelper flags a device exception, and
            // an abnormal device blocks the request.
            if (ResponseHelper.isDeviceException()) {
                val deviceModel =
                    ModuleHolder.sInstance.createInstance(DeviceModel::class.java)
                if (deviceModel.isDeviceAbnormal()) {
                    ToastUtil.show("设备异常")
                    return@setOnClickListener
                }
            }
            // Starts authorization; the outcome arrives in authListener.
            WeChatFactory.sInstance.createInstance(LoginResultListener::class.java)
                .requestAuth()
        }

        viewBinding.linSeverIcon.setOnClickListener {
            bAgreeServer = !bAgreeServer
            updateUI()
        }
        viewBinding.ivClose.setOnClickListener {
            dismiss()
        }
        // Without canBack no key listener is set, and show makes the dialog non-cancelable, so the
        // back key does not close it.
        if (mCanBack) {
            viewBinding.ivClose.show()
            setOnKeyListener { dialog, keyCode, event ->
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dismiss()
                }
                // Returning false leaves the key event unconsumed, so the dialog's default
                // handling still runs.
                false
            }
        }
    }

    /**
     * Sets the checkbox drawable to match bAgreeServer; it is called after each change of that
     * flag.
     */
    private fun updateUI() {
        if (bAgreeServer) {
            viewBinding.ivSeverIcon.setBackgroundResource(R.drawable.but_tongyixieyi_x)
        } else {
            viewBinding.ivSeverIcon.setBackgroundResource(R.drawable.but_tongyixieyi_w)
        }
    }

    override fun getViewBinding(inflater: LayoutInflater): DialogWechatLoginBinding {
        return DialogWechatLoginBinding.inflate(inflater)
    }

    override fun dismiss() {
        // Detaches both listeners added in init, so a dismissed dialog receives no further
        // authorization or bind results.
        super.dismiss()
        val bindHost = WeChatFactory.sInstance.createInstance(BindListener::class.java)
        bindHost.removeListener(bindListener)
        val authHost = WeChatFactory.sInstance.createInstance(LoginResultListener::class.java)
        authHost.removeListener(authListener)
        WechatLoginReporter.reportClose(from)
    }

    companion object {
        @JvmStatic
        fun show(
            context: Activity,
            canBack: Boolean,
            from: String,
            callback: ((Boolean) -> Unit)
        ) {
            WechatLoginDialog(context, canBack, from, callback).apply {
                // Not cancelable by back or by an outside touch, so the dialog closes only through
                // dismiss.
                setCancelable(false)
                setCanceledOnTouchOutside(false)
                show(true, false)
            }
        }
    }
}
