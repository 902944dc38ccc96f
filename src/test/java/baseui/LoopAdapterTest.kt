/*
 * Checks how LoopAdapter maps endless positions onto its items and how SingleTypeItemAdapter
 * reports taps, by binding rows by hand. The adapter helper wires one recorder into two places:
 * the bind callback appends loopPos and data to bound, and the click listener appends position and
 * item to clicked. A single expected list therefore checks that a row's binding and its tap agree.
 * bindAndTap makes a fresh holder for every position, so no recycled view state carries from one
 * row to the next.
 */
package baseui

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.RuntimeEnvironment
import app.log.ItemClickListener
import com.model.base.base.LoopAdapter
import com.model.base.base.SingleTypeItemAdapter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** LoopAdapter: endless positions wrap onto the items with one ad slot in the middle; taps report the row's item. SingleTypeItemAdapter: a tap reports the row's current item. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LoopAdapterTest {

    /**
     * JUnit creates a new instance for each test, so both lists start empty in every test.
     */
    private val bound = mutableListOf<Pair<Int, Any?>>()
    private val clicked = mutableListOf<Pair<Int, Any?>>()

    private val recorder = object : ItemClickListener<Any?> {
        override fun onItemClick(position: Int, view: View, t: Any?) {
            clicked.add(position to t)
        }
    }

    private fun adapter(vararg items: String): LoopAdapter {
        // The platform's simple_list_item_1 provides a real row view, so performClick has
        // something to run on.
        val adapter = LoopAdapter(android.R.layout.simple_list_item_1, { _, _, data, loopPos -> bound.add(loopPos to data) }, recorder)
        adapter.addAll(items.toList())
        return adapter
    }

    /** Binds [position] into a fresh row and taps it. */
    private fun bindAndTap(adapter: LoopAdapter, position: Int) {
        // This parent is used only for inflating the row; the row is never attached to it.
        val parent = FrameLayout(RuntimeEnvironment.getApplication())
        val holder = adapter.onCreateViewHolder(parent, 0)
        adapter.onBindViewHolder(holder, position)
        holder.itemView.performClick()
    }

    @Test
    fun positionsSkipTheAdSlotAndTapsReportTheirItem() {
        val adapter = adapter("a", "b", "c", "d")
        for (position in listOf(0, 1, 2, 3, 4, 8)) bindAndTap(adapter, position)

        // 4 items + 1 ad slot loop every 5 rows; the slot is row 2 and binds no item.
        val expected = listOf(0 to "a", 1 to "b", 2 to null, 3 to "c", 4 to "d", 3 to "c")
        // Row 8 wraps as 8 mod 5 = 3, so it reports loopPos 3 and item c, the same as row 3.
        assertEquals(expected, bound)
        assertEquals(expected, clicked)
    }

    @Test
    fun oneItemListBindsAndTapsWithoutCrashing() {
        val adapter = adapter("only")
        for (position in 0..3) bindAndTap(adapter, position)

        // With one item the cycle is two rows, the item and then the slot: positions 0 to 3 give 0
        // only, 1 null, 0 only, 1 null.
        val expected = listOf(0 to "only", 1 to null, 0 to "only", 1 to null)
        assertEquals(expected, bound)
        assertEquals(expected, clicked)
    }

    @Test
    fun singleTypeRowTappedAfterARemoveReportsItsItem() {
        // The bind callback does nothing here, so only the clicks are recorded.
        val adapter = SingleTypeItemAdapter(android.R.layout.simple_list_item_1, { _, _, _, _ -> }, recorder)
        adapter.addAll(listOf("a", "b", "c"))
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val list = RecyclerView(activity)
        list.layoutManager = LinearLayoutManager(activity)
        list.adapter = adapter
        // The list must be the activity's content, and the looper must be idled, for layout to run
        // and create the three children.
        activity.setContentView(list)
        shadowOf(Looper.getMainLooper()).idle()
        // Child 2 is the row bound to c before the removal.
        val lastRow = list.getChildAt(2)

        // Removing a moves c from adapter position 2 to position 1.
        adapter.remove("a")
        shadowOf(Looper.getMainLooper()).idle()
        lastRow.performClick()
        // The tap on the same view reports 1 and c. The reported position and item therefore
        // follow the row's current place, not the position it was first bound at.
        assertEquals(listOf(1 to "c"), clicked)
    }
}
