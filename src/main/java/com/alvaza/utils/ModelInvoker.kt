/*
 * Calling it passes bean.data to block, and throws if either is null.
 */
package com.alvaza.utils

import com.alvaza.bridge.BaseBean

class ModelInvoker(val block: (Any) -> Unit, val bean: BaseBean<*>?) : () -> Unit {
    override fun invoke() {
        block.invoke(bean!!.data!!)
    }
}
