package app.util

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager2.widget.ViewPager2

/**
 * The fragment a FragmentStateAdapter shows at [position] of [viewPager], looked up in the
 * adapter's fragment manager by the tag the adapter gives it ("f" and the item id); null when the
 * page has no fragment yet.
 */
fun findFragmentAt(viewPager: ViewPager2, position: Int, fragmentManager: FragmentManager): Fragment? {
    val adapter = viewPager.adapter ?: return null
    if (position !in 0 until adapter.itemCount) return null
    return fragmentManager.findFragmentByTag("f${adapter.getItemId(position)}")
}
