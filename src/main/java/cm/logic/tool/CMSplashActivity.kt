/*
 * Base splash screen that runs the policy dialog, the permission request and an OAID lookup, and
 * shows a mediated splash ad once those steps stop blocking it. onCreate requests the splash ad
 * when the ad controller is ready and starts requestPolicy, which leads to requestPermission and
 * requestOaid; their two results together trigger a further remote config fetch. showSplashAd
 * starts a one-shot timer that jumps to goToMain unless an ad impression stops it, after which
 * only the ad's close leads on. mIsRequestingPermission and mIsShowingPolicy hold the ad back, and
 * mCanJumpImmediately defers any jump until the activity is resumed.
 */
package cm.logic.tool

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.text.SpannableString
import android.text.TextUtils
import android.view.ViewGroup
import cm.lib.tool.CMBaseActivity
import cm.logic.utils.UtilsPermission
import sdk.core.CoreHolder
import ad.base.SessionTracker
import ad.base.Ticker
import app.device.Analytics
import app.device.DeviceInfo
import app.device.PermissionUtils
import app.device.getMediationManager
import app.device.SharedPrefs
import sdk.app.AppHolder
import app.config2.RemoteConfig
import app.ad.AdController
import app.oaid.OaidCallback
import app.oaid.OaidService
import app.retention.RetentionReporter
import analytics.reportPermission
import app.ad.api.AdInfo
import app.ad.api.AdListener

/**
 * 闪屏页抽象基类，这里可以通用的治理下逻辑，包含以下功能，默认按照这个流程来
 * 可以单独关闭个别流程的开关
 * 1.通知事件、广告事件、统计事件、pv、启动调用
 * 2.获取主流策略，判断是否显示针对策略的dialog弹框，然后申请相关权限
 * 3.启动定时器开始，定时器内吧闪屏和加载完成的逻辑处理了,超时则跳转到main页面
 * 5.跳转到主页
 */
abstract class CMSplashActivity : CMBaseActivity(), AdListener {

    companion object {
        const val VALUE_STRING_EXTRA_FROM = "from"
    }

    /**
     * True only while resumed and a jump may happen at once; a jump asked for while it is false
     * just sets it, and the next onResume jumps. Example: the user taps the ad, onPause clears it,
     * onAdClosed sets it, and returning to the app goes to main.
     */
    private var mCanJumpImmediately: Boolean = false

    // 是否已有权限申请结果
    private var mIsPermissionResult = false

    // 是否已获取oaid
    private var mIsOaidResult = false

    // 定时器
    var hasTimerStart: Boolean = false
    /**
     * Once set, onAdFailed no longer jumps, leaving the exit to onAdClosed.
     */
    private var mHasImpression: Boolean = false
    /**
     * Result of the last showInView; once true, showSplashAd posts no further show.
     */
    private var mHasShow: Boolean = false

    // 是否正在显示策略弹框
    var mIsShowingPolicy = false

    private var mTimer = CoreHolder.getInstance().createInstance(Ticker::class.java)
    private var mIMediationMgr = getMediationManager()
    var from = ""
    var scene = ""
    var isShowPolicyAlert = true

    /**
     * Places the ad in the container and records whether that worked, then requests the splash ad
     * again either way. If nothing was shown, a later onAdLoaded re-enters showSplashAd for
     * another try.
     */
    private val mRunnable = Runnable {
        mHasShow = mIMediationMgr.showInView(getSplashAdKey(), getSplashAdContainer())
        requestSplashAd()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        //统计
        Analytics.logEvent("splash", "create", null)
        Analytics.logPage("splash", null)

        AppHolder.getInstance().createInstance(RetentionReporter::class.java).report(6)

        val adConfig = AppHolder.getInstance().createInstance(RemoteConfig::class.java)
        adConfig.requestConfigAsync(5)

        /**
         * 渠道参数
         */
        from = intent.getStringExtra("intent_extra_type") ?: ""
        scene = intent.getStringExtra("intent_extra_scene") ?: ""

        // An absent or empty type extra becomes "icon", and the scene goes to setEntry only when
        // present.
        if (TextUtils.isEmpty(from)) {
            from = "icon"
        }

        if (!TextUtils.isEmpty(scene)) {
            Analytics.setEntry(from, scene)
        } else {
            Analytics.setEntry(from)
        }

        UtilsPermission.onPermissionChanged(false)
        //注册广告监听
        mIMediationMgr.addListener(this, this)

        CoreHolder.getInstance().createInstance(SessionTracker::class.java).setConfig("icon", "")

        val controller = AppHolder.getInstance().createInstance(AdController::class.java)

        // The splash ad and the subclass's requestAd start once the ad controller is ready, either
        // now or from its onReady callback.
        if (controller.isAdReady()) {
            requestSplashAd()
            requestAd()
        } else {
            controller.addListener(this, object : app.ad.AdListener {
                override fun onReady() {
                    requestSplashAd()
                    requestAd()
                }
            })
        }

        // A subclass that turns isShowPolicyAlert off still has to run the permission step.
        // mIsRequestingPermission starts true and blocks showSplashAd until that step clears it.
        if (isShowPolicyAlert)
            requestPolicy()
    }

