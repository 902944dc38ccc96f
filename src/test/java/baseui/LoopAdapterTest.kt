package baseui

import android.app.Application
import android.view.View
import android.widget.FrameLayout
import org.robolectric.RuntimeEnvironment
import app.log.ItemClickListener
import com.model.base.base.LoopAdapter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** LoopAdapter: endless positions wrap onto the items with one ad slot in the middle; taps report the row's item. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LoopAdapterTest {

    private val bound = mutableListOf<Pair<Int, Any?>>()
    private val clicked = mutableListOf<Pair<Int, Any?>>()

    private fun adapter(vararg items: String): LoopAdapter {
        val adapter = LoopAdapter(android.R.layout.simple_list_item_1, { _, _, data, loopPos -> bound.add(loopPos to data) },
            object : ItemClickListener<Any?> {
                override fun onItemClick(position: Int, view: View, t: Any?) {
                    clicked.add(position to t)
                }
            })
        adapter.addAll(items.toList())
        return adapter
    }

    /** Binds [position] into a fresh row and taps it. */
    private fun bindAndTap(adapter: LoopAdapter, position: Int) {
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
        assertEquals(expected, bound)
        assertEquals(expected, clicked)
    }

    @Test
    fun oneItemListBindsAndTapsWithoutCrashing() {
        val adapter = adapter("only")
        for (position in 0..3) bindAndTap(adapter, position)

        val expected = listOf(0 to "only", 1 to null, 0 to "only", 1 to null)
        assertEquals(expected, bound)
        assertEquals(expected, clicked)
    }
}
