package cm.lib.tool

import androidx.appcompat.app.AppCompatActivity

/**
 * Base of the library's screens: an AppCompatActivity, so its dialogs get an AppCompatActivity and listeners a
 * LifecycleOwner.
 */
open class CMBaseActivity : AppCompatActivity()
