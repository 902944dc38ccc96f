/*
 * One factory method; implementations pick the fragment from the intent they are passed.
 */
package com.alvaza.scene.lib.core.`in`

import android.content.Intent
import androidx.fragment.app.Fragment

/**
 * The scene plug-in's entry: builds the fragment that the intent (its "key" extra) asks for.
 */
interface ISceneInitMgr {
    fun getFragment(intent: Intent): Fragment
}
