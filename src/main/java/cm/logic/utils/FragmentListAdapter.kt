/*
 * Feeds a FragmentPagerAdapter from a fixed fragment list: the page count is the list size.
 */
package cm.logic.utils

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/**
 * 以列表的方式作为数据源的Fragment适配器
 */
class FragmentListAdapter(
    fm: FragmentManager, behavior: Int,
    private val list: List<Fragment>
) :
    FragmentPagerAdapter(fm, behavior) {

    override fun getCount(): Int {
        return list.size
    }

    override fun getItem(position: Int): Fragment {
        // The position must be in 0 until list.size, or the list access throws.
        return list[position]
    }
}