    override fun finish() {
        super.finish()
        mTimer.stop()
        mIMediationMgr.removeListener(this)
    }

    override fun onPause() {
        super.onPause()
        mCanJumpImmediately = false
    }

    override fun onResume() {
        super.onResume()
        if (mCanJumpImmediately) {
            jumpWhenCanClick()
        }
        mCanJumpImmediately = true
    }

    /**
     * 屏蔽back键
     */
    override fun onBackPressed() {

    }

    ///=========================================================
    ///Mediation callback
    ///=========================================================
    override fun onAdFailed(adInfo: AdInfo) {
        // A failure jumps only when no impression happened and neither a permission request nor
        // the policy dialog is up; otherwise the exit is left to the timer or later steps.
        if (getSplashAdKey() == adInfo.adKey) {
            if (!mHasImpression && !mIsRequestingPermission && !mIsShowingPolicy) {
                jumpWhenCanClick()
            }
        }
    }

    override fun onAdLoaded(adInfo: AdInfo) {
        if (TextUtils.equals(getSplashAdKey(), adInfo.adKey)) {
            showSplashAd()
        }
    }

    /**
     * Stopping the timer keeps the ad up past getDelayTime, and the exit then comes from
     * onAdClosed.
     */
    override fun onAdImpression(adInfo: AdInfo) {
        if (TextUtils.equals(getSplashAdKey(), adInfo.adKey)) {
            mHasImpression = true
            mTimer.stop()
        }
    }

    override fun onAdClosed(adInfo: AdInfo) {
        if (TextUtils.equals(adInfo.adKey, getSplashAdKey())) {
            jumpWhenCanClick()
        }
    }

    override fun onSdkInitComplete() {}
    override fun onAdClicked(adInfo: AdInfo) {}
    override fun onAdComplete(adInfo: AdInfo) {}
    override fun onAdReward(adInfo: AdInfo) {}

    private fun jumpWhenCanClick() {
        if (mCanJumpImmediately) {
            jump()
        } else {
            mCanJumpImmediately = true
        }
    }

    ///=========================================================
    ///Basic logic
    ///=========================================================

    /**
     * 跳转如main
     */
    abstract fun goToMain()

    abstract fun requestAd()

    private fun requestSplashAd() {
        if (!canRequestSplashAd()) {
            return
        }
        mIMediationMgr.requestAd(getSplashAdKey(), getSplashRequestScene())
    }

    /**
     * 统一权限弹框文案
     */
    open fun onShowPermissionDialog(rationable: Boolean) {
        // With rationable true, agreeing re-runs requestPermission, still bound by the request
        // limit. With false, it opens this app's details page in system settings, since a plain
        // request would not prompt again. Refusing finishes the splash either way.
        PermissionDialog(this, getPermissionDialogContent(), object : PermissionDialog.Callback {
            override fun onAgree() {
                if (rationable) {
                    requestPermission()
                } else {
                    val settingsIntent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                    settingsIntent.data = Uri.parse("package:" + packageName)
                    startActivity(settingsIntent)
                }
            }

            override fun onRefuse() {
                finish()
            }

        }).show(true, false)
    }

    open fun onPermissionRation(permission: List<String>) {
        onShowPermissionDialog(true)
    }

    open fun onPermissionDenied(permission: List<String>) {
        onShowPermissionDialog(false)
    }

