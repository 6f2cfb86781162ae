package app.mapping2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

/**
 * The MESSAGES tab: the inbox and the sent folder side by side in a pager (inbox first).
 * sentMessage carries the id of a message just sent (-1 when none); the sent folder flashes it
 * once and resets it.
 */
class ReportFragment : Fragment() {

    class SentMessage(var id: Int = -1)

    val sentMessage = SentMessage()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ViewPager2(inflater.context).apply {
            id = View.generateViewId()
            adapter = object : FragmentStateAdapter(this@ReportFragment) {
                override fun getItemCount(): Int = 2
                override fun createFragment(position: Int): Fragment =
                    if (position == 0) InboxMessagesFragment() else SentMessagesFragment()
            }
        }
}
