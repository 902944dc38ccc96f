/*
 * Drives a minimal BaseActivity subclass through Robolectric to check two features the base class
 * supplies: a state view that switches between loading, error and hidden, and delivery of the
 * font-size Bus event. Screen builds its binding from a FrameLayout made in code. It places the
 * base's stateView inside that layout during init, which is why the state view's parent is the
 * binding root. Screen counts fontSizeChange calls, so the second test can follow each delivery by
 * its count.
 */
package baseui

import android.app.Application
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import cm.lib.utils.Bus
import com.model.base.base.BaseActivity
import com.model.base.view.StateView
import com.seventh.round.bigword.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A screen on BaseActivity: its binding is shown, StateView overlays loading/error, the font-size event reaches it while it lives. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BaseActivityTest {

    class Screen : BaseActivity<Screen.Binding>() {
        class Binding(private val root: FrameLayout) : ViewBinding {
            override fun getRoot(): View = root
        }

        var fontChanges = 0

        override fun onCreate(savedInstanceState: android.os.Bundle?) {
            // The theme has to be applied before super.onCreate, because the platform reads the
            // activity theme when the base sets up its window and views.
            setTheme(R.style.AppTheme)
            super.onCreate(savedInstanceState)
        }

        /**
         * The root is a bare FrameLayout created in code, so no layout resource is inflated and
         * the inflater goes unused.
         */
        override fun initViewBinding(inflater: LayoutInflater) = Binding(FrameLayout(this))

        /**
         * Attaching stateView here is what gives it the binding root as its parent; the first
         * test's parent check depends on it.
         */
        override fun init() {
            (viewBinding.root as FrameLayout).addView(stateView)
        }

        override fun fontSizeChange() {
            // The counter is the only record of deliveries, so each expected count in the second
            // test equals the number of times the event reached the screen.
            fontChanges++
        }
    }

    @Test
    fun stateViewShowsLoadingThenErrorThenHides() {
        val screen = Robolectric.buildActivity(Screen::class.java).setup().get()
        val state = screen.stateView
        assertEquals(screen.viewBinding.root, state.parent)

        state.setState(StateView.State.STATE_LOADING)
        assertEquals(View.VISIBLE, state.binding.llLoading.visibility)
        assertEquals(View.GONE, state.binding.llError.visibility)

        state.setState(StateView.State.STATE_ERROR)
        assertEquals(View.GONE, state.binding.llLoading.visibility)
        assertEquals(View.VISIBLE, state.binding.llError.visibility)

        // STATE_DATA hides the state view's whole root rather than toggling its two panels, so the
        // content underneath becomes visible.
        state.setState(StateView.State.STATE_DATA)
        assertEquals(View.GONE, state.binding.root.visibility)
    }

    @Test
    fun fontSizeEventReachesTheScreenUntilItIsDestroyed() {
        val controller = Robolectric.buildActivity(Screen::class.java).setup()
        val screen = controller.get()
        assertEquals(1, screen.fontChanges) // applied once on create

        Bus.post("event_change_font_size", "")
        assertEquals(2, screen.fontChanges)

        // Destroy has to come after pause and stop to follow the lifecycle order the controller
        // enforces.
        controller.pause().stop().destroy()
        // Idling flushes anything the teardown posted to the main thread, so the next post meets a
        // fully destroyed screen and must not raise the count.
        shadowOf(Looper.getMainLooper()).idle()
        Bus.post("event_change_font_size", "")
        assertEquals(2, screen.fontChanges)
    }
}
