/*
 * Shows the splash screen and opens the Unity player only after two separate conditions are met: a
 * tagged remote-config request has finished and login has succeeded. Each condition sets its own
 * flag and calls goMainProgress, and that method goes no further until both flags are set, so
 * whichever finishes last moves the flow on. After that, an auth dialog may be shown, then a
 * pulsing WeChat bind button that must be tapped when binding is enabled and not yet done, and
 * finally the Unity activity. A failed login retries through a no-network dialog. The permission
 * and policy callbacks from the base class feed into this flow, and no splash ad is requested.
 */
package com.alvaza.app

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager

import cm.lib.utils.navigationActivity
import cm.logic.tool.CMSplashActivity

import com.alvaza.app.dialog.AuthDialog
import com.alvaza.app.dialog.NoNetDialog
import com.alvaza.app.view.SplashProgressbar
import com.unity3d.player.UnityPlayerActivity

import app.device.SharedPrefs
import app.compat.ToastUtil
import core.lib.utils.ViewUtils
import sdk.app.AppHolder
import app.config2.RemoteConfig
import app.config2.ConfigListener
import app.dialog.DialogTexts
import module.base.common.account.login.LoginHelper
import app.agreement.AgreementInitializer
import app.lifecycle.AppActivityTracker
import wechat.login.core.factory.WeChatFactory
import wechat.login.bind.BindCallback
import wechat.login.bind.BindListener
import wechat.login.report.WechatLoginReporter
import sdk.extra.ModuleHolder
import module.model.core.base.config.ConfigModule
import app.network.ResponseHelper

class SplashActivity : CMSplashActivity() {

    /**
     * Preference key that onSplashPermissionGet sets to true.
     */
    private val VALUE_STRING_GET_PERMISSION = "permissioned"
    private var mBtWechatBind: View? = null
    private var progressBar: SplashProgressbar? = null
    /**
     * Set only by the config listener, and set even if the request failed.
     */
    private var mIsSplashConfigLoaded = false
    /**
     * Set only when login succeeds.
     */
    private var mIsLogin = false
    private val mConfigMgr = AppHolder.getInstance().createInstance(RemoteConfig::class.java)
    /**
     * Registered in onCreate; it reacts only to the tag that onUserRefusePolicy uses and ignores
     * other requests.
     */
    private val mIConfigMgrListener: ConfigListener = object : ConfigListener {
        override fun onRequestConfigAsyncComplete(success: Boolean, tag: String?) {
            if (!TextUtils.isEmpty(tag) && tag == "permission_after_req_config") {
                val configJson = mConfigMgr.configJson
                // With no JSON, ConfigModule keeps whatever it already holds, yet the flow still
                // goes on.
                if (configJson != null) {
                    val configModule = ModuleHolder.sInstance.createInstance(ConfigModule::class.java)
                    configModule.applyConfig(configJson)
                }
                mIsSplashConfigLoaded = true
                goMainProgress()
            }
        }
    }

    // 无网络弹窗，回调后执行 next
    private fun checkNet(next: () -> Unit) {
        // The dialog cannot be dismissed by back or by touching outside, so the flow only
        // continues through this callback.
        val dialog = NoNetDialog(this) {
            next.invoke()
        }
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        dialog.show(true, true)
    }

    private fun goMainProgress() {
        // Called from the config listener, login success and goToMain, and it returns early until
        // both flags are true.
        if (!mIsSplashConfigLoaded || !mIsLogin) {
            return
        }
        mBtWechatBind?.also {
            val configModule = ModuleHolder.sInstance
                .createInstance(ConfigModule::class.java)
            // The button is visible only when WeChat login is enabled and the account is not yet
            // bound, the same test goWechatBind uses.
            ViewUtils.setViewVisible(it, configModule.isWechatLoginEnabled && !ResponseHelper.isWechatBound)
        }
        if (mBtWechatBind?.visibility == View.VISIBLE) {
            WechatLoginReporter.reportShow("sign_in_wx")
        }
        val configModule = ModuleHolder.sInstance.createInstance(ConfigModule::class.java)
        // When auth is enabled and not yet granted, the flow waits for the dialog's callback;
        // otherwise it moves straight on.
        if (configModule.isAuthEnabled && !AuthDialog.isAuthed()) {
            // 弹授权dialog
            val dialog = AuthDialog(this) {
                goWechatBind()
            }
            dialog.show(true, true)
        } else {
            goWechatBind()
        }
    }

    private fun goToUnityActivity() {
        if ("c3" ==  "q1") {
            val configModule = ModuleHolder.sInstance.createInstance(ConfigModule::class.java)
            if (!configModule.isMainEnabled) {
                navigationActivity("/home/MainActivity")
                finish()
                overridePendingTransition(0, 0)
                return
            }
        }
        // The splash activity is finished right after starting the Unity player, and
        // overridePendingTransition(0, 0) removes the switch animation.
        val intent = Intent(this, UnityPlayerActivity::class.java)
        startActivity(intent)
        finish()
        overridePendingTransition(0, 0)
    }

