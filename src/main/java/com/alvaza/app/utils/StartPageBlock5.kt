package com.alvaza.app.utils

import android.content.Intent

/**
 * Default no-op intent block.
 */
object StartPageBlock5 : Function1<Intent, Unit> {
    /**
     * Leaves the intent unchanged, for callers that require a block.
     */
    override fun invoke(intent: Intent) {

    }
}