    /**
     * The request flag is cleared before branching so showSplashAd is no longer blocked. A denial
     * picks the rationale or settings dialog from the permissions still denied, and every result
     * also feeds checkRequestConfig.
     */
    open fun onPermissionResult(granted: Boolean) {
        mIsPermissionResult = true
        mIsRequestingPermission = false
        if (granted) {
            onSplashPermissionGet()
        } else {
            val deniedPermissions = PermissionUtils.getDeniedPermissions(this, getPermissions())
            if (PermissionUtils.shouldShowRationale(this, deniedPermissions)) {
                onPermissionRation(deniedPermissions)
            } else {
                onPermissionDenied(deniedPermissions)
            }
        }
        checkRequestConfig()
    }

    /**
     * Needs both the OAID step and a permission result, in either order. Both flags stay true, so
     * each later permission result, such as one after the rationale dialog, fetches the config
     * again.
     */
    private fun checkRequestConfig() {
        if (mIsOaidResult && mIsPermissionResult) {
            AppHolder.getInstance().createInstance(RemoteConfig::class.java)
                .requestConfigAsync(6,
                    "permission_after_req_config")
        }
    }

    /**
     * A cached OAID finishes this step at once. Otherwise success and failure both count as done,
     * so a failed lookup does not hold back the config fetch.
     */
    private fun requestOaid() {
        val oaidService = AppHolder.getInstance().createInstance(OaidService::class.java)

        if (!TextUtils.isEmpty(DeviceInfo.getLibOaid())) {
            mIsOaidResult = true
            checkRequestConfig()
            return
        }

        oaidService.addListener(this, object : OaidCallback {
            override fun onSuccess(oaid: String) {
                mIsOaidResult = true
                checkRequestConfig()
            }

            override fun onFailure() {
                mIsOaidResult = true
                checkRequestConfig()
            }
        })
        oaidService.requestOaid()
    }

    /**
     * 非首次启动 或者 超出配置次数时不再申请，直接取当前权限状态
     * 每次申请权限计数加一
     */
    open fun requestPermission() {

        // With requests disabled remotely, the current grant state becomes the result without any
        // prompt.
        val adConfig = AppHolder.getInstance().createInstance(RemoteConfig::class.java)
        if (!adConfig.isPermissionRequestEnabled()) {
            mIsRequestingPermission = false
            onPermissionResult(UtilsPermission.hasPermissions(getPermissions()))
            return
        }

        // maxCount 0 means no limit. Example: with a max of 2 and 2 earlier requests, the prompt
        // is skipped and the current state is reported; with 1 earlier request, it prompts and
        // stores 2.
        val maxCount = AppHolder.getInstance().createInstance(RemoteConfig::class.java).getPermissionRequestMax()
        if (maxCount == 0 || getSplashPermissionCount() < maxCount) {
            mIsRequestingPermission = true
            if (getPermissions().contains(Manifest.permission.READ_PHONE_STATE)) {
                reportPermission("request", "", "splash")
            }
            addSplashPermissionCount()
            // The "get" or "denied" report looks at READ_PHONE_STATE alone, while
            // onPermissionResult gets success for the whole list.
            PermissionUtils.requestPermissions(this, getPermissions()) { success, _, _ ->
                if (PermissionUtils.hasPermission(this@CMSplashActivity, Manifest.permission.READ_PHONE_STATE)) {
                    reportPermission("get",
                        DeviceInfo.getImei(this@CMSplashActivity),
                        "splash")
                } else {
                    reportPermission("denied",
                        DeviceInfo.getImei(this@CMSplashActivity),
                        "splash")
                }
                onPermissionResult(success)
            }
        } else {
            mIsRequestingPermission = false
            onPermissionResult(UtilsPermission.hasPermissions(getPermissions()))
        }
    }

    /**
     * 统一文案
     */
    open fun requestPolicy() {
        // An earlier agreement skips the dialog. On this path onUserAgreePolicy runs before the
        // OAID and permission steps, while the dialog's onAgree runs it after them.
        if (PermissionUtils.isPolicyAgreed()) {
            onUserAgreePolicy()
            requestOaid()
            requestPermission()
            return
        }

        val maxCount = AppHolder.getInstance().createInstance(RemoteConfig::class.java).getPolicyDialogMax()
        // maxCount 0 means no limit. Once the dialog has been shown maxCount times, it stays
        // hidden and the user is treated as refusing.
        if (maxCount != 0 && getSplashPolicyCount() >= maxCount) {
            onUserRefusePolicy()
            return
        }
        // Posting shows the dialog only after onCreate. mIsShowingPolicy is set just then, and
        // mIsRequestingPermission already holds the ad back in between. Each display counts,
        // whatever the answer.
        window.decorView.post {
            mIsShowingPolicy = true
            addSplashPolicyCount()
            PolicyDialog(this, getPolicyDialogContent(), object : PolicyDialog.Callback {
                override fun onAgree() {
                    mIsShowingPolicy = false
                    requestPermission()
                    requestOaid()
                    onUserAgreePolicy()
                }

                override fun onRefuse() {
                    mIsShowingPolicy = false
                    // When the remote config says so, refusing closes the splash.
                    // Otherwise the subclass decides what happens.
                    if (AppHolder.create(RemoteConfig::class.java).isCloseOnPolicyRefused()) {
                        finish()
                    } else {
                        onUserRefusePolicy()
                    }
                }

            }).show(true, false)
        }
    }

