/*
 * Checks that StubBaseActivity asks the scene plug-in's ISceneInitMgr for a fragment built from
 * the launching intent and shows it in its container. The test installs the manager on the
 * ScenePluginApi obtained from PluginRegistry before launch. Each fragment it builds stores the
 * intent's key, so the fragment on display can be identified. A new intent with the same key must
 * keep the fragment; a different key must replace it. tearDown clears the manager so no later test
 * sees this one's.
 */
package baseui

import android.app.Application
import android.content.Intent
import androidx.fragment.app.Fragment
import org.robolectric.RuntimeEnvironment
import app.scene.api.ScenePluginApi
import com.alvaza.scene.lib.activity.StubBaseActivity
import com.alvaza.scene.lib.core.`in`.ISceneInitMgr
import lib.scene.plugin.core.registry.PluginRegistry
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import android.os.Looper

/** StubBaseActivity hosts the scene plug-in's fragment for the intent's key; a new key swaps it, the same key keeps it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StubBaseActivityTest {

    class SceneFragment : Fragment() {
        var key: String? = null
    }

    private val plugin = PluginRegistry.get(ScenePluginApi::class.java)

    @After
    fun tearDown() {
        plugin.sceneInitMgr = null
    }

    private fun intent(key: String) =
        Intent(RuntimeEnvironment.getApplication(), StubBaseActivity::class.java).putExtra("key", key)

    @Test
    fun hostsTheFragmentForTheKey() {
        // The plug-in hands in its manager once loaded.
        plugin.sceneInitMgr = object : ISceneInitMgr {
            // Every call builds a new fragment. The assertSame below can therefore only pass if
            // the activity kept the fragment it already had.
            override fun getFragment(intent: Intent) = SceneFragment().apply { key = intent.getStringExtra("key") }
        }
        val controller = Robolectric.buildActivity(StubBaseActivity::class.java, intent("wheel")).setup()
        val activity = controller.get()
        // Reads whatever fragment sits in the container right now, so each call reflects the
        // latest swap.
        fun shown() = activity.supportFragmentManager.findFragmentById(activity.containerId) as SceneFragment
        assertEquals("wheel", shown().key)

        val first = shown()
        controller.newIntent(intent("wheel"))
        // Idling lets any fragment transaction the new intent caused commit before the check.
        shadowOf(Looper.getMainLooper()).idle()
        assertSame(first, shown())

        controller.newIntent(intent("sign_in"))
        shadowOf(Looper.getMainLooper()).idle()
        // A different key must put in a fragment the manager built for the new intent.
        assertEquals("sign_in", shown().key)
    }
}
