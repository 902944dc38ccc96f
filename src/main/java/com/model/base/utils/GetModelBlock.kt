/*
 * Callable that passes the bean's data to block; a null bean or null data throws.
 */
package com.model.base.utils

import com.model.base.bean.BaseBean

class GetModelBlock(val block: (Any) -> Unit, val bean: BaseBean<*>?) : () -> Unit {
    override fun invoke() {
        block.invoke(bean!!.data!!)
    }
}
