/*
 * Sets up the app process: a one-time block registers the default pull-to-refresh header and
 * footer, and the companion keeps the running instance and a loaded model module for other classes
 * to reach. When the app starts, the instance is stored first, and the rest of the setup only runs
 * if the required permissions are already granted. That setup fills shared config constants, loads
 * and initializes the model module, starts networking and WeChat login, and registers an
 * ad-impression listener. Once remote config is ready, its JSON is pushed into the ConfigModule.
 */
package com.alvaza.app

import android.content.Context
import com.alvaza.app.utils.AppStatusMgr
import com.alvaza.bridge.R
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.ClassicsHeader
import app.ad.api.AdInfo
import ad.mediation.loader.AdListenerAdapter
import app.device.DisplayUtils
import app.device.PermissionUtil
import sdk.app.AppHolder
import app.base.BaseApplication
import app.compat.InitConfig
import app.compat.ServerConfig
import app.config2.RemoteConfig
import app.ad.AdController
import app.ad.AdListener
import module.base.common.ApiPaths
import module.base.config.AppConfigConstants
import wechat.login.WechatLogin
import app.base2.BaseAppModule
import sdk.extra.ModuleHolder
import module.model.core.base.config.ConfigModule
import module.model.core.util.ModuleLoader
import module.model.core.util.NetworkInitializer
import app.network.NetworkRequests

class HApplication : BaseApplication() {

    /**
     * Passed to local logging in attachBaseContext and copied into AppConfigConstants.debugEnabled
     * by initAdConfig.
     */
    private var debugMode: Boolean = false

    /**
     * Kotlin runs this block when HApplication's class is initialized, before any instance exists,
     * so every SmartRefreshLayout created later uses these creators.
     */
    companion object InstanceHolder {
        // 静态初始化
        init {
            // 设置默认的刷新头
            SmartRefreshLayout.setDefaultRefreshHeaderCreator { context, layout ->
                layout?.setPrimaryColorsId(R.color.white)
                // The layout's primary colors are set to white only when a layout is passed; the
                // header is returned either way.
                ClassicsHeader(context)
            }
            // 设置默认的刷新尾
            SmartRefreshLayout.setDefaultRefreshFooterCreator { context, layout ->
                ClassicsFooter(context).setDrawableSize(20f)
            }
        }

        /**
         * Set by initModel, so it stays null if the permission check in onCreate fails or the
         * loader returns null; callers use safe calls.
         */
        var modelApplication: BaseAppModule? = null

        /**
         * Reading this before onCreate assigns it throws UninitializedPropertyAccessException;
         * SplashActivity reads it when the policy is accepted.
         */
        lateinit var instance: HApplication

    }

    override fun attachBaseContext(context: Context) {
        // attachBaseContext runs before onCreate, so the logging switch is set before any setup in
        // super.onCreate.
        super.attachBaseContext(context)
        ServerConfig.setLocalLogOn(this, debugMode)
    }

    override fun getInitConfig(): InitConfig {
        return InitConfig(false, "api1.service.example", "YOUR_APP_SECRET", "OTHER", "campaign_1", "c3", false)
    }

    override fun onConfigReady(debug: Boolean) {
        // If the remote config has no JSON yet, the method returns without touching ConfigModule;
        // otherwise the module is initialized before the JSON is applied.
        val configJson = AppHolder.getInstance().createInstance(RemoteConfig::class.java).configJson ?: return
        val configModule = ModuleHolder.sInstance.createInstance(ConfigModule::class.java)
        configModule.init()
        configModule.applyConfig(configJson)
    }

    override fun onSplashReady() {
    }

    private fun initAdListener() {
        // Every impression is checked twice, independently. A key starting with "page" requests
        // the same key again, and a key starting with "view" requests a sized ad. A rewarded video
        // also notifies the server.
        NetworkRequests.getMediationManager().addListener(object : AdListenerAdapter() {
            override fun onAdImpression(adInfo: AdInfo) {
                if (adInfo.adKey.startsWith("page")) {
                    NetworkRequests.getMediationManager().requestAd(adInfo.adKey, "impression")
                } else if (adInfo.adKey.startsWith("view")) {
                    // The height is 9/16 of the adapted width, truncated, so a width of 360 gives
                    // 202 (360 * 9 / 16 = 202.5).
                    val width = DisplayUtils.getAdaptedWidth(this@HApplication, DisplayUtils.getScreenWidth(this@HApplication))
                    NetworkRequests.getMediationManager().requestSizedAd(adInfo.adKey, "impression", width, (width * 9f / 16f).toInt())
                }
                if (adInfo.adType == "rewarded_video") {
                    val url = ApiPaths.resolve("/api/v1/elimination/ad_count")
                    // The response is ignored, so a failed count request has no effect here.
                    NetworkRequests.requestAsync(url, emptyMap<String, Any>()) {
                        // ignore
                    }
                }
            }

        })
    }

    private fun initAdConfig() {
        // These static values are filled before the module, network and WeChat setup that follow
        // in onCreate.
        AppConfigConstants.host = "elimination.service.example"
        AppConfigConstants.packageName = "com.seventh.round.bigword"
        AppConfigConstants.secret = "YOUR_APP_SECRET"
        AppConfigConstants.tag = "c3" + "OTHER" + "Campaign_1"
        AppConfigConstants.sceneId = "c3"
        AppConfigConstants.channelId = "OTHER"
        AppConfigConstants.campaignName = "campaign_1"
        AppConfigConstants.questionUrl = "https://h5.partner.example/h5/questions/zsdr/index.html"
        AppConfigConstants.privacyUrl = "http://h5.service.example/h5/Privacy/apsj/money_privacy_C3.html"
        AppConfigConstants.userUrl = "http://h5.service.example/h5/User/apsj/money_use_C3.html"
        AppConfigConstants.debugEnabled = debugMode
    }

    override fun onCreate() {
        // Assigned before super.onCreate so that code in the base class can already reach the
        // instance.
        instance = this

        super.onCreate()

        // Without the permissions, none of this setup runs and modelApplication stays null.
        if (PermissionUtil.hasRequiredPermissions(this)) {
            AppStatusMgr.attach(this)
            initAdConfig()
            initModel()
            NetworkInitializer.init(this)
            initWechat()
            initAdListener()
        }
    }

    private fun initWechat() {
        val url = ApiPaths.resolve("/api/v1/elimination/wechat_bind")
        WechatLogin.init(this, "YOUR_WECHAT_APP_ID", url)
    }

    private fun initModel() {
        // 加载 model module
        modelApplication = ModuleLoader.loadModule(this@HApplication, BaseAppModule::class.java, "ModelApplication")
        modelApplication?.initApplication(this@HApplication)
        // initApplication runs at once, onAttachApplication only after AdController reports
        // onInitStarted.
        val listener = object : AdListener {
            override fun onInitStarted() {
                modelApplication?.onAttachApplication(this@HApplication)
            }
        }
        // If onInitStarted fires more than once, onAttachApplication is called each time.
        val controller = AppHolder.getInstance().createInstance(AdController::class.java)
        controller.addListener(listener)
    }
}
