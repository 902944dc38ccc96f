/*
 * Plain holder behind ScenePluginApi: sceneInitMgr is a settable property that starts null, and
 * attachContext keeps only the application context, so a passed activity is not retained.
 */
package app.scene

import android.content.Context
import app.scene.api.ScenePluginApi
import com.alvaza.scene.lib.core.`in`.ISceneInitMgr

/**
 * Holds what the scene plug-in and the app hand each other; no scene is shown until the plug-in sets
 * its manager.
 */
class ScenePlugin : ScenePluginApi {
    override var sceneInitMgr: ISceneInitMgr? = null
    private var context: Context? = null

    override fun attachContext(context: Context) {
        this.context = context.applicationContext
    }
}