    private fun goWechatBind() {
        val configModule = ModuleHolder.sInstance.createInstance(ConfigModule::class.java)
        // When this holds, navigation waits for a successful bind started by a tap, and a failed
        // bind keeps the user on the splash screen.
        if (configModule.isWechatLoginEnabled && !ResponseHelper.isWechatBound) {
            mBtWechatBind?.also {
                val scaleYAnimator = ObjectAnimator.ofFloat(it, "scaleY", 1.0f, 1.1f, 1.0f)
                scaleYAnimator.duration = 1000
                // The button keeps pulsing from 1.0 to 1.1 and back each second.
                scaleYAnimator.repeatCount = ValueAnimator.INFINITE
                scaleYAnimator.start()
                // The X scale repeats the Y animation, so the button grows and shrinks evenly.
                val scaleXAnimator = ObjectAnimator.ofFloat(it, "scaleX", 1.0f, 1.1f, 1.0f)
                scaleXAnimator.duration = 1000
                scaleXAnimator.repeatCount = ValueAnimator.INFINITE
                scaleXAnimator.start()
            }
            mBtWechatBind?.setOnClickListener {
                WechatLoginReporter.reportClick("sign_in_wx")
                // Each tap asks the factory for a BindListener, registers a new callback on it,
                // and starts a bind tagged "splash".
                val bindListener = WeChatFactory.sInstance
                    .createInstance(BindListener::class.java)
                bindListener.addListener(this, object : BindCallback {
                    override fun onComplete() {
                        WechatLoginReporter.reportSuccess("sign_in_wx")
                        goToUnityActivity()
                    }

                    override fun onMessage(msg: String?) {
                        WechatLoginReporter.reportFail(
                            from,
                            msg ?: "服务器信息为null"
                        )
                    }
                })
                bindListener.startBind("splash")
            }
        } else {
            goToUnityActivity()
        }
    }

    override fun goToMain() {
        // Called by the base class; without login it logs in first, and the login callback
        // continues the flow.
        if (mIsLogin) {
            goMainProgress()
        } else {
            login()
        }
    }

    override fun onPermissionRation(permission: List<String>) {
        // A rationale request goes the same way as granted permissions: the flag is stored and the
        // splash-ad step runs.
        onSplashPermissionGet()
    }

    override fun onPermissionDenied(permission: List<String>) {
        // A denial goes the same way too, so refusing permissions does not block the splash flow.
        onSplashPermissionGet()
    }

    override fun onSplashPermissionGet() {
        SharedPrefs.putBoolean(VALUE_STRING_GET_PERMISSION, true)
        showSplashAd()
    }

    override fun onUserAgreePolicy() {
        // 初始化
        AgreementInitializer.init(HApplication.instance)
    }

    override fun onUserRefusePolicy() {
        // Refusing the policy still continues to login and the main flow, which waits for this config request.
        mConfigMgr.requestConfigAsync(6, "permission_after_req_config")
        goToMain()
    }

    override fun getPermissionDialogContent(): SpannableString {
        return DialogTexts.permissionDialogText()
    }

    override fun getPermissions(): MutableList<String> {
        return DialogTexts.requiredPermissions()
    }

    override fun getPolicyDialogContent(): SpannableString {
        return DialogTexts.policyDialogText()
    }

    override fun canRequestSplashAd(): Boolean {
        // Together with the empty requestAd and the zero delay, this tells the base class not to
        // request a splash ad and not to wait.
        return false
    }

    override fun getSplashAdContainer(): ViewGroup {
        return findViewById<View>(com.alvaza.bridge.R.id.fl_ad) as ViewGroup
    }

    override fun getSplashAdKey(): String {
        return "splash_ad"
    }

    override fun requestAd() {
    }

    override fun getDelayTime(): Long {
        return 0
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The window feature has to be requested before super.onCreate and setContentView, or
        // Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        super.onCreate(savedInstanceState)
        setContentView(com.seventh.round.bigword.R.layout.activity_splash)
        // Immersive sticky mode hides the status and navigation bars, and they come back only
        // briefly after a swipe.
        window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_FULLSCREEN
                or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                or View.SYSTEM_UI_FLAG_LOW_PROFILE)
        AppActivityTracker.reportStart()
        val splashRoot = findViewById<View>(com.alvaza.bridge.R.id.cl_root)
        splashRoot.background = null
        // The listener is registered before any config request can be made through
        // onUserRefusePolicy.
        mConfigMgr.addListener(this, mIConfigMgrListener)
        progressBar = findViewById(com.seventh.round.bigword.R.id.splash_pb)
        mBtWechatBind = findViewById(com.seventh.round.bigword.R.id.bt_wechat_bind)
        progressBar?.also {
            ViewUtils.startSplashProgress(it)
        }
    }

    // 登录
    private fun login() {
        // Code 4000 shows a device-error toast and stops with no retry. Any other failure shows
        // its code and opens the no-network dialog, whose callback calls login again, so this
        // repeats until it succeeds or hits 4000.
        LoginHelper.login { code, success ->
            if (!success) {
                if (code == 4000) {
                    ToastUtil.show("设备异常")
                } else {
                    ToastUtil.show("返回错误:$code")
                    checkNet {
                        login()
                    }
                }
            } else {
                mIsLogin = true
                goMainProgress()
            }
        }
    }
}
