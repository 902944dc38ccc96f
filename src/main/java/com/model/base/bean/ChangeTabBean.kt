package com.model.base.bean

import com.model.base.tab.TabType

//切换Tab，一参是需要切换的Tab类型，二参是调用Tab切换的字段
data class ChangeTabBean(
    val type: TabType,
    val from: String
)
