/*
 * Static pass-throughs to ResponseHelper for the stored original login info and the
 * account-binding flag, so bridge callers can read and write them.
 */
package com.alvaza.bridge;

import app.network.ResponseHelper;

public class UtilsAccount {

    /**
     * 账号相关
     */
    public static String getOriginalLoginInfo() {
        return ResponseHelper.getOriginalLoginInfo();
    }

    public static boolean isWechatBind() {
        return ResponseHelper.isWechatBound();
    }

    public static void setWechatBindState(boolean isBind) {
        ResponseHelper.setWechatBound(isBind);
    }

    public static void setOriginalLoginInfo(String info) {
        ResponseHelper.setOriginalLoginInfo(info);
    }
}
