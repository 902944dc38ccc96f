/*
 * Builds an ARouter postcard for the path, applies the caller's settings to it, then navigates.
 */
package cm.lib.utils

import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.launcher.ARouter

fun navigationActivity(path: String, block: Postcard.()->Unit = {}) {
    ARouter.getInstance().build(path).apply {
        block()
        navigation()
    }
}
