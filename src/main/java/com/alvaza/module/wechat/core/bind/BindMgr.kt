/*
 * Runs WeChat account binding. startBind asks the login host for an authorization code, and a
 * one-shot AuthListener receives the outcome; on success, bind posts the code to the bind URL. The
 * reply is parsed into a BaseBean wrapping BindBasePayBean, and the manager, as a CMObserver,
 * passes the outcome to its BindCallback observers. A status of 1 counts as success, and type 2
 * also marks WeChat as bound and fires extra completion or message callbacks. Authorization
 * failures are only reported and toasted, never passed to bind observers.
 */
package com.alvaza.module.wechat.core.bind

import app.network.NetworkRequests
import app.network.ResponseHelper
import cm.lib.core.im.CMObserver
import com.alvaza.module.wechat.core.bean.AuthCode
import com.alvaza.module.wechat.core.bean.BindBasePayBean
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.model.base.bean.BaseBean
import app.compat.ToastUtil
import wechat.login.WechatLogin
import wechat.login.api.LoginResultCallback
import wechat.login.api.LoginResultListener
import wechat.login.bind.BindCallback
import wechat.login.core.bind.BindListener
import wechat.login.core.factory.WeChatFactory
import wechat.login.report.WechatLoginReporter

/**
 * 绑定管理器
 */
class BindMgr : CMObserver<BindCallback>(), BindListener {
    override fun startBind(from: String) {
        // Inside apply, this is the login host, which is handed to AuthListener so the listener
        // can unregister itself; this@BindMgr is the manager that later receives the code.
        WeChatFactory.sInstance.createInstance(LoginResultListener::class.java).apply {
            addListener(AuthListener(this, from, this@BindMgr))
            requestAuth()
        }
    }

    override fun bind(authCode: String, type: Int) {
        NetworkRequests.requestAsync(WechatLogin.getBindUrl(),
            mapOf("oauth_code" to authCode, "type" to type)) {
            // An empty body and a parse exception both yield a null bean, and a null bean takes
            // the failure branch because null?.data?.status is not 1.
            val bean = try {
                ResponseHelper.getResponseText(it).takeIf(String::isNotEmpty)
                    ?.let {
                        Gson().fromJson<BaseBean<BindBasePayBean>>(it,
                            object : TypeToken<BaseBean<BindBasePayBean?>?>() {}.type)
                    }
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
            ResponseHelper.handleResponse(bean) {
                if (bean?.data?.status == 1) {
                    if (type == 2) {
                        ResponseHelper.isWechatBound = true
                    }
                    ToastUtil.show("绑定成功")
                    notifyListener {
                        notifyResult(type, it)
                    }
                } else {
                    notifyListener {
                        notifyFailure(type, bean, it)
                    }
                }
            }
        }
    }

    /**
     * Success always reports onStatus with the type, and only type 2 also calls onComplete.
     */
    private fun notifyResult(type: Int, callback: BindCallback) {
        callback.onStatus(type)
        if (type == 2) {
            callback.onComplete()
        }
    }

    /**
     * Failure passes the server msg to onResult, and that msg is null when the bean is null; type
     * 2 also gets onMessage.
     */
    private fun notifyFailure(type: Int, bean: BaseBean<BindBasePayBean>?, callback: BindCallback) {
        callback.onResult(type, bean?.msg)
        if (type == 2) {
            callback.onMessage(bean?.msg)
        }
    }

    /**
     * 授权回调
     */
    class AuthListener(
        private val loginListener: LoginResultListener,
        private val from: String,
        private val mgr: BindMgr,
    ) : LoginResultCallback {
        override fun onAuthError(status: Int) {
            // Unregistering first makes each AuthListener one-shot, so a later authorization gets
            // a fresh listener from startBind.
            loginListener.removeListener(this)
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

        /**
         * Removes itself first, as onAuthError does, and then hands the code to the manager that
         * created it.
         */
        override fun onAuthSuccess(authCode: String) {
            loginListener.removeListener(this)
            mgr.bind(authCode)
        }
    }
}
