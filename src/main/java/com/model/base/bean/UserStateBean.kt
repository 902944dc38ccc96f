/*
 * User state record of protocol, error, device type, version and several visit counters.
 */
package com.model.base.bean

data class UserStateBean(
    val protocol: Int,
    var err: Int,
    var device_type: Int,
    var ver: String,
    var normal_times: Int, // 正常访问次数
    var duplicate_times: Int, // 异地登陆次数
    var update_times: Int, // 检查更新次数
    var recall_times: Int, // 重下app 创建时
)
