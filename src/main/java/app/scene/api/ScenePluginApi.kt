/*
 * The contract the component registry hands out: one mutable, nullable manager property and a
 * context setter, with implementations deciding what they keep.
 */
package app.scene.api

import android.content.Context
import ad.base.Component
import com.alvaza.scene.lib.core.`in`.ISceneInitMgr

/**
 * The app's side of the scene plug-in: the plug-in hands in its [sceneInitMgr] once loaded, and the app
 * hands it the application context.
 */
interface ScenePluginApi : Component {
    var sceneInitMgr: ISceneInitMgr?
    fun attachContext(context: Context)
}
