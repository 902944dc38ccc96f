/*
 * Hosts one fragment, chosen by the scene init manager, inside a ConstraintLayout built in code.
 * onCreate removes saved fragment state, builds the container with id containerId, then passes the
 * launch intent to showFragment. onNewIntent sends later intents there too, unless a subclass
 * makes isOnNewIntentShow return false. mKey remembers the last key shown, so a repeated key does
 * not replace the fragment again.
 */
package com.alvaza.scene.lib.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import cm.lib.tool.CMBaseActivity
import com.alvaza.scene.lib.core.`in`.ISceneInitMgr
import lib.scene.plugin.core.registry.PluginRegistry
import app.scene.api.ScenePluginApi

open class StubBaseActivity: CMBaseActivity() {

    val containerId = 1001
    var mKey: String = ""

    private fun showFragment(myIntent: Intent) {
        val key = myIntent.getStringExtra("key") ?: ""
        if (TextUtils.isEmpty(key)) {
            return
        }
        // A new intent with the same key as the current one keeps the fragment. An empty or
        // missing key never changes mKey.
        if (key == mKey) return
        mKey = key
        // mKey is already updated when no scene init manager is registered, so the same key is not
        // retried later.
        val mgr: ISceneInitMgr? = PluginRegistry.get(ScenePluginApi::class.java).sceneInitMgr
        if (mgr != null) {
            supportFragmentManager.beginTransaction()
                .replace(containerId, mgr.getFragment(myIntent))
                .commitAllowingStateLoss()
        }
    }

    // Instance state is deliberately not saved
    @SuppressLint("MissingSuperCall")
    override fun onSaveInstanceState(outState: Bundle) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Drop saved fragment state so fragments are not restored automatically
        savedInstanceState?.getBundle("androidx.lifecycle.BundlableSavedStateRegistry.key")?.run {
            remove("android:support:fragments")
            remove("android:fragments")
        }
        savedInstanceState?.remove("android:support:fragments")
        savedInstanceState?.remove("android:fragments")
        super.onCreate(savedInstanceState)
        val container = ConstraintLayout(this)
        container.id = containerId
        container.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        setContentView(container)
        val myIntent: Intent = intent
        showFragment(myIntent)
    }

    open fun isOnNewIntentShow (): Boolean {
        return true
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (isOnNewIntentShow()) {
            intent?.run {
                showFragment(this)
            }
        }
    }

}
