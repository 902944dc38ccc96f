/*
 * Ad states: shown successfully, request in progress, or request failed.
 */
package com.model.base.utils

enum class AdStatus {
    SHOW_SUCCESS,//展示成功
    /**
     * 正在请求广告
     * */
    LOADING,
    /**
     * 请求失败
     * */
    FAIL_REQUEST;
}
