package com.alvaza.app.utils

import android.content.Intent

/**
 * Default no-op intent block.
 */
object StartPageBlock3 : Function1<Intent, Unit> {
    /**
     * Adds nothing to the intent; serves as the default block.
     */
    override fun invoke(intent: Intent) {

    }
}
