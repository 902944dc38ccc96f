/*
 * Tab kinds, used as the target type when switching tabs.
 */
package com.model.base.tab

enum class TabType {
    lexicon,
    idiom,
    answer,
    poetry,
    couplet,
    my;
}