    /**
     * 权限已获取
     * Shows the splash ad that the dialogs held back and starts the timer, so an ad event dropped
     * while they were up still leads on.
     */
    open fun onSplashPermissionGet() {
        mIsRequestingPermission = false
        showSplashAd()
    }

    ///=========================================================
    ///Object method
    ///=========================================================
    /**
     * 权限统一收拢到实例里去
     */
    abstract fun getPermissions(): MutableList<String>

    /**
     * opt method
     */
    open fun getSplashAdKey(): String {
        return "splash_ad"
    }

    /**
     * opt method
     */
    open fun getSplashRequestScene(): String {
        return "splash"
    }

    abstract fun getSplashAdContainer(): ViewGroup

    /**
     * 是否可以请求闪屏，比如判断是否能显示广告
     */
    open fun canRequestSplashAd(): Boolean {
        return true;
    }

    /**
     * 是否可以显示闪屏，比如判断是否显示弹框
     */
    open fun canShowSplashAd(): Boolean {
        return true;
    }

    /**
     * 获取策略弹框内容
     */
    abstract fun getPolicyDialogContent(): SpannableString


    /**
     * 权限弹框内容
     */
    abstract fun getPermissionDialogContent(): SpannableString

    open fun getDelayTime(): Long {
        return 2000
    }

    /**
     * hasTimerStart makes this one-shot although showSplashAd can run several times. After
     * getDelayTime the timer jumps to main unless an impression stopped it first.
     */
    private fun startTimer() {
        if (hasTimerStart) {
            return
        }
        hasTimerStart = true
        mTimer.start(getDelayTime(), 0) {
            jump()
        }
    }

    /**
     * opt method
     *
     * 是否展示广告
     */
    open fun showSplashAd() {
        // While any of these holds, the call does nothing, not even starting the timer, so the
        // timer does not start while one of them holds.
        if (mHasShow || mIsRequestingPermission || mIsShowingPolicy) {
            return
        }
        if (!canShowSplashAd()) {
            return
        }
        startTimer()

        // Removing before posting keeps at most one show pending, so close calls from onAdLoaded
        // and onSplashPermissionGet lead to one showInView.
        window.decorView.run {
            removeCallbacks(mRunnable)
            post(mRunnable)
        }

    }

    ///=========================================================
    ///Object method
    ///=========================================================
    abstract fun onUserAgreePolicy()
    abstract fun onUserRefusePolicy()

    /**
     * Shared exit for the timer, jumpWhenCanClick and onResume. The timer is stopped before
     * goToMain.
     */
    private fun jump() {
        mTimer.stop()
        goToMain()
    }

    /**
     * Each add reads the stored count and writes it back plus one. These counts are what the
     * limits in requestPolicy and requestPermission check.
     */
    private fun addSplashPolicyCount() {
        SharedPrefs.putInt("cmlogic_splash_policy_count", getSplashPolicyCount() + 1)
    }

    private fun getSplashPolicyCount(): Int {
        return SharedPrefs.getInt("cmlogic_splash_policy_count")
    }

    private fun getSplashPermissionCount(): Int {
        return SharedPrefs.getInt("cmlogic_splash_permission_count")
    }

    /**
     * Starts true so showSplashAd and the failure jump stay blocked until the permission step
     * settles. onPermissionResult, onSplashPermissionGet and the no-prompt branches of
     * requestPermission set it false.
     */
    var mIsRequestingPermission = true

    private fun addSplashPermissionCount() {
        SharedPrefs.putInt("cmlogic_splash_permission_count", getSplashPermissionCount() + 1)
    }
}
