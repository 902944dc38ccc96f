/*
 * Read-only accessors for build settings kept as static fields of AppConfig: server address,
 * flavor and channel ids, policy and help page addresses and a test switch. Every getter except
 * getApplicationId returns its field unchanged.
 */
package com.alvaza.bridge;

import android.text.TextUtils;

import sdk.core.CoreHolder;
import game.env.config.AppConfig;

public class UtilsAppPrecastInfo {

    /**
     * 服务器地址
     */
    public static String getSeverUrl(){
        return AppConfig.serverUrl;
    }

    /**
     * 秘钥
     */
    public static String getKeySecret(){
        return AppConfig.keySecret;
    }

    /**
     * ApplicationId
     */
    public static String getApplicationId(){
        // When AppConfig's id is null or empty, the installed package name is returned instead.
        return TextUtils.isEmpty(AppConfig.applicationId) ? CoreHolder.getApplication().getApplicationInfo().packageName : AppConfig.applicationId;
    }

    /**
     * flavor
     */
    public static String getFlavor(){
        return AppConfig.flavor;
    }

    /**
     * flavorLetter
     */
    public static String getFlavorLetter(){
        return AppConfig.flavorLetter;
    }

    /**
     * 渠道id
     */
    public static String getFlavorChannel(){
        return AppConfig.flavorChannel;
    }

    /**
     * 推广id
     */
    public static String getFlavorCampaign(){
        return AppConfig.flavorCampaign;
    }

    /**
     * 用户协议
     */
    public static String getTermUrl(){
        return AppConfig.termUrl;
    }

    /**
     * 隐私协议
     */
    public static String getPrivacyUrl(){
        return AppConfig.privacyUrl;
    }

    /**
     * 帮助中心
     */
    public static String getHelpUrl(){
        return AppConfig.helpUrl;
    }

    /**
     * 测试模块
     */
    public static boolean isTestModule(){
        return AppConfig.testModule;
    }

}
