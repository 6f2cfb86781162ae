/*
 * Connects a TabPagerAdapter to a ViewPager2 and a TabLayout. While the pager is dragged or
 * settling, a page-change callback finds the page coming into view and passes its fragment to the
 * adapter's fragment-selected listener. A committed selection goes to selectPosition. The adapter
 * is set before the mediator attaches, because the mediator needs it to build the tabs.
 */
package app.tabs

import android.graphics.Typeface
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager2.widget.ViewPager2
import app.callbacks2.TabTitleStrategy
import androidx.core.content.ContextCompat
import androidx.fragment.app.findFragment
import app.util.findFragmentAt
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.ixnolor.android.application.R

class TabPagerBinder {

    companion object {

    fun attach(viewPager: ViewPager2, adapter: TabPagerAdapter, tabLayout: TabLayout, index: Int) {

        viewPager.adapter = adapter

        val onpagechange = object : ViewPager2.OnPageChangeCallback() {
            // Holds the last reported scroll state, which onPageScrolled reads to choose a target
            // page.
            private var scrollState = ViewPager2.SCROLL_STATE_IDLE

            override fun onPageScrollStateChanged(state: Int) {
                scrollState = state
            }

            override fun onPageScrolled(
                position: Int, positionOffset: Float, positionOffsetPixels: Int
            ) {
                // An idle pager has no page change pending, so nothing is reported.
                if (scrollState == ViewPager2.SCROLL_STATE_IDLE) return

                var targetPosition = position
                when (scrollState) {
                    ViewPager2.SCROLL_STATE_DRAGGING -> {
                        // When position equals the current item, the user is pulling toward the
                        // next page. Example: current 2, position 2, offset 0.3 and itemCount 5
                        // give target 3. At the last page, or at offset 0, nothing is reported.
                        if (targetPosition == viewPager.currentItem) {
                            if (positionOffset > 0 && targetPosition < adapter.itemCount - 1) {
                                targetPosition++
                            } else {
                                return
                            }
                        }
                    }

                    ViewPager2.SCROLL_STATE_SETTLING -> {
                        // When settling, currentItem already names the page the pager will land
                        // on.
                        targetPosition = viewPager.currentItem
                    }
                }

                // The pager may not be hosted in a fragment; then there is nothing to notify
                val cm: FragmentManager = runCatching {
                    viewPager.findFragment<Fragment>().childFragmentManager
                }.getOrNull() ?: return

                val fragment: Fragment =
                    findFragmentAt(viewPager, targetPosition, cm) ?: return

                (fragment as? TabFragment)?.let { tabFragment ->
                    adapter.onFragmentSelectedListener?.invoke(tabFragment)
                }
            }

                // Updates the adapter's selected position and current fragment, then attaches that
                // fragment's scroll listener.
                override fun onPageSelected(targetPosition: Int) {
                    adapter.selectPosition(targetPosition)
            }
        }

        viewPager.registerOnPageChangeCallback(onpagechange)

        // Only custom tab views that are TextViews are restyled: bold and dark when selected,
        // normal weight and the disabled color when unselected.
        tabLayout.addOnTabSelectedListener(
            object : TabLayout.OnTabSelectedListener {

                override fun onTabSelected(tab: TabLayout.Tab?) {
                    (tab?.customView as? TextView)?.let { tv ->
                        tv.setTypeface(null, Typeface.BOLD)
                        tv.setTextColor(
                            ContextCompat.getColor(tv.context, R.color.text_color_dark)

                        )
                    }
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {
                    (tab?.customView as? TextView)?.let { tv ->
                        tv.setTypeface(null, Typeface.NORMAL)
                        tv.setTextColor(
                            ContextCompat.getColor(tv.context, R.color.disabled)

                        )
                    }
                }

                // Reselecting the visible tab notifies the adapter's current fragment, if it is
                // still referenced.
                override fun onTabReselected(tab: TabLayout.Tab?) {
                    adapter.currentFragment?.get()?.onTabReselected()
                }

            })

        val mediator = TabLayoutMediator(
            tabLayout,
            viewPager,
            TabTitleStrategy(adapter, index)
        )

        // Builds the tabs and keeps tab selection and pager position in sync.
        mediator.attach()


    }
    }
}
